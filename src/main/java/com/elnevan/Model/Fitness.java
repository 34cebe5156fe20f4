/*
 * A workout's name, level and background, held in public fields.
 */
package com.elnevan.Model;

public class Fitness {
    public int level;
    public String name;
    public String background;
}
