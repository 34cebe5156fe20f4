/*
 * Sets up the home screen. On creation it configures music and sound effects, parses the XML game
 * data, binds the map list, and creates the coin, ad and notification helpers; on the first launch
 * it also seeds word data and schedules a reminder alarm. The ad helper is a shared singleton, so
 * this activity builds it only when none exists and otherwise re-registers itself as its listener,
 * as it does on every resume. A local receiver for the "FirebaseServiceReceiver" action is
 * registered in onStart and removed in onStop, so update dialogs only pop up while the screen is
 * visible. Back presses go through the exit interstitial, and closing that "Exit" ad finishes the
 * activity.
 */
package com.elnevan.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.elnevan.Adapters.MapAdapter;
import com.elnevan.Dialogs.UpdateDialog;
import com.elnevan.Helpers.AdsHelper;
import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.PreferencesManager;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Managers.LocalNotificationManager;
import com.elnevan.Parsers.XMLParser;
import com.elnevan.R;

public class MainActivity extends Activity implements AdsHelper.AdsHelperListener {
    /**
     * Built from the runtime class name, giving "MainActivityTAG" here.
     */
    private String TAG = this.getClass().getSimpleName() + "TAG";

    /**
     * Shows a new update dialog for every matching broadcast without reading the intent's
     * contents.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "broadcastReceiver");
            UpdateDialog updateDialog = new UpdateDialog(MainActivity.this);
            updateDialog.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        setSoundAndMusic();
        setRecyclerView();
        // The new CoinsHelper is not stored here; PlayActivity and WorkoutActivity reach it later
        // through CoinsHelper.getInstance().
        new CoinsHelper(this);
        // The first creation also sets the ad order, and a later creation of this activity skips
        // it. The helper is handed back to this activity because PlayActivity registers itself as
        // listener while it is in front.
        if(AdsHelper.getInstance() == null) {
            new AdsHelper(this, null);
            AdsHelper.getInstance().setAdsHelperListener(this);
            AdsHelper.getInstance().setAdsOrder(true, false, false, false ,true, false, this);
        } else {
            AdsHelper.getInstance().setAdsHelperListener(this);
        }
        new LocalNotificationManager(this);
        // IS_FIRST_START defaults to true, so a fresh install takes this branch. The flag is
        // cleared right after seeding, so the word data and the alarm are set up only once.
        if(PreferencesManager.getInstance(this).getBooleanValue(PreferencesManager.IS_FIRST_START, true)) {
            WordsHelper.getInstance(this).setData();
            PreferencesManager.getInstance(this).setBooleanValue(PreferencesManager.IS_FIRST_START, false);
            // Relies on the LocalNotificationManager created a few lines above, reached here
            // through getInstance().
            LocalNotificationManager.getInstance().setAlarmNotification();
        }
    }

    /**
     * Both switches default to on when no preference is saved. Any music already playing is
     * stopped before R.raw.music is loaded. The sound pool is created before loadSounds registers
     * the effects that PlayActivity and WorkoutActivity play later, such as R.raw.progress and
     * R.raw.coins.
     */
    private void setSoundAndMusic() {
        SoundManager.getInstance(this).setBackgroundMusicState(PreferencesManager.getInstance(this).
                getBooleanValue(PreferencesManager.IS_MUSIC_ON, true));
        SoundManager.getInstance(this).stopBackgroundMusic();
        SoundManager.getInstance(this).
                loadBackgroundMusic(R.raw.music, true, 0.5f);
        SoundManager.getInstance(this).initSoundPool(5);
        SoundManager.getInstance(this).setSoundState(PreferencesManager.getInstance(this).
                getBooleanValue(PreferencesManager.IS_SOUND_ON, true));
        SoundManager.getInstance(this).loadSounds(R.raw.popup, R.raw.click, R.raw.word_correct, R.raw.letter, R.raw.error, R.raw.progress, R.raw.shuffle, R.raw.coins);
    }

    /**
     * Runs from both onCreate and onResume, so each return to this screen re-parses the XML and
     * binds a fresh adapter. loadXML must come before the adapter is built.
     */
    private void setRecyclerView() {
        RecyclerView lstMaps = findViewById(R.id.recycle_view);
        // A grid with one column, so the maps are laid out as a single vertical list.
        lstMaps.setLayoutManager(new GridLayoutManager(this, 1));
        loadXML();
        MapAdapter mapAdapter = new MapAdapter(this);
        lstMaps.setAdapter(mapAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance(this).onResumeActivity();
        if(AdsHelper.getInstance() != null) {
            AdsHelper.getInstance().setAdsHelperListener(this);
        }
        setRecyclerView();
    }

    /**
     * If showExitInterstitial returns false, no ad is shown, so the ads are cleared and the
     * default back action closes the activity. If it returns true, the activity stays open until
     * onInterstitialClosed receives "Exit" and calls finish.
     */
    @Override
    public void onBackPressed() {
        if(!AdsHelper.getInstance().showExitInterstitial()) {
            AdsHelper.getInstance().clear();
            super.onBackPressed();
        } else {
            AdsHelper.getInstance().clear();
        }
    }

    /**
     * Loads maps, letters, stages and words in that fixed order. The first exception ends the
     * loading, so any later loader is skipped and the error is only logged.
     */
    public void loadXML(){
        XMLParser parser = new XMLParser(getApplicationContext());
        try {
            parser.loadMaps();
            parser.loadLetters();
            parser.loadStages();
            parser.loadWords();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getInstance(this).onPauseActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(broadcastReceiver);
        // The sound manager is released only when the activity is really finishing, not on an
        // ordinary stop such as opening PlayActivity.
        if(isFinishing()) {
            SoundManager.getInstance(this).releaseSoundManager();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(broadcastReceiver,
                new IntentFilter("FirebaseServiceReceiver"));
    }

    @Override
    public void onInterstitialLoaded(String from) {

    }

    @Override
    public void onInterstitialFailed(String from) {

    }

    @Override
    public void onInterstitialClosed(String from) {
        if(from.equalsIgnoreCase("Exit")) {
            this.finish();
        }
    }

    @Override
    public void onRewardVideoLoaded(String from) {

    }

    @Override
    public void onRewardVideoAmount(String from, int i) {

    }

    @Override
    public void onRewardVideoCompleted(String from) {

    }

    @Override
    public void onRewardVideoClosed(String from) {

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

    /**
     * Shows the update dialog when the launch extras carry "Update" set to "Ok" in any letter
     * case. If the key is absent, getString returns null, and the NullPointerException thrown by
     * equalsIgnoreCase is caught and logged, so no dialog appears.
     */
    @Override
    public void onLoadingSplashClose() {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            try {
                String update = extras.getString("Update");
                if(update.equalsIgnoreCase("Ok"))
                {
                    UpdateDialog updateDialog = new UpdateDialog(this);
                    updateDialog.show();
                }
            } catch (NullPointerException e)
            {
                Log.i(TAG, e.toString());
            }

        }
    }
}
