/*
 * Holds one public string value, with no behaviour or checks.
 */
package com.elnevan.Model;

public class Word {
    public String value;
}
