/*
 * Runs one play session for the exercise named by the "fitnessName" extra. It stores that exercise
 * and this activity in WordsHelper, then paints the exercise's background drawable. Level
 * listeners are notified together once four have registered, and again after each solved level.
 * Solving the whole exercise fills the header progress bar and opens WorkoutActivity with winCoins
 * set. The activity also forwards reward video completion to CoinsHelper and plays the coin sound
 * when a completed video closes.
 */
package com.elnevan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.elnevan.Fragments.HeaderFragment;
import com.elnevan.Helpers.AdsHelper;
import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Interfaces.OnLevelChangedListener;
import com.elnevan.R;

import java.util.ArrayList;

public class PlayActivity extends AppCompatActivity implements AdsHelper.AdsHelperListener {
    private String fitnessName;
    private ConstraintLayout parentLayout;
    private ImageView imgAnimation;
    private ArrayList<OnLevelChangedListener> onLevelChangedListeners;
    /**
     * Reset to false before each video and set true only by a completion callback, so
     * onRewardVideoClosed can tell a finished video from one closed early.
     */
    private boolean rewardVideoCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The launching intent must carry a "fitnessName" string extra, because the extras bundle
        // is used without a null check.
        fitnessName = getIntent().getExtras().getString("fitnessName");
        // Runs before setContentView, which inflates the layout, including the header fragment
        // used later.
        WordsHelper.getInstance(this).setCurrentFitness(fitnessName);
        setContentView(R.layout.activity_play);
        WordsHelper.getInstance(this).setPlayActivity(this);
        parentLayout = findViewById(R.id.parentLayout);
        // Resolves the drawable by the name stored on the exercise. getIdentifier returns 0 when
        // no drawable has that name.
        int background = getResources().getIdentifier(WordsHelper.getInstance(this).
                        getExercise(fitnessName).background,
                "drawable", getPackageName());
        parentLayout.setBackgroundResource(background);
        imgAnimation = findViewById(R.id.imgAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance(this).onResumeActivity();
        if(AdsHelper.getInstance() != null) {
            AdsHelper.getInstance().setAdsHelperListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getInstance(this).onPauseActivity();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes right away instead of waiting for the "Back" ad to close; this
        // class's onInterstitialClosed ignores it.
        AdsHelper.getInstance().showInterstitialForAction(this, "Back");
        finish();
    }

    /**
     * The list is created lazily, and contains() drops a listener already added. The size test is
     * an exact match, so the automatic notification fires once, when the fourth distinct listener
     * joins; a fifth listener does not trigger it again.
     */
    public void addOnLevelChangedListener(OnLevelChangedListener listener) {
        if (onLevelChangedListeners == null) {
            onLevelChangedListeners = new ArrayList<>();
        }
        if (!onLevelChangedListeners.contains(listener)) {
            onLevelChangedListeners.add(listener);
        }
        if(onLevelChangedListeners.size() == 4) {
            // Notify once four listeners have registered
            levelChanged();
        }
    }

    /**
     * Calls listeners in registration order. At least one listener must have been added first,
     * since the list only exists after addOnLevelChangedListener.
     */
    public void levelChanged() {
        for (OnLevelChangedListener listener : onLevelChangedListeners) {
            listener.onLevelChanged();
        }
    }

    /**
     * After 700 ms the progress sound plays. If the exercise is solved, the bar goes to 100 and
     * WorkoutActivity opens 500 ms later, about 1.2 s after the call; otherwise the listeners are
     * told the level changed.
     */
    public void startAnimationForSolvedLevel(final boolean fitnessSolved) {

        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundManager.getInstance(PlayActivity.this).playSounds(R.raw.progress);
                if(fitnessSolved) {
                    HeaderFragment headerFragment = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentHeader);
                    headerFragment.setUpProgressBar(100);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startWorkoutActivity();
                        }
                    }, 500);
                } else {
                    levelChanged();
                }

            }
        }, 700);
    }

    /**
     * This activity is not finished here, so it stays beneath WorkoutActivity in the back stack.
     */
    private void startWorkoutActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("fitnessName", fitnessName);
        bundle.putBoolean("winCoins", true);
        Intent intent = new Intent(this, WorkoutActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void watchVideo() {
        rewardVideoCompleted = false;
        AdsHelper.getInstance().showRewardVideo();
    }

    @Override
    public void onInterstitialLoaded(String from) {

    }

    @Override
    public void onInterstitialFailed(String from) {

    }

    @Override
    public void onInterstitialClosed(String from) {

    }

    @Override
    public void onRewardVideoLoaded(String from) {

    }

    @Override
    public void onRewardVideoAmount(String from, int i) {

    }

    @Override
    public void onRewardVideoCompleted(String from) {
        // Only the "Unity" and "AdMob" sources count, compared case-insensitively. CoinsHelper's
        // setRewardVideo runs before rewardVideoCompleted.
        if(from.equalsIgnoreCase("Unity") || from.equalsIgnoreCase("AdMob")) {
            rewardVideoCompleted = true;
            CoinsHelper.getInstance().setRewardVideo();
            CoinsHelper.getInstance().rewardVideoCompleted();
        }
    }

    @Override
    public void onRewardVideoClosed(String from) {
        if(rewardVideoCompleted) {
            SoundManager.getInstance(this).playSounds(R.raw.coins);
        }
    }

    @Override
    public void onBannerLoaded(AdView adView) {

    }

    @Override
    public void onBannerClicked() {

    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {

    }

    @Override
    public void onNativeFailedToLoad() {

    }

    @Override
    public void onNativeClicked() {

    }

    @Override
    public void onLoadingSplashClose() {

    }
}
