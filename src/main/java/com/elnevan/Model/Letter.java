/*
 * Holds a public name string and an int value, with no behaviour.
 */
package com.elnevan.Model;

public class Letter {
    public String name;
    public int value;
}
