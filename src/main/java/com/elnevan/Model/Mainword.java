/*
 * Holds an int id, a string value and a list of Word objects.
 */
package com.elnevan.Model;

import java.util.ArrayList;

public class Mainword {
    public int id;
    public String value;
    private ArrayList<Word> words = new ArrayList<>();

    public ArrayList<Word> getWords() {
        return words;
    }
}
