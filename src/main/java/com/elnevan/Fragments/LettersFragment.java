/*
 * Hosts the letter-drawing view and passes each word the player forms to WordsHelper for checking.
 * Results arrive through returnDrawLetters when the view reports a word, or through checkedWord
 * when WordsHelper reports one itself. Both end in checkResult, which plays a sound or shows a
 * toast and, for a correct word, asks WordsHelper to check the level. Level changes reload the
 * letters, and HelpFragment calls shuffle and setDoubleBurn directly.
 */
package com.elnevan.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.CustomComponents.DrawLetters;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Interfaces.OnLevelChangedListener;
import com.elnevan.Interfaces.WordsHelperListener;
import com.elnevan.R;

public class LettersFragment extends Fragment implements OnLevelChangedListener, DrawLetters.DrawLettersListener, View.OnClickListener, WordsHelperListener{

    private View view;
    private DrawLetters drawLetters;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_letters, container, false);

        drawLetters = view.findViewById(R.id.draw_letters);
        drawLetters.setDrawLettersListener(this);

        WordsHelper.getInstance(getContext()).setWordsHelperListener(this);

        ImageView submitBtn = view.findViewById(R.id.submit_button);
        submitBtn.setOnClickListener(this);

        ((PlayActivity) getActivity()).addOnLevelChangedListener(this);

        return view;
    }

    @Override
    public void onLevelChanged() {
        // The second argument tells the view whether double calories are already active for this
        // level.
        drawLetters.setLetters(WordsHelper.getInstance(getContext()).getCurrentLetters(), WordsHelper.getInstance(getContext()).getCurrentLevel().getDoubleCalories());
    }

    public void shuffle() {
        drawLetters.shuffleLetters();
    }

    public void setDoubleBurn() {
        drawLetters.setDoublePoints();
    }

    @Override
    public void returnDrawLetters(String word) {
        // The result codes handled below are 0 for a wrong word, 1 for a word already found and 2
        // for a new correct word; any other value is ignored.
        int ret = WordsHelper.getInstance(getContext()).checkWord(word);
        checkResult(ret);
    }

    @Override
    public void checkedWord(final int ret) {
        // The extra thread only posts back to the UI thread, so checkResult always shows toasts
        // and plays sounds there, whatever thread called in.
        Thread checkedWordThread = new Thread() {
            public void run() {
                LettersFragment.this.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        checkResult(ret);
                    }
                });
            }
        };
        checkedWordThread.start();
    }

    private void checkResult(int ret) {
        switch (ret) {
            case 1:
                Toast.makeText(getContext(), getResources().getString(R.string.wordIsFounded), Toast.LENGTH_SHORT).show();
                break;

            case 2:
                SoundManager.getInstance(getContext()).playSounds(R.raw.word_correct);
                WordsHelper.getInstance(getContext()).checkLevel();
                break;

            case 0:
                SoundManager.getInstance(getContext()).playSounds(R.raw.error);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                drawLetters.submit();
                break;

            default:
                break;
        }
    }
}
