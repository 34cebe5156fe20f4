/*
 * Keeps the player's coin balance and per-kind completion counts in shared preferences, with
 * reward amounts and costs read from Flurry remote config and resource integers as fallbacks. The
 * constructor opens the preferences and starts a config fetch. A fetch with no change or an error
 * calls onActivateComplete(false) directly, which loads values through fetchData; a successful
 * fetch activates the config instead. Gains pass through setTotal, which updates total, notifies
 * the listener and saves. Costs pass through checkCoins, which refuses any change that would take
 * the balance below zero.
 */
package com.elnevan.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.elnevan.R;

import java.util.HashMap;
import java.util.Map;

public class CoinsHelper {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Set by the first constructed object only; getInstance returns it, or null before any
     * construction.
     */
    private static CoinsHelper instance;
    private Context context;
    private int total;
    /**
     * All of these stay at zero until fetchData runs, so calls made before config activation add
     * or check zero coins.
     */
    private int startCoins, attraction, level, stage, rewardVideo, numOfLevel, burnDoubleCalories, lessHalfCalories, numOfAttraction, levelRewardVideo, attractionRewardVideo, stageRewardVideo;
    private FlurryConfig flurryConfig;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private CoinsHelperListener coinsHelperListener;
    private int  numOfStage;


    public CoinsHelper(Context context) {
        // A second construction returns here and leaves its own fields unset; callers reach the
        // shared object through getInstance.
        if (instance != null) {
            return;
        } else {
            instance = this;
        }

        this.context = context;

        // Total and counters live under keys from string resources in this settings file, not in
        // PreferencesManager's file.
        sharedPreferences = this.context.getSharedPreferences(this.context.getString(R.string.sharedPreferences_settings_key), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        setFlurry();

        // Counts of reward videos watched since the last event of each kind, sent and reset by
        // sendFlurryEvent.
        levelRewardVideo = 0;
        attractionRewardVideo = 0;
        stageRewardVideo = 0;
    }

    public void setCoinsHelperListener(CoinsHelperListener coinsHelperListener) {
        this.coinsHelperListener = coinsHelperListener;
    }

    public static CoinsHelper getInstance() {
        return instance;
    }

    private void setFlurry() {
        new FlurryAgent.Builder()
                .withLogEnabled(true) // Enable logging (Optional)
                .build(context, context.getString(R.string.FLURRY_API_KEY));


        flurryConfig = FlurryConfig.getInstance();
        // Registered before fetchConfig is called so that no fetch outcome is missed.
        flurryConfig.registerListener(new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                Log.i(TAG, "onFetchSuccess");
                flurryConfig.activateConfig();
            }

            @Override
            public void onFetchNoChange() {
                Log.i(TAG, "onFetchNoChange");
                // Passing false sends control into the branch that calls fetchData, so stored
                // values still load when the remote config is unchanged or can't be fetched.
                onActivateComplete(false);
            }

            @Override
            public void onFetchError(boolean isRetrying) {
                Log.i(TAG, "onFetchError");
                onActivateComplete(false);

                if (isRetrying) {
                    Log.i(TAG, "isRetrying == true");
                } else {
                    Log.i(TAG, "isRetrying == false");
                }
            }

            @Override
            public void onActivateComplete(boolean isCache) {
                Log.i(TAG, "onActivateComplete");

                // fetchData runs only when the activation is not from cache.
                if (isCache){
                    Log.i(TAG, "isCache == false");
                }else{
                    Log.i(TAG, "isCache == true");
                    fetchData();
                }
            }
        });

