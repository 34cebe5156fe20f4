/*
 * Robolectric tests of the play screen: typing words, the duplicate and empty cases, the header
 * bar, finishing a level and a workout, shuffling, and the two paid helps. The numbers follow one
 * pattern seen in the checks. The first Squats level starts at 11 calories left, and a found word
 * takes off its letter count, twice that with double calories. Finishing a level adds 5 coins,
 * double calories costs 30 and the cut costs 40.
 */
package com.elnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevan.Activities.MainActivity;
import com.elnevan.Activities.PlayActivity;
import com.elnevan.Activities.WorkoutActivity;
import com.elnevan.Dialogs.WatchVideoDialog;
import com.elnevan.Fragments.HeaderFragment;
import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends AppRun {

    static String text(PlayActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /**
     * Reads the sound manager's private pool; getInstance(null) assumes the screen under test has
     * already built the manager.
     */
    static boolean played(int rawId) {
        SoundPool pool = ReflectionHelpers.getField(SoundManager.getInstance(null), "soundPool");
        return shadowOf(pool).wasResourcePlayed(rawId);
    }

    @Test
    public void aLevelPlayedThroughItsWordsMovesToTheNextLevel() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        assertEquals("100", text(play, R.id.txtCoins));
        assertEquals("11", text(play, R.id.progressTxt));
        assertEquals("star", WordsHelper.getInstance(play).getCurrentLetters());
        // The prices shown are 30 for double calories and 40 for the cut, matching the coin drops
        // in the tests below.
        assertEquals("30", text(play, R.id.txtBurn));
        assertEquals("40", text(play, R.id.txtCalories));

        type(play, "star");
        assertTrue(played(R.raw.word_correct));
        // 11 minus the 4 letters of star leaves 7.
        assertEquals("7", text(play, R.id.progressTxt));

        type(play, "star");
        assertEquals(play.getString(R.string.wordIsFounded), ShadowToast.getTextOfLatestToast());
        // A word found a second time gives a toast and takes nothing off.
        assertEquals("7", text(play, R.id.progressTxt));

        assertFalse(played(R.raw.error));
        draw(play.findViewById(R.id.draw_letters));
        // Submitting with no letters touched plays the error sound.
        play.findViewById(R.id.submit_button).performClick();
        assertTrue(played(R.raw.error));

        type(play, "rats");
        type(play, "art");
        // star, rats and art take 4, 4 and 3 off 11, which reaches 0 and finishes the level: 100
        // plus 5 coins.
        assertEquals("105", text(play, R.id.txtCoins));
        idle(800);
        assertEquals("heart", WordsHelper.getInstance(play).getCurrentLetters());
        assertEquals("23", text(play, R.id.progressTxt));
        assertEquals(2, WordsHelper.getInstance(play).getCurrentFitness().getCurrentLevel());
        idle(2000);
        // After the header's animation, the bar sits where the header test's target of 50 puts it.
        assertEquals(5100, headerLevel(play));
    }

    private static int headerLevel(PlayActivity play) {
        return ((ImageView) play.findViewById(R.id.progress_bar)).getDrawable().getLevel();
    }

    @Test
    public void theHeadersBarMovesUpAndDownToItsTarget() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        HeaderFragment header = (HeaderFragment) play.getSupportFragmentManager().findFragmentById(R.id.fragmentHeader);
        // Up to 50, then down to 20, each given 2000 ms to settle before the drawable's level is
        // read.
        header.setUpProgressBar(50);
        idle(2000);
        assertEquals(5100, headerLevel(play));
        header.setUpProgressBar(20);
        idle(2000);
        assertEquals(1900, headerLevel(play));
    }

    @Test
    public void aWorkoutThroughItsLastLevelWinsItsCoinsAndShowsDoneOnTheMap() {
        MainActivity map = startMap().get();
        PlayActivity play = openWorkout(map, "Lunges", PlayActivity.class).get();
        for (String word : new String[]{"stone", "notes", "tones"}) {
            type(play, word);
        }
        idle(800);
        for (String word : new String[]{"least", "steal", "slate"}) {
            type(play, word);
        }
        // two levels, the stage's end and the workout
        assertEquals(100 + 5 + 5 + 20 + 50, CoinsHelper.getInstance().getTotal());
        idle(1300);
        Intent win = shadowOf(play).getNextStartedActivity();
        assertTrue(win.getBooleanExtra("winCoins", false));
        // The win screen is built from the intent the play screen started, as the system would
        // build it.
        WorkoutActivity workout = org.robolectric.Robolectric.buildActivity(WorkoutActivity.class, win).setup().get();
        assertEquals("YOU WIN 50", ((TextView) workout.findViewById(R.id.win_txt)).getText().toString());
        workout.findViewById(R.id.btnCollect).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(workout).getNextStartedActivity().getComponent().getClassName());

        // A fresh map shows Lunges done while Squats stays locked; reopening Lunges now opens
        // WorkoutActivity without its win text.
        map = startMap().get();
        assertEquals(View.VISIBLE, workoutItem(map, "Lunges").findViewById(R.id.checked).getVisibility());
        assertEquals(View.VISIBLE, workoutItem(map, "Squats").findViewById(R.id.lock).getVisibility());
        WorkoutActivity replay = openWorkout(map, "Lunges", WorkoutActivity.class).get();
        assertEquals(View.GONE, replay.findViewById(R.id.win_txt).getVisibility());
        replay.findViewById(R.id.btnReturn).performClick();
        assertTrue(replay.isFinishing());
    }

    @Test
    public void shuffleReordersTheLetters() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        String before = ReflectionHelpers.getField(play.findViewById(R.id.draw_letters), "letters");
        String after = before;
        // Up to 20 tries, since a shuffle can leave the same order; the sorted comparison then
        // checks that the same letters remain.
        for (int i = 0; i < 20 && after.equals(before); i++) {
            play.findViewById(R.id.btnShuffle).performClick();
            after = ReflectionHelpers.getField(play.findViewById(R.id.draw_letters), "letters");
        }
        assertNotEquals(before, after);
        assertEquals(sorted(before), sorted(after));
        assertTrue(played(R.raw.shuffle));
    }

    /**
     * Sorting gives one form for any order of the same letters: star and rats both become arst.
     */
    private static String sorted(String letters) {
        char[] chars = letters.toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }

    @Test
    public void doubleCaloriesBurnsDoubleOnceBoughtAndSurvivesARestart() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        type(play, "star");
        play.findViewById(R.id.btnBurn).performClick();
        // After star, 100 minus the 30 price leaves 70 coins, and the burn area dims to half
        // opacity once bought.
        assertEquals("70", text(play, R.id.txtCoins));
        assertEquals(0.5f, play.findViewById(R.id.burnLayout).getAlpha(), 0f);
        play.findViewById(R.id.btnBurn).performClick();
        // A second purchase is refused with a toast and costs nothing.
        assertEquals(play.getString(R.string.helpUsed), ShadowToast.getTextOfLatestToast());
        assertEquals("70", text(play, R.id.txtCoins));

        // Drops the singletons but keeps stored data, so the reopened screen must show the bought
        // help and the progress again.
        freshApp();
        play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        assertEquals("70", text(play, R.id.txtCoins));
        assertEquals("7", text(play, R.id.progressTxt));
        assertEquals(0.5f, play.findViewById(R.id.burnLayout).getAlpha(), 0f);
        type(play, "star");
        assertEquals(play.getString(R.string.wordIsFounded), ShadowToast.getTextOfLatestToast());
        type(play, "art");
        // With doubling, art takes 2 × 3 = 6 off 7, leaving 1.
        assertEquals("1", text(play, R.id.progressTxt));
    }

    @Test
    public void theCutHalvesTheCaloriesLeftUntilTheCoinsRunOut() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        // Each cut costs 40 and halves the calories left, rounding down: 11 to 5, then 5 to 2,
        // while coins go 100 to 60 to 20.
        play.findViewById(R.id.btnCalories).performClick();
        assertEquals("60", text(play, R.id.txtCoins));
        assertEquals("5", text(play, R.id.progressTxt));
        play.findViewById(R.id.btnCalories).performClick();
        assertEquals("20", text(play, R.id.txtCoins));
        assertEquals("2", text(play, R.id.progressTxt));

        // not enough coins: a video is ready, so the dialog offers it
        play.findViewById(R.id.btnCalories).performClick();
        assertEquals("20", text(play, R.id.txtCoins));
        assertEquals("2", text(play, R.id.progressTxt));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WatchVideoDialog);
    }

    @Test
    public void theCutOfTheLastCaloriesFinishesTheLevel() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        type(play, "star");
        type(play, "rats");
        // star and rats leave 3, and one cut halves that to 1.
        play.findViewById(R.id.btnCalories).performClick();
        assertEquals("1", text(play, R.id.progressTxt));
        // The second cut takes 1 to 0, which finishes the level: two 40-coin cuts and the 5-coin
        // level reward leave 25.
        play.findViewById(R.id.btnCalories).performClick();
        assertEquals(String.valueOf(100 - 40 - 40 + 5), text(play, R.id.txtCoins));
        idle(800);
        // The level after the first Squats level uses the letters heart.
        assertEquals("heart", WordsHelper.getInstance(play).getCurrentLetters());
    }
}
