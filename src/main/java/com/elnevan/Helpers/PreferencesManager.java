/*
 * Wraps one SharedPreferences file as a process-wide singleton with typed getters and setters and
 * change-listener registration. Every setter writes through apply, so values are visible at once
 * in memory and reach disk asynchronously. String lists are stored as a count under the list name
 * plus one entry per index under the name followed by that index, and getStringList reads them
 * back in the same layout.
 */
package com.elnevan.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class PreferencesManager {

    public static final String IS_NOTIFICATION_ON = "is_notification_on";
    public static final String IS_FIRST_START = "is_first_start";
    public static final String IS_SOUND_ON = "is_sound_on";
    public static final String IS_MUSIC_ON = "is_music_on";
    public static final String DICTIONARY_URL = "dictionary_url";


    private static final String PREF_NAME = "com.kitchenworld";
    private final SharedPreferences pref;
    private static PreferencesManager instance = null;

    public SharedPreferences getPref() {
        return pref;
    }

    private PreferencesManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context of the
     * first call opens the file, and later contexts are ignored.
     */
    public synchronized static PreferencesManager getInstance(Context context) {
        if (instance == null)
            instance = new PreferencesManager(context);

        return instance;
    }

    public boolean isContain(String key) {
        return pref.contains(key);
    }

    public void setStringValue(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String valueDefault) {
        return pref.getString(key, valueDefault);
    }

    public void setBooleanValue(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean valueDefault) {

        return pref.getBoolean(key, valueDefault);
    }

    public void setIntValue(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public void setFloatValue(String key, float value) {
        pref.edit().putFloat(key, value).apply();
    }

    public void setLongValue(String key, long value) {
        pref.edit().putLong(key, value).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    public float getFloatValue(String key, float defaultValue) {
        return pref.getFloat(key, defaultValue);
    }

    public long getLongValue(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        pref.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        pref.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Example: name "w" with ["a","b"] stores w=2, w0="a", w1="b". Old indexed entries are removed
     * first, so a shorter list leaves no stale items behind.
     */
    public void setStringList(String namePref, ArrayList<String> arrayList) {
        SharedPreferences.Editor editor = pref.edit();

        int size = pref.getInt(namePref, 0);
        int i = 0;
        while (i < size) {
            editor.remove(namePref + String.valueOf(i));
            i++;
        }

        if (size == arrayList.size()) {
            editor.putInt(namePref, 0);
        }

        // This first apply commits the removals; the same editor then queues the new count and
        // items, which the second apply writes.
        editor.apply();
        editor.putInt(namePref, arrayList.size());
        i = 0;
        while (i < arrayList.size()) {
            editor.putString(namePref + String.valueOf(i), arrayList.get(i));
            i++;
        }
        editor.apply();
    }

    /**
     * An empty or never-saved list gives size 0 and an empty result. A missing indexed entry comes
     * back as an empty string, so the result length always matches the stored count.
     */
    public ArrayList<String> getStringList(String namePref) {
        ArrayList<String> arrayList = new ArrayList<>();
        int size = pref.getInt(namePref, 0);
        int i = 0;
        while (i < size) {
            arrayList.add(pref.getString(namePref + String.valueOf(i), ""));
            i++;
        }
        return arrayList;
    }
}
