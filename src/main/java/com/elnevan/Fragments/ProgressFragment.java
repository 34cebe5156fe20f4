/*
 * Shows the calories left on the current level as a progress bar and a number. onLevelChanged
 * loads the level's maximum and current calories and animates the bar. WordsHelper gets this
 * fragment through setProgressFragment and calls correctWord to take a word's calories off.
 * current is the running count that both methods share.
 */
package com.elnevan.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unity3d.services.core.misc.Utilities;
import com.elnevan.Activities.PlayActivity;
import com.elnevan.Helpers.ProgressBarAnimation;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Interfaces.OnLevelChangedListener;
import com.elnevan.Model.LevelDB;
import com.elnevan.R;

public class ProgressFragment extends Fragment implements OnLevelChangedListener {

    private View view;
    ProgressBar progressBar;
    TextView progressTxt;
    int max, current;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_progress, container, false);
        WordsHelper.getInstance(getContext()).setProgressFragment(this);
        ((PlayActivity) getActivity()).addOnLevelChangedListener(this);

        progressBar = view.findViewById(R.id.progressBar2);
        progressTxt = view.findViewById(R.id.progressTxt);

        setTypeface();
        return view;
    }

    private void setTypeface() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font));
        progressTxt.setTypeface(font);
    }

    @Override
    public void onLevelChanged() {
        LevelDB level = WordsHelper.getInstance(getContext()).getCurrentLevel();
        max = level.getMaxCalories();
        current = level.getCurrentCalories();

        //set max value
        progressBar.setMax(max);
        // The animation runs from max to current over one second, while setProgress sets the final
        // value at once.
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, max, current);
        anim.setDuration(1000);
        progressBar.startAnimation(anim);
        progressBar.setProgress(current);

        progressTxt.setText(String.valueOf(current));
    }

    public void correctWord(final int calories) {
        // The view work is posted to the main thread, so callers on any thread can use this
        // method.
        Utilities.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // With 120 calories left and a word worth 30, the bar animates from 120 to 90, the
                // text shows 90 and current becomes 90. Because current changes inside the
                // runnable, each queued call starts from the value the previous one left.
                ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, current, current - calories);
                anim.setDuration(1000);
                progressBar.startAnimation(anim);
                progressTxt.setText(String.valueOf(current - calories));
                current -= calories;
            }
        });
    }
}
