/*
 * Shows an exercise's picture and its direction texts, looked up in WordsHelper by the
 * "fitnessName" extra. The boolean "winCoins" extra picks one of two screens. When it is set, a
 * win banner shows the CoinsHelper attraction value and a collect button returns home to
 * MainActivity. Otherwise only a return button is shown, which finishes this screen. onCreate must
 * read the extras and the win value before calling findViewById(), which depends on both.
 */
package com.elnevan.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevan.Helpers.CoinsHelper;
import com.elnevan.Helpers.SoundManager;
import com.elnevan.Helpers.WordsHelper;
import com.elnevan.Model.Direction;
import com.elnevan.Model.Excercise;
import com.elnevan.R;

import java.util.ArrayList;

public class WorkoutActivity extends AppCompatActivity implements View.OnClickListener {

    Excercise fitness;

    ImageView fitnessImage;
    ImageView btnCollect, btnReturn;
    RelativeLayout layout;
    Typeface buttonTypeface;
    /**
     * Read once from CoinsHelper.getAttraction() and used only in the banner text; for example, 25
     * gives "YOU WIN 25".
     */
    int winValue;
    boolean winCoins;
    TextView youWin;
    ImageView winImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        String fitnessName = extras.getString("fitnessName");
        // getBoolean yields false when the key is missing, so a launch without it gets the
        // return-button layout.
        winCoins = extras.getBoolean("winCoins");
        fitness = WordsHelper.getInstance(this).getExercise(fitnessName);
        setContentView(R.layout.activity_workout);
        winValue = CoinsHelper.getInstance().getAttraction();
        findViewById();
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance(this).onResumeActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundManager.getInstance(this).onPauseActivity();
    }

    /**
     * This no-argument overload only shares its name with Activity.findViewById(int); the calls
     * with an id inside it resolve to the framework method, not to recursion.
     */
    private void findViewById()
    {
        fitnessImage = findViewById(R.id.fitnessImage);
        layout = findViewById(R.id.fitnessText);
        btnCollect = findViewById(R.id.btnCollect);
        youWin = findViewById(R.id.win_txt);
        winImage = findViewById(R.id.win_image);
        btnReturn = findViewById(R.id.btnReturn);
        // Only the visible button gets this activity as click listener, so the hidden one never
        // reaches onClick.
        if(winCoins) {
            btnCollect.setOnClickListener(this);
            btnCollect.setVisibility(View.VISIBLE);
            winImage.setVisibility(View.VISIBLE);
            youWin.setVisibility(View.VISIBLE);
            youWin.setText("YOU WIN " + winValue);
            btnReturn.setVisibility(View.GONE);
        } else {
            btnCollect.setVisibility(View.GONE);
            youWin.setVisibility(View.GONE);
            winImage.setVisibility(View.GONE);
            btnReturn.setOnClickListener(this);
            btnReturn.setVisibility(View.VISIBLE);
        }
    }

    private void initialize()
    {
        // Turns the exercise's picture name into a drawable id; getIdentifier returns 0 when no
        // drawable matches.
        int imageId = getResources().getIdentifier(fitness.picture, "drawable", getPackageName());
        fitnessImage.setImageResource(imageId);
        // Load the typeface first so the direction texts can use it
        setTypeface();
        setDirections();
    }

    private void setTypeface()
    {
        // The font path comes from the R.string.font resource and is loaded from the app's assets.
        buttonTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font));
        youWin.setTypeface(buttonTypeface);
    }

    /**
     * Stacks one centred white TextView per direction in a vertical LinearLayout, each with 20 px
     * of bottom padding, and adds that column to the fitnessText container. An empty list adds an
     * empty column.
     */
    private void setDirections()
    {
        ArrayList<Direction> directions = fitness.getDirections();

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for(int i  = 0; i < directions.size(); i++)
        {
            TextView textView = new TextView(this);
            textView.setText(directions.get(i).text);
            // The ids are the list indices (0, 1, 2, …) and are set on views that have no click
            // listener.
            textView.setId(i);
            textView.setTypeface(buttonTypeface);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 0, 0, 20);
            linearLayout.addView(textView);
        }

        layout.addView(linearLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnCollect: {
                if(winCoins) {
                    SoundManager.getInstance(this).playSounds(R.raw.coins);
                }
                // CLEAR_TOP with SINGLE_TOP brings the existing MainActivity to the front and
                // removes the PlayActivity and WorkoutActivity above it, so the intent goes to
                // that instance instead of a new one. Its onResume then rebuilds the map list.
                Intent startMain = new Intent(this, MainActivity.class);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(startMain);
            } break;

            case R.id.btnReturn: {
                // Finishing returns to whichever activity launched this screen.
                this.finish();
            } break;
        }
    }
}
