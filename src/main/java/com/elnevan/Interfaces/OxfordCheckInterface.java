/*
 * Receives the dictionary lookup's answer: whether it was found, and which word.
 */
package com.elnevan.Interfaces;

public interface OxfordCheckInterface {
    void onCheck(boolean found, String word);
}