        flurryConfig.fetchConfig();
    }

    private void fetchData() {
        // Each value falls back to the matching resource integer when the config has no such key.
        attraction = flurryConfig.getInt("Attraction", context.getResources().getInteger(R.integer.attraction));
        level = flurryConfig.getInt("Level", context.getResources().getInteger(R.integer.level));
        stage = flurryConfig.getInt("Stage", context.getResources().getInteger(R.integer.stage));
        rewardVideo = flurryConfig.getInt("RewardVideo", context.getResources().getInteger(R.integer.rewardVideo));
        startCoins = flurryConfig.getInt("StartCoins", context.getResources().getInteger(R.integer.startCoins));
        burnDoubleCalories = flurryConfig.getInt("BurnDoubleCalories", context.getResources().getInteger(R.integer.burn_double_calories));
        lessHalfCalories = flurryConfig.getInt("LessHalfCalories", context.getResources().getInteger(R.integer.less_half_calories));

        // On first run no total is stored, so the balance starts at startCoins.
        total = sharedPreferences.getInt(context.getString(R.string.sharedPreferences_total_key), startCoins);
        numOfAttraction = sharedPreferences.getInt(context.getString(R.string.sharedPreferences_num_of_attraction_key), 0);
        numOfLevel = sharedPreferences.getInt(context.getString(R.string.sharedPreferences_num_of_level_key), 0);
        numOfStage = sharedPreferences.getInt(context.getString(R.string.sharedPreferences_num_of_stage_key), 0);
    }

    /**
     * Adds rather than sets: a negative argument is a cost. Calls the listener without a check, so
     * it must be set before any coin change.
     */
    private void setTotal(int coins) {
        total += coins;
        coinsHelperListener.onTotalCoins(total);
        editor.putInt(context.getString(R.string.sharedPreferences_total_key), total);
        editor.apply();
        editor.commit();
    }

    /**
     * Attaches the current balance and, for each keyword found in the event name, that kind's
     * reward video count, which is then reset. For "Level3", only the level count is sent and
     * zeroed.
     */
    private void sendFlurryEvent(String event) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("Coins", String.valueOf(total));
        if (event.contains("Level")) {
            map.put("Level Reward Video", String.valueOf(levelRewardVideo));
            levelRewardVideo = 0;
        }
        if (event.contains("Attraction")) {
            map.put("Attraction Reward Video", String.valueOf(attractionRewardVideo));
            attractionRewardVideo = 0;
        }

        if (event.contains("Stage")) {
            map.put("Stage Reward Video", String.valueOf(stageRewardVideo));
            stageRewardVideo = 0;
        }

        FlurryAgent.logEvent(event, map);
    }

    /**
     * Example: with total 10, a cost of -10 leaves 0 and returns true, while a cost of -15 would
     * give -5, so nothing changes and false is returned.
     */
    private boolean checkCoins(int coins) {
        if (total + coins >= 0) {
            setTotal(coins);
            return true;
        } else {
            return false;
        }
    }

    public int getTotal() {
        return total;
    }

    public int getRewardVideo() {
        return rewardVideo;
    }

    /**
     * One video raises all three counters, so it is reported once with each of the next level,
     * attraction and stage events.
     */
    public void rewardVideoCompleted() {
        levelRewardVideo++;
        attractionRewardVideo++;
        stageRewardVideo++;
    }

    /**
     * The event name uses the count before it is raised, so the first attraction logs
     * "Attraction0" and stores 1.
     */
    public void attractionComplete() {
        setTotal(attraction);
        sendFlurryEvent("Attraction" + numOfAttraction);
        numOfAttraction++;
        editor.putInt(context.getString(R.string.sharedPreferences_num_of_attraction_key), numOfAttraction);
        editor.apply();
        editor.commit();
    }

    public void levelComplete() {
        setTotal(level);
        sendFlurryEvent("Level" + numOfLevel);
        numOfLevel++;
        editor.putInt(context.getString(R.string.sharedPreferences_num_of_level_key), numOfLevel);
        editor.apply();
        editor.commit();
    }
    public void stageComplete() {
        setTotal(stage);
        sendFlurryEvent("Stage" + numOfStage);
        numOfStage++;
        editor.putInt(context.getString(R.string.sharedPreferences_num_of_stage_key), numOfStage);
        editor.apply();
        editor.commit();
    }

    public int getAttraction() {
        return attraction;
    }

    /**
     * Applies the configured amount as a change to the balance; it succeeds only when the
     * resulting balance is at least zero.
     */
    public boolean burnDoubleCalories() {
        return checkCoins(burnDoubleCalories);
    }

    public boolean lessHalfCalories() {
        return checkCoins(lessHalfCalories);
    }

    /**
     * Negates the configured amount for display: a config value of -30 is shown as 30.
     */
    public int getBurnDoubleCalories() {
        return burnDoubleCalories * -1;
    }

    public int getLessHalfCalories() {
        return lessHalfCalories * -1;
    }

    /**
     * Adds the configured reward video amount; it does not touch the per-kind video counters,
     * which rewardVideoCompleted raises.
     */
    public void setRewardVideo() {
        setTotal(rewardVideo);
    }

    public interface CoinsHelperListener {
        void onTotalCoins(int total);
    }
}
