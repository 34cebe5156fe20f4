/*
 * Checks the map on a first start: every workout is listed in order, each locked and unchecked,
 * and tapping one opens the play screen for that workout.
 */
package com.elnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.elnevan.Activities.MainActivity;
import com.elnevan.Activities.PlayActivity;
import com.elnevan.Helpers.WordsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppRun {

    @Test
    public void firstStartListsEveryWorkoutLockedAndATapOpensItsPlayScreen() {
        MainActivity map = startMap().get();
        List<String> names = new ArrayList<>();
        // texts returns views in tree order, so names collects the workouts in the order the map
        // shows them.
        for (TextView text : texts(map.getWindow().getDecorView(), R.id.text)) {
            View item = (View) text.getParent();
            assertEquals(View.VISIBLE, item.findViewById(R.id.lock).getVisibility());
            assertEquals(View.GONE, item.findViewById(R.id.checked).getVisibility());
            names.add(text.getText().toString());
        }
        assertEquals(List.of("Squats", "Lunges", "Plank", "Jumping Jacks"), names);

        PlayActivity play = openWorkout(map, "Lunges", PlayActivity.class).get();
        // Both the helper's current fitness and the screen's title follow the tapped workout.
        assertEquals("Lunges", WordsHelper.getInstance(play).getCurrentFitness().getName());
        assertEquals("Lunges", ((TextView) play.findViewById(R.id.fitness_name)).getText().toString());
    }
}
