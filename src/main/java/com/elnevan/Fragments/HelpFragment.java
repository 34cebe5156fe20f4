/*
 * Runs the help buttons: shuffle the letters, buy a double calorie burn for the current level, or
 * buy a cut in the calories left. Both purchases go through CoinsHelper. When it refuses, the
 * player is offered the rewarded video dialog if an AdMob or Unity video is ready; otherwise a
 * toast says the option is unavailable. On every level change the fragment reads whether the level
 * already has double calories and dims the burn area to half opacity if so. Shuffle and burn reach
 * the LettersFragment through the activity's fragment manager.
 */
package com.elnevan.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.Dialogs.WatchVideoDialog;
import com.elnevan.Helpers.AdsHelper;
import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Interfaces.OnLevelChangedListener;
import com.elnevan.R;

public class HelpFragment extends Fragment implements View.OnClickListener, OnLevelChangedListener {
    private View view;
    private ImageView btnShuffle, btnBurn, btnCalories;
    private ConstraintLayout doubleCaloriesLayout;
    private TextView txtBurn, txtCalories;
    /**
     * This is true once the current level has double calories; it blocks a second burn purchase
     * for that level.
     */
    private boolean doubleCaloriesDisabled;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_help, container, false);
        findViews();
        setOnClickListeners();

        ((PlayActivity) getActivity()).addOnLevelChangedListener(this);

        return view;
    }

    private void findViews() {
        btnShuffle = view.findViewById(R.id.btnShuffle);
        btnBurn = view.findViewById(R.id.btnBurn);
        btnCalories = view.findViewById(R.id.btnCalories);

        txtBurn = view.findViewById(R.id.txtBurn);
        txtCalories = view.findViewById(R.id.txtCalories);

        doubleCaloriesLayout = view.findViewById(R.id.burnLayout);

        Typeface font = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font));
        txtCalories.setTypeface(font);
        txtBurn.setTypeface(font);

        // The prices are read once when the view is created and are never refreshed here.
        txtCalories.setText(String.valueOf(CoinsHelper.getInstance().getLessHalfCalories()));
        txtBurn.setText(String.valueOf(CoinsHelper.getInstance().getBurnDoubleCalories()));
    }

    private void setOnClickListeners() {
        btnShuffle.setOnClickListener(this);
        btnBurn.setOnClickListener(this);
        btnCalories.setOnClickListener(this);
    }

    @Override
    public void onLevelChanged() {
        // The flag comes from the level data, so it is correct after a switch to another level.
        doubleCaloriesDisabled = WordsHelper.getInstance(getContext()).getCurrentLevel().getDoubleCalories();
        setDoubleCalories();
    }

    private void setDoubleCalories() {
        if (doubleCaloriesDisabled) {
            doubleCaloriesLayout.setAlpha(0.5f);
        } else {
            doubleCaloriesLayout.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShuffle:
                SoundManager.getInstance(getContext()).playSounds(R.raw.shuffle);
                // This needs a LettersFragment under R.id.lettersFragment in the same activity;
                // otherwise the cast or the call fails.
                LettersFragment letterFragment = (LettersFragment) (getActivity().getSupportFragmentManager().findFragmentById(R.id.lettersFragment));
                letterFragment.shuffle();
                break;

            case R.id.btnBurn:
                // A burn already used for this level shows a toast instead of charging again.
                if (!doubleCaloriesDisabled) {
                    burnClick();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.helpUsed), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnCalories:
                caloriesClick();
                break;

            default:
                break;
        }
    }

    private void caloriesClick() {
        // A true result means the purchase went through. The level's calories are then lowered
        // through WordsHelper, and checkLevel is asked to act on the new total.
        if (CoinsHelper.getInstance().lessHalfCalories()) {
            SoundManager.getInstance(getContext()).playSounds(R.raw.click);
            WordsHelper.getInstance(getContext()).minusCalories();
            WordsHelper.getInstance(getContext()).checkLevel();
        } else {
            // A video from either ad source is enough to offer the dialog.
            if (AdsHelper.getInstance().rewardedVideoAd.isLoaded() || AdsHelper.getInstance().hasUnityRewardVideo) {
                WatchVideoDialog watchVideoDialog = new WatchVideoDialog(getContext(), (PlayActivity)getActivity());
                watchVideoDialog.show();
            } else {
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.optionUnavailable), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void burnClick() {
        // After a purchase the letters view, the level data and the local flag are all set. The
        // area dims at once, and a second tap toasts without waiting for another level change.
        if (CoinsHelper.getInstance().burnDoubleCalories()) {
            SoundManager.getInstance(getContext()).playSounds(R.raw.click);
            LettersFragment letterFragment = (LettersFragment) (getActivity().getSupportFragmentManager().findFragmentById(R.id.lettersFragment));
            letterFragment.setDoubleBurn();
            WordsHelper.getInstance(getContext()).setDoubleCalories();
            doubleCaloriesDisabled = true;
            setDoubleCalories();
        } else {
            if (AdsHelper.getInstance().rewardedVideoAd.isLoaded() || AdsHelper.getInstance().hasUnityRewardVideo) {
                WatchVideoDialog watchVideoDialog = new WatchVideoDialog(getContext(), (PlayActivity)getActivity());
                watchVideoDialog.show();
            } else {
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.optionUnavailable), Toast.LENGTH_LONG).show();
            }
        }
    }
}
