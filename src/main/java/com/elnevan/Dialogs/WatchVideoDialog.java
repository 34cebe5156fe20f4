/*
 * Shows a full-screen offer to watch a rewarded video for coins, with the reward amount read from
 * CoinsHelper and shown in the second text. Tapping watch asks AdsHelper whether any rewarded
 * video is ready. If one is, it hands off to PlayActivity.watchVideo; otherwise it shows an
 * unavailable toast. Tapping back just closes the dialog, and it dismisses itself after either
 * button.
 */
package com.elnevan.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.Helpers.AdsHelper;
import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.R;

public class WatchVideoDialog extends Dialog implements View.OnClickListener
{
    private TextView watchVideoTxt1, watchVideoTxt2;
    private ImageView backToGame, watchVideo;
    /**
     * The activity whose watchVideo is called when a video is ready; the dialog only decides
     * whether to make that call.
     */
    private PlayActivity playActivity;
    public WatchVideoDialog(Context context, PlayActivity playActivity)
    {
        super(context);
        this.playActivity = playActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_watchvideo);
        setDimensions();
        SoundManager.getInstance(getContext()).playSounds(R.raw.popup);
        // The view fields are filled here and used by the next two calls and by the setText below,
        // so this line must stay ahead of them.
        findViewById();
        setOnClickListener();
        setTypeface();
        // Example: if getRewardVideo returns 25, the second text reads FOR 25. The amount is read
        // once at creation and not refreshed while the dialog is open.
        int numberOfCoins = CoinsHelper.getInstance().getRewardVideo();
        watchVideoTxt2.setText("FOR "+numberOfCoins);

    }

    private void setDimensions()
    {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.customDialogAnimation;
        getWindow().setAttributes(lp);
    }

    private void findViewById()
    {
        watchVideoTxt1 = findViewById(R.id.watch_video_txt1);
        watchVideoTxt2 = findViewById(R.id.watch_video_txt2);
        backToGame = findViewById(R.id.imgBackToGame);
        watchVideo = findViewById(R.id.btnWatch);
    }

    private void setOnClickListener()
    {
        backToGame.setOnClickListener(this);
        watchVideo.setOnClickListener(this);
    }

    private void setTypeface()
    {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font));
        watchVideoTxt1.setTypeface(typeface);
        watchVideoTxt2.setTypeface(typeface);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imgBackToGame:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                dismiss();
                break;
            case R.id.btnWatch:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                // Neither AdMob nor Unity has a rewarded video ready
                if (!AdsHelper.getInstance().rewardedVideoAd.isLoaded() && !AdsHelper.getInstance().hasUnityRewardVideo)
                {
                    // Reached only when both checks fail; a single source with a video ready is
                    // enough to go to watchVideo instead.
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.optionUnavailable), Toast.LENGTH_LONG).show();
                }
                else
                    playActivity.watchVideo();
                // Dismisses in both cases, so the dialog closes right after watchVideo is called
                // rather than waiting for the video to finish.
                dismiss();
                break;
        }
    }
}
