/*
 * Drives the play screen's top bar: it shows the coin total and the current workout name, turns
 * taps on back, settings and the coins area into closing the activity or opening dialogs, and
 * animates a clipped progress image. PlayActivity calls onLevelChanged, which turns the number of
 * passed levels into a percentage and hands it to setUpProgressBar. That method picks a target
 * clip level and starts a Handler loop that raises or lowers the drawn level in steps. mLevel, fromLevel and
 * toLevel are shared by setUpProgressBar and both animation runnables.
 */
package com.elnevan.Fragments;

import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.Dialogs.SettingsDialog;
import com.elnevan.Dialogs.WatchVideoDialog;
import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Interfaces.OnLevelChangedListener;
import com.elnevan.Model.FitnessDB;
import com.elnevan.R;

public class HeaderFragment extends Fragment implements View.OnClickListener, OnLevelChangedListener, CoinsHelper.CoinsHelperListener {

    private View view;
    ImageView btnBack, btnSettings, btnPlus;
    TextView txtCoins, fitnessName;
    RelativeLayout layoutCoins;
    ImageView img;
    /**
     * The clip level, from 0 to MAX_LEVEL, decides how much of the progress image is drawn.
     */
    private ClipDrawable mImageDrawable;

    /**
     * Milliseconds between animation steps; at LEVEL_DIFF per step a full bar takes 100 steps,
     * about 3 seconds.
     */
    public static final int DELAY = 30;
    public static final int MAX_LEVEL = 10000;
    public static final int LEVEL_DIFF = 100;

    /**
     * mLevel is the level currently drawn, toLevel the latest target and fromLevel the target last
     * set or reached.
     */
    private int mLevel = 0;
    private int fromLevel = 0;
    private int toLevel = 0;
    private Handler mUpHandler = new Handler();
    private Runnable animateUpImage = new Runnable() {
        @Override
        public void run() {
            doTheUpAnimation(fromLevel, toLevel);
        }
    };

    private Handler mDownHandler = new Handler();
    private Runnable animateDownImage = new Runnable() {
        @Override
        public void run() {
            doTheDownAnimation(fromLevel, toLevel);
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_header, container, false);
        CoinsHelper.getInstance().setCoinsHelperListener(this);

        findViewById();
        setOnClickListener();
        setTypeface();

        // This must run after inflation because it reads the view; level 0 keeps the bar empty
        // until the first level change.
        setProgressImage();
        mImageDrawable.setLevel(0);

        ((PlayActivity) getActivity()).addOnLevelChangedListener(this);

        return view;
    }

    @Override
    public void onLevelChanged() {
        FitnessDB fitness = WordsHelper.getInstance(getContext()).getCurrentFitness();
        fitnessName.setText(fitness.getName());

        int firstLevel = fitness.getFirstLevel();
        int levelsPassed = fitness.getCurrentLevel() - firstLevel;
        // The division happens before the multiplication. With levels 1 to 3 and current level 2,
        // the result is 100 / 3 * 1 = 33.
        int levelsPercentage = 100 / (fitness.getLastLevel() - firstLevel + 1) * levelsPassed;
        setUpProgressBar(levelsPercentage);
    }

    private void setProgressImage() {
        img = view.findViewById(R.id.progress_bar);
        img.setImageDrawable(getResources().getDrawable(R.drawable.progress_bar));
        mImageDrawable = (ClipDrawable) img.getDrawable();
    }

    /**
     * Each run draws LEVEL_DIFF more and posts itself again while the level is at or below the
     * target, so the loop ends one step past it. With a target of 3300, the last post happens at
     * 3300 and the loop stops after drawing 3400.
     */
    private void doTheUpAnimation(int from, int to) {
        mLevel += LEVEL_DIFF;
        mImageDrawable.setLevel(mLevel);
        if (mLevel <= to) {
            mUpHandler.postDelayed(animateUpImage, DELAY);
        } else {
            mUpHandler.removeCallbacks(animateUpImage);
            fromLevel = to;
        }
    }

    private void doTheDownAnimation(int from, int to) {
        mLevel -= LEVEL_DIFF;
        mImageDrawable.setLevel(mLevel);
        if (mLevel >= to) {
            mDownHandler.postDelayed(animateDownImage, DELAY);
        } else {
            mDownHandler.removeCallbacks(animateDownImage);
            fromLevel = to;
        }
    }

    public void setUpProgressBar(int progressPercentage) {
        // This turns a percentage into a clip level; 33 becomes 3300.
        int newLevel = progressPercentage * MAX_LEVEL / 100;
        // reset the bar once the previous target was almost full
        if (MAX_LEVEL - toLevel < 2*LEVEL_DIFF) {
            // A previous target above 9800 counts as full, so the bar and all three counters
            // return to zero before the new target is applied.
            toLevel = 0;
            fromLevel = 0;
            mLevel = 0;
            mImageDrawable.setLevel(toLevel);
        }
        // An unchanged target does nothing, so repeated notices with the same percentage don't
        // restart the animation.
        if (toLevel != newLevel && newLevel <= MAX_LEVEL) {
            toLevel = newLevel > MAX_LEVEL ? toLevel : newLevel;
            // A higher target posts the upward loop, after any pending downward step is removed;
            // a lower target stops the upward loop and posts the downward one.
            if (toLevel > fromLevel) {
                mDownHandler.removeCallbacks(animateDownImage);
                fromLevel = toLevel;
                mUpHandler.post(animateUpImage);
            } else {
                mUpHandler.removeCallbacks(animateUpImage);
                fromLevel = toLevel;
                mDownHandler.post(animateDownImage);
            }
        }
    }

    private void findViewById() {

        txtCoins = view.findViewById(R.id.txtCoins);
        fitnessName = view.findViewById(R.id.fitness_name);

        btnBack = view.findViewById(R.id.imgBack);
        btnSettings = view.findViewById(R.id.imgSettings);
        btnPlus = view.findViewById(R.id.imgPlus);

        txtCoins.setText(String.valueOf(CoinsHelper.getInstance().getTotal()));

        layoutCoins = view.findViewById(R.id.layoutCoins);
    }

    private void setOnClickListener() {
        btnBack.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
        layoutCoins.setOnClickListener(this);
    }

    private void setTypeface() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font));
        txtCoins.setTypeface(font);
        fitnessName.setTypeface(font);
    }

    @Override
    public void onClick(View v) {
        // Back plays a click and closes the host activity. The coins area opens a dialog that
        // needs the host to be a PlayActivity.
        switch (v.getId()) {
            case R.id.imgBack:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                getActivity().finish();
                break;

            case R.id.imgSettings:
                SettingsDialog settings = new SettingsDialog(getContext(), getActivity());
                settings.show();
                break;

            case R.id.layoutCoins:
                WatchVideoDialog watchVideoDialog = new WatchVideoDialog(getContext(), (PlayActivity)getActivity());
                watchVideoDialog.show();
                break;
        }
    }

    @Override
    public void onTotalCoins(int total) {
        txtCoins.setText(String.valueOf(total));
    }
}
