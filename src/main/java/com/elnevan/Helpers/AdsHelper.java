/*
 * The constructor hooks this object to AdMob's rewarded-video callbacks and publishes it through
 * getInstance. setAdsOrder then requests the interstitial and both rewarded videos, as its flags
 * ask. The show methods check what has loaded, and each close callback requests a fresh ad so one
 * is ready for the next show. Screens swap the listener while the loaded ads stay in this object.
 */
package com.elnevan.Helpers;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Loads and shows the ads: AdMob's interstitial (on exit and for actions), AdMob's rewarded video
 * and Unity's as its fallback. Every event goes to the current screen's AdsHelperListener.
 */
public class AdsHelper implements RewardedVideoAdListener, IUnityAdsListener {
    /**
     * Ad unit and game identifiers are passed unchanged to the SDK calls; UNITY_REWARD_VIDEO is
     * the placement that is both loaded and shown through UnityAds.
     */
    private static final String INTERSTITIAL_ID = "admob-interstitial";
    private static final String REWARD_VIDEO_ID = "admob-reward-video";
    private static final String UNITY_GAME_ID = "unity-game";
    private static final String UNITY_REWARD_VIDEO = "rewardedVideo";

    /**
     * Every constructor overwrites it, so getInstance returns the most recent helper, or null
     * before the first one or after clear.
     */
    private static AdsHelper instance;
    private Activity activity;
    private AdsHelperListener adsHelperListener;
    private InterstitialAd interstitialAd;
    /**
     * Action of the interstitial now on screen; onAdClosed hands it back so the caller knows which
     * step to resume, for example Exit.
     */
    private String interstitialAction;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Set by onUnityAdsReady and cleared just before a Unity video is shown, so one load is shown
     * at most once.
     */
    public boolean hasUnityRewardVideo;

    public AdsHelper(Activity activity, AdsHelperListener adsHelperListener) {
        this.activity = activity;
        this.adsHelperListener = adsHelperListener;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        instance = this;
    }

    public static AdsHelper getInstance() {
        return instance;
    }

    public void setAdsHelperListener(AdsHelperListener adsHelperListener) {
        this.adsHelperListener = adsHelperListener;
    }

    /**
     * Loads the interstitial and the rewarded videos that the flags ask for; no screen shows a
     * banner or a native ad. The loading splash closes once the loads are asked for.
     */
    public void setAdsOrder(boolean interstitial, boolean banner, boolean nativeAd, boolean nativeBanner,
                            boolean rewardVideo, boolean unityFirst, Activity activity) {
        this.activity = activity;
        if (interstitial) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(INTERSTITIAL_ID);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adsHelperListener.onInterstitialLoaded("AdMob");
                }

                @Override
                public void onAdClosed() {
                    adsHelperListener.onInterstitialClosed(interstitialAction);
                    // Requesting the next ad on close keeps one loading for the following show;
                    // without it isLoaded stays false after the first show.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        if (rewardVideo) {
            rewardedVideoAd.loadAd(REWARD_VIDEO_ID, new AdRequest.Builder().build());
            // Both networks load in parallel; Unity reports readiness through onUnityAdsReady
            // because this object is its listener.
            UnityAds.initialize(activity, UNITY_GAME_ID, this);
            UnityAds.load(UNITY_REWARD_VIDEO);
        }
        // The Handler posts to the calling thread's looper, so the splash closes right after
        // setAdsOrder returns, without waiting for any ad to load.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adsHelperListener.onLoadingSplashClose();
            }
        });
    }

    public boolean showExitInterstitial() {
        return showInterstitialForAction(activity, "Exit");
    }

    public boolean showInterstitialForAction(Activity activity, String action) {
        // False when setAdsOrder has not run, ran without the interstitial flag, or the ad is
        // still loading; the caller then carries on without an ad.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        interstitialAction = action;
        interstitialAd.show();
        return true;
    }

    /** AdMob's video when it is loaded, else Unity's. */
    public void showRewardVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else if (hasUnityRewardVideo) {
            hasUnityRewardVideo = false;
            UnityAds.show(activity, UNITY_REWARD_VIDEO);
        }
    }

    /** Drops the instance as its screen closes; ads already shown still report to its listener. */
    public void clear() {
        instance = null;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        adsHelperListener.onRewardVideoLoaded("AdMob");
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        adsHelperListener.onRewardVideoAmount("AdMob", rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoCompleted() {
        adsHelperListener.onRewardVideoCompleted("AdMob");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        adsHelperListener.onRewardVideoClosed("AdMob");
        // Reloads on every close, whether or not the video was watched to the end, so the next
        // showRewardVideo can use AdMob again.
        rewardedVideoAd.loadAd(REWARD_VIDEO_ID, new AdRequest.Builder().build());
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // placementId is not checked; only one placement is loaded here, so any ready event marks
        // the Unity video available.
        hasUnityRewardVideo = true;
        adsHelperListener.onRewardVideoLoaded("Unity");
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Only a COMPLETED finish counts as watched; a skipped or failed play reports just the
        // close, and a new load follows either way.
        if (finishState == UnityAds.FinishState.COMPLETED) {
            adsHelperListener.onRewardVideoCompleted("Unity");
        }
        adsHelperListener.onRewardVideoClosed("Unity");
        UnityAds.load(UNITY_REWARD_VIDEO);
    }

    public interface AdsHelperListener {
        void onInterstitialLoaded(String from);

        void onInterstitialFailed(String from);

        /**
         * Unlike the other callbacks, its argument is the action stored by
         * showInterstitialForAction, not a network name.
         */
        void onInterstitialClosed(String from);

        void onRewardVideoLoaded(String from);

        void onRewardVideoAmount(String from, int i);

        void onRewardVideoCompleted(String from);

        void onRewardVideoClosed(String from);

        void onBannerLoaded(AdView adView);

        void onBannerClicked();

        void onNativeLoaded(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView);

        void onNativeFailedToLoad();

        void onNativeClicked();

        void onLoadingSplashClose();
    }
}
