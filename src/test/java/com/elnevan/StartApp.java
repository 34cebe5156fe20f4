package com.elnevan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnevan.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine (not part of the test run): launches MainActivity under
 * Robolectric and prints what the map shows, each map's workouts, locked or done.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppRun {

    @Test
    public void start() {
        MainActivity main = startMap().get();
        RecyclerView maps = main.findViewById(R.id.recycle_view);
        for (int i = 0; i < maps.getChildCount(); i++) {
            StringBuilder line = new StringBuilder("Map " + (i + 1) + ":");
            for (TextView text : texts(maps.getChildAt(i), R.id.text)) {
                View item = (View) text.getParent();
                boolean done = item.findViewById(R.id.checked).getVisibility() == View.VISIBLE;
                line.append("  ").append(text.getText()).append(done ? " (done)" : " (locked)");
            }
            System.out.println(line);
        }
    }
}
