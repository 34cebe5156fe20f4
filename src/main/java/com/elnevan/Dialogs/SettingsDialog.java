/*
 * Shows a full-screen settings panel with toggles for sound, background music and notifications,
 * plus buttons for the privacy policy page and for returning to the game. onCreate prepares the
 * window and inflates the layout. It then looks up the views, makes this class the single click
 * listener and syncs the icons with the stored preferences. Each toggle flips a local boolean and
 * writes it through PreferencesManager. For sound and music it also passes the new state to
 * SoundManager, so the three fields must stay in step with the stored values.
 */
package com.elnevan.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevan.Helpers.PreferencesManager;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.R;

public class SettingsDialog extends Dialog implements View.OnClickListener
{
    private TextView txtSettings;
    private ImageView imgSound, imgMusic, imgNotification, imgPrivacyPolicy, imgReturnToGame;
    /**
     * These start as true to match the default that setViews passes to getBooleanValue, so a
     * preference that was never saved reads as on.
     */
    private boolean soundOn = true;
    private boolean musicOn = true;
    private boolean notificationOn = true;
    /**
     * Kept because launching the policy page uses startActivityForResult, which Dialog itself does
     * not offer.
     */
    private Activity activity;

    public SettingsDialog(Context context, Activity activity)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The no-title feature must be requested before setContentView; Android throws if it is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_settings);
        setDimensions();
        SoundManager.getInstance(getContext()).playSounds(R.raw.popup);
        // View lookup has to follow setContentView, and both the listener setup and setViews read
        // the fields it fills, so this order must hold.
        findViews();
        setOnClickListeners();
        setViews();
    }

    private void setDimensions()
    {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first means only the size and the animation change, and
        // every other window setting is kept.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.customDialogAnimation;
        getWindow().setAttributes(lp);
    }

    private void findViews()
    {
        txtSettings = findViewById(R.id.txtTitle);
        imgSound = findViewById(R.id.imgSound);
        imgMusic = findViewById(R.id.imgMusic);
        imgNotification = findViewById(R.id.imgNotifications);
        imgPrivacyPolicy = findViewById(R.id.imgPrivacyPolicy);
        imgReturnToGame = findViewById(R.id.imgBackToGame);
        // The font path comes from a string resource, and in this dialog only the title gets the
        // resulting typeface.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font));
        txtSettings.setTypeface(typeface);
    }

    private void setOnClickListeners()
    {
        imgSound.setOnClickListener(this);
        imgMusic.setOnClickListener(this);
        imgNotification.setOnClickListener(this);
        imgPrivacyPolicy.setOnClickListener(this);
        imgReturnToGame.setOnClickListener(this);
    }

    private void setViews()
    {
        // Only the off case changes anything. A stored false swaps in the off icon and clears the
        // field, while an absent or true value leaves the layout's own image and the true default
        // in place.
        if (!PreferencesManager.getInstance(getContext()).getBooleanValue(PreferencesManager.IS_SOUND_ON, true))
        {
            imgSound.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_sound_off));
            soundOn = false;
        }
        if (!PreferencesManager.getInstance(getContext()).getBooleanValue(PreferencesManager.IS_MUSIC_ON, true))
        {
            imgMusic.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_music_off));
            musicOn = false;
        }
        if (!PreferencesManager.getInstance(getContext()).getBooleanValue(PreferencesManager.IS_NOTIFICATION_ON, true))
        {
            imgNotification.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_notification_off));
            notificationOn = false;
        }
    }



    @Override
    public void onClick(View v)
    {

        // Every clickable view shares this handler, and each branch plays the click sound before
        // its own action; any id not listed is ignored.
        switch (v.getId())
        {
            case R.id.imgBackToGame:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                dismiss();
                break;
            case R.id.imgMusic:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                musicClick();
                break;
            case R.id.imgNotifications:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                notificationClick();
                break;
            case R.id.imgPrivacyPolicy:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                privacyPolicyClick();
                break;
            case R.id.imgSound:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                soundClick();
                break;
        }

    }

    private void soundClick()
    {
        // Example: with soundOn true, a tap sets it to false, saves false, passes false to
        // SoundManager.setSoundState and shows the off icon; a second tap reverses each step.
        soundOn = !soundOn;
        PreferencesManager.getInstance(getContext()).setBooleanValue(PreferencesManager.IS_SOUND_ON, soundOn);
        SoundManager.getInstance(getContext()).setSoundState(soundOn);
        if (soundOn)
            imgSound.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_sound_on));
        else
            imgSound.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_sound_off));
    }

    private void musicClick()
    {
        musicOn = !musicOn;
        PreferencesManager.getInstance(getContext()).setBooleanValue(PreferencesManager.IS_MUSIC_ON, musicOn);
        // Differs from soundClick only in the SoundManager call, which here sets the background
        // music state.
        SoundManager.getInstance(getContext()).setBackgroundMusicState(musicOn);
        if (musicOn)
            imgMusic.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_music_on));
        else
            imgMusic.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_music_off));
    }

    private void notificationClick()
    {
        notificationOn = !notificationOn;
        // Only the preference is written here and no other component is told, so any code acting
        // on notifications has to read IS_NOTIFICATION_ON itself.
        PreferencesManager.getInstance(getContext()).setBooleanValue(PreferencesManager.IS_NOTIFICATION_ON, notificationOn);
        if (notificationOn)
            imgNotification.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_notification_on));
        else
            imgNotification.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_notification_off));
    }

    private void privacyPolicyClick()
    {
        // The address comes from a string resource and is opened by whichever app handles
        // ACTION_VIEW for it. The 4 is the request code passed along, and the dialog stays open
        // behind it.
        String url = getContext().getResources().getString(R.string.privacy_policy_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivityForResult(i,4);
    }


}
