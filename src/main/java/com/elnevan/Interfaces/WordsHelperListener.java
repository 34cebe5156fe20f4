/*
 * WordsHelper.onCheck passes 2 when the word was accepted, else 0.
 */
package com.elnevan.Interfaces;

public interface WordsHelperListener {
    void checkedWord(int ret);
}
