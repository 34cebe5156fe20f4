/*
 * An exercise entry; WordsHelper.setData uses level as its workout's first level and matches
 * workouts by name.
 */
package com.elnevan.Model;

import java.util.ArrayList;

public class Excercise {
    public int level;
    public int id;
    public String name;
    public String background;
    public String picture;
    private ArrayList<Direction> directions = new ArrayList<>();

    public ArrayList<Direction> getDirections() {
        return directions;
    }
}
