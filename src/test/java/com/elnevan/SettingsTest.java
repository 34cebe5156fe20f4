/*
 * Opens the Squats workout from the map and drives its settings dialog. The SoundManager's private
 * sound pool and music player are read so clicks and music can be observed. Each switch must flip
 * only its own preference, a click sound plays only while sounds are on, and the music switch
 * stops and restarts the player. After closing and reopening, the dialog must show the saved off
 * icons. The privacy policy button must start a view intent for the policy address string.
 */
package com.elnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.ImageView;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.Helpers.PreferencesManager;
import com.elnevan.Helpers.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppRun {

    /**
     * Returns the drawable resource id the ImageView with this id was created from, so an icon's
     * on or off state can be compared with R.drawable constants.
     */
    private static int shown(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachSwitchChangesOnlyItsOwnThingIsSavedAndShowsOnTheNextOpening() {
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        SoundManager sounds = SoundManager.getInstance(play);
        // The field names must match SoundManager's private fields; the test needs the pool's
        // record of played sounds and the player's playing state.
        SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");
        MediaPlayer music = ReflectionHelpers.getField(sounds, "backgroundMusic");
        PreferencesManager preferences = PreferencesManager.getInstance(play);
        assertTrue(music.isPlaying());

        play.findViewById(R.id.imgSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.imgNotifications).performClick();
        assertFalse(preferences.getBooleanValue(PreferencesManager.IS_NOTIFICATION_ON, true));
        // Clearing the record before a click lets wasResourcePlayed see only that click's sound.
        shadowOf(pool).clearPlayed();
        settings.findViewById(R.id.imgSound).performClick();
        // Sounds were still on when this switch was clicked, so its click sound plays even as it
        // turns sounds off.
        assertTrue("notifications off leave the sounds on", shadowOf(pool).wasResourcePlayed(R.raw.click));
        assertFalse(preferences.getBooleanValue(PreferencesManager.IS_SOUND_ON, true));
        assertTrue(music.isPlaying());

        shadowOf(pool).clearPlayed();
        settings.findViewById(R.id.imgMusic).performClick();
        // Sounds are now off, so clicking the music switch must play no click.
        assertFalse("a sound while sounds are off", shadowOf(pool).wasResourcePlayed(R.raw.click));
        assertFalse(preferences.getBooleanValue(PreferencesManager.IS_MUSIC_ON, true));
        assertFalse(music.isPlaying());

        settings.findViewById(R.id.imgBackToGame).performClick();
        assertFalse(settings.isShowing());
        play.findViewById(R.id.imgSettings).performClick();
        // The reopened dialog is a new instance, so it is fetched again and its icons come from
        // the saved preferences.
        settings = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.btn_sound_off, shown(settings, R.id.imgSound));
        assertEquals(R.drawable.btn_music_off, shown(settings, R.id.imgMusic));
        assertEquals(R.drawable.btn_notification_off, shown(settings, R.id.imgNotifications));

        // Turning music back on restarts the same player and swaps the icon in the open dialog.
        settings.findViewById(R.id.imgMusic).performClick();
        assertTrue(music.isPlaying());
        assertEquals(R.drawable.btn_music_on, shown(settings, R.id.imgMusic));

        settings.findViewById(R.id.imgPrivacyPolicy).performClick();
        // The policy is started for a result, so it is read from the started-for-result queue.
        Intent policy = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(play.getString(R.string.privacy_policy_url), policy.getDataString());
    }
}
