/*
 * Holds a stage number, name, level count and stage end, plus a list of Excercise objects.
 */
package com.elnevan.Model;

import java.util.ArrayList;

public class Stage {
    public int stage;
    public String name;
    public int levelCount;
    public int stageEnd;
    private ArrayList<Excercise> excercises = new ArrayList<>();

    public ArrayList<Excercise> getExcercises() {
        return excercises;
    }
}
