/*
 * Holds a stage number, background and text colour strings, and a list of Fitness objects.
 */
package com.elnevan.Model;

import java.util.ArrayList;

public class Map {
    public int stage;
    public String background;
    public String textColor;
    private ArrayList<Fitness> fitnesses = new ArrayList<>();

    public ArrayList<Fitness> getFitnesses() {
        return fitnesses;
    }
}
