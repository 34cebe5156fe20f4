/*
 * Shared base of the app's Robolectric tests: it resets the app's singletons before each test and
 * drives the UI the way a user would. startMap and openWorkout bring up the map and a workout's
 * screen, and texts and workoutItem find views by id and text. type finds each letter's position
 * through the letters view's private fields and touches it. idle advances the main looper's clock
 * so delayed UI work runs.
 */
package com.elnevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnevan.Activities.MainActivity;
import com.elnevan.Activities.PlayActivity;
import com.elnevan.CustomComponents.DrawLetters;
import com.elnevan.Helpers.AdsHelper;
import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.ElneVanSingleton;
import com.elnevan.Helpers.PreferencesManager;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Managers.LocalNotificationManager;
import com.elnevan.Model.DaoSession;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as its users do, under Robolectric: the map, a workout's play screen, typed words. */
public abstract class AppRun {

    /**
     * Drops every app singleton by nulling its static instance field, so the next getInstance
     * builds it afresh; stored preferences and database rows are left alone, which is why PlayTest
     * calls it mid-test to mimic a restart.
     */
    @Before
    public void freshApp() {
        WordsHelper words = ReflectionHelpers.getStaticField(WordsHelper.class, "instance");
        // Closed first, because once instance is nulled the old session can no longer be reached.
        if (words != null) {
            ((DaoSession) ReflectionHelpers.getField(words, "daoSession")).getDatabase().close();
        }
        for (Class<?> singleton : new Class<?>[]{CoinsHelper.class, PreferencesManager.class, SoundManager.class,
                WordsHelper.class, ElneVanSingleton.class, AdsHelper.class, LocalNotificationManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        // Every media file reports a 500 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
    }

    /**
     * Moves the main looper's clock forward by millis, running each task that falls due in that
     * span.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the map and waits for the coins' config fetch. */
    public static ActivityController<MainActivity> startMap() {
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1500);
        return map;
    }

    /**
     * Depth-first, parent before children, so the list follows the view tree's order, which
     * MapTest relies on; a matching view that is not a TextView throws ClassCastException.
     */
    public static List<TextView> texts(View view, int id) {
        List<TextView> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The workout's item on the map, as the workout's name, its lock and its check mark. */
    public static View workoutItem(Activity map, String name) {
        for (TextView text : texts(map.getWindow().getDecorView(), R.id.text)) {
            if (text.getText().toString().equals(name)) {
                // The first TextView whose text equals the name wins, and its parent is returned.
                return (View) text.getParent();
            }
        }
        throw new AssertionError("no workout " + name + " on the map");
    }

    /** Taps the workout on the map and starts the screen that the tap opens. */
    public static <T extends Activity> ActivityController<T> openWorkout(Activity map, String name, Class<T> screen) {
        workoutItem(map, name).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        // The caller names the expected screen because a tap can open different ones, e.g. a
        // finished workout opens WorkoutActivity rather than PlayActivity.
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError(name + " opened " + intent.getComponent());
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Idles 100 ms after setup so delayed work posted while the screen starts can run.
        idle(100);
        return controller;
    }

    public static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Touches the word's letters one by one on the letters view, then taps submit. */
    public static void type(PlayActivity play, String word) {
        DrawLetters letters = play.findViewById(R.id.draw_letters);
        draw(letters);
        String shown = ReflectionHelpers.getField(letters, "letters");
        List<Point> points = ReflectionHelpers.getField(letters, "lettersCoordinate");
        int size = ReflectionHelpers.getField(letters, "letterSize");
        // Marks letters already touched so a repeated letter goes to its next copy, e.g. shown
        // star and word art pick indexes 2, 3 and 1.
        boolean[] used = new boolean[shown.length()];
        for (char c : word.toCharArray()) {
            int i = 0;
            // A letter that is not shown, or is wanted more often than it is shown, runs i to the
            // array's length and throws ArrayIndexOutOfBoundsException.
            while (used[i] || shown.charAt(i) != c) {
                i++;
            }
            used[i] = true;
            // Touches the middle of the letter's square: a point at (100, 40) with size 60 is
            // touched at (130, 70).
            touch(letters, MotionEvent.ACTION_DOWN, points.get(i).x + size / 2, points.get(i).y + size / 2);
            draw(letters);
            touch(letters, MotionEvent.ACTION_UP, 0, 0);
        }
        draw(letters);
        play.findViewById(R.id.submit_button).performClick();
    }

    private static void touch(View view, int action, int x, int y) {
        // Down time and event time are the same instant, and each letter gets its own down and up
        // pair rather than one drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
