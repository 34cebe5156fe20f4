/*
 * Callback with no arguments, run when the current level changes.
 */
package com.elnevan.Interfaces;

public interface OnLevelChangedListener {
    void onLevelChanged();
}
