package com.elnevan.Helpers;

import android.content.Context;

import com.elnevan.Model.Letter;
import com.elnevan.Model.Mainword;
import com.elnevan.Model.Map;
import com.elnevan.Model.Stage;

import java.util.ArrayList;

/**
 * Holds what XMLParser reads from the assets: the maps with their workouts, the letters' calories,
 * the stages with their exercises and the dictionary's main words.
 */
public class ElneVanSingleton {
    private static ElneVanSingleton instance;

    public ArrayList<Map> maps = new ArrayList<>();
    public ArrayList<Letter> letters = new ArrayList<>();
    public ArrayList<Stage> stages = new ArrayList<>();
    public ArrayList<Mainword> words = new ArrayList<>();

    public static synchronized ElneVanSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new ElneVanSingleton();
        }
        return instance;
    }
}
