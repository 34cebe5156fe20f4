/*
 * Robolectric tests of the coins' video reward, the help that is refused without coins, the back
 * and exit flow, and the update dialog. Each test drives the real screens through AppRun's
 * helpers. Coins start at 100, as PlayTest's first check shows, unless the stored total is
 * overwritten before the map starts, as the second test does.
 */
package com.elnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.elnevan.Activities.MainActivity;
import com.elnevan.Activities.PlayActivity;
import com.elnevan.Dialogs.UpdateDialog;
import com.elnevan.Helpers.WordsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppRun {

    /**
     * Opens the latest dialog from the play screen's coins area and taps its watch button,
     * returning that dialog.
     */
    private static Dialog watchVideo(PlayActivity play) {
        play.findViewById(R.id.layoutCoins).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnWatch).performClick();
        return dialog;
    }

    @Test
    public void aWatchedVideoAddsItsRewardToTheCoins() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        play.findViewById(R.id.layoutCoins).performClick();
        assertEquals("FOR 25", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.watch_video_txt2)).getText().toString());
        watchVideo(play);
        idle(100);
        // Worked number: 100 starting coins plus the offered 25 gives 125.
        assertEquals("125", PlayTest.text(play, R.id.txtCoins));
        assertTrue(PlayTest.played(R.raw.coins));
    }

    @Test
    public void withoutCoinsNorAReadyVideoAHelpIsUnavailable() {
        // Writes a zero total into the settings preferences before the map starts, so the play
        // screen opens with 0 coins; commit writes it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication()
                .getString(R.string.sharedPreferences_settings_key), Context.MODE_PRIVATE).edit().putInt("total", 0).commit();
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        assertEquals("0", PlayTest.text(play, R.id.txtCoins));
        // Two watch taps with no looper idling between or after them; the checks below expect the
        // coins still at 0 once the help is tapped.
        watchVideo(play);
        watchVideo(play);
        play.findViewById(R.id.btnBurn).performClick();
        assertEquals(play.getString(R.string.optionUnavailable), ShadowToast.getTextOfLatestToast());
        assertEquals("0", PlayTest.text(play, R.id.txtCoins));
        // The help tapped was the double-calories one, so the level's flag must stay off.
        assertFalse(WordsHelper.getInstance(play).getCurrentLevel().getDoubleCalories());
    }

    @Test
    public void backClosesThePlayScreenAndOnTheMapClosesTheAppAfterTheExitAd() {
        ActivityController<MainActivity> mapScreen = startMap();
        MainActivity map = mapScreen.get();
        PlayActivity play = openWorkout(map, "Squats", PlayActivity.class).get();
        // The back arrow and the system back each finish the play screen.
        play.findViewById(R.id.imgBack).performClick();
        assertTrue(play.isFinishing());
        play = openWorkout(map, "Squats", PlayActivity.class).get();
        play.onBackPressed();
        assertTrue(play.isFinishing());
        // The map goes through pause and resume before its own back press is tried.
        mapScreen.pause().resume();
        idle(100);

        // The back press alone does not finish the map; it is finishing only after the looper runs
        // for 100 ms.
        map.onBackPressed();
        assertFalse(map.isFinishing());
        idle(100);
        assertTrue(map.isFinishing());
    }

    @Test
    public void anUpdateMessageOrTheUpdateExtraShowsTheUpdateDialog() {
        // Launching with the Update extra is one way the dialog is shown; the broadcast below is
        // the other.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Update", "Ok");
        MainActivity map = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle(1500);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog);
        update.findViewById(R.id.btnYes).performClick();
        assertFalse(update.isShowing());
        // Yes starts a VIEW intent whose data contains details?id=.
        Intent store = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("details?id="));

        // A local broadcast with this action shows a new UpdateDialog over the old one, and No
        // dismisses it.
        LocalBroadcastManager.getInstance(map).sendBroadcast(new Intent("FirebaseServiceReceiver"));
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
