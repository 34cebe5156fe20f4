/*
 * One text entry of an exercise's directions, held in a public field.
 */
package com.elnevan.Model;

public class Direction {
    public String text;
}
