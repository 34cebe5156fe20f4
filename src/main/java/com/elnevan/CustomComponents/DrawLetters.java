/*
 * Draws a grid of letter tiles, five per row, using one drawable per letter, and writes the word
 * formed by the selected tiles above them. Each onDraw recomputes sizes from the width, lays out
 * and paints the tiles and the current word, then hit-tests the last touch point so that a touched
 * tile's index is appended to the selection. Touch handling only records the point and requests a
 * redraw. setLetters must run before the first draw, because letters starts null. submit hands the
 * word built during the last draw to the listener and clears the selection.
 */
package com.elnevan.CustomComponents;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnevan.Helpers.SoundManager;
import com.elnevan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrawLetters extends View {
    private String TAG = getClass().getSimpleName();
    private String burnDouble = "";
    private Point currentPoint = new Point();
    private ArrayList<Integer> lettersId = new ArrayList<>();
    private ArrayList<Point> lettersCoordinate = new ArrayList<>();
    /**
     * Indices into letters in the order they were touched; the word is built in this order, and
     * the contains check keeps any tile from being added twice.
     */
    private ArrayList<Integer> selectedLetter = new ArrayList<>();
    private String letters, drawLetters;
    private DrawLettersListener drawLettersListener;
    private int letterSize, letterMarginRight, letterMarginTop, smallLetterSize;
    private float lettersFontSize;
    private Typeface typeface;

    public DrawLetters(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    private void setValues(int width) {
        // sizes are designed for a 720px wide view and scaled from there
        float constant = (float) width / 720;
        // At 720px the scale factor is 1, giving 115px tiles and a 72px font; at 1080px it is 1.5,
        // giving 172px tiles and 108px text.
        letterSize = (int) (constant * 115);
        // The margins stay at 20px whatever the width.
        letterMarginRight = 20;
        letterMarginTop = 20;
        smallLetterSize = letterSize / 2;
        lettersFontSize = constant * 72;
        typeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.font));

    }

    public void setDrawLettersListener(DrawLettersListener drawLettersListener) {
        this.drawLettersListener = drawLettersListener;
    }

    public void setLetters(String letters, Boolean isDouble) {
        this.letters = letters;
        // isDouble is a boxed Boolean, so passing null throws when it is unboxed.
        if (isDouble)
            burnDouble = "double_";
        else
            burnDouble = "";
        // The new letters are shuffled at once, so the tiles never appear in the order they were
        // given.
        shuffleLetters();
    }

    public void setDoublePoints() {
        // Switches only when not already in double mode, so repeated calls skip the redraw.
        if (burnDouble.equalsIgnoreCase("")) {
            burnDouble = "double_";
            invalidate();
        }
    }

    public void shuffleLetters() {
        // Splits into single characters; Arrays.asList is backed by the array, so the shuffle
        // reorders it in place before the characters are joined again.
        List<String> myList = Arrays.asList(letters.split(""));
        Collections.shuffle(myList);
        String temp = "";
        for (String name : myList) {
            temp += name;
        }
        letters = temp;
        invalidate();
    }

    private void getLettersCoordinate(int width) {
        lettersCoordinate.clear();
        // five letters per row, centred horizontally
        for (int i = 0; i < letters.length(); i++) {
            Point point = new Point();
            // Positions the middle column's tile centred. At width 720, with 115px tiles and 20px
            // margins, the columns start at x 33, 168, 303, 438 and 573, and the third spans 303
            // to 418 around 360.
            point.x = (width / 2) - ((letterSize) / 2) - (letterMarginRight * 2) - (letterSize * 2) + (i % 5) * (letterSize + letterMarginRight);
            // Row 0 starts at y 135 (20 + 115), leaving room above for the word; each further row
            // adds 135.
            point.y = letterMarginTop + letterSize + (i / 5) * (letterSize + letterMarginTop);
            lettersCoordinate.add(point);
        }
    }

    private void drawLettersBackground(Canvas canvas) {
        Paint paint = new Paint();
        Resources mResources = getResources();
        String imageName;
        int resourceId;
        Bitmap imageBitmap;
        for (int i = 0; i < letters.length(); i++) {
            if (selectedLetter.contains(i)) {
                // The drawable name is the prefix, then letter_pressed_ or letter_unpressed_, then
                // the character; for example, an unpressed k in normal mode looks up
                // letter_unpressed_k.
                imageName = burnDouble + "letter" + "_pressed_" + letters.substring(i, i + 1);
                resourceId = mResources.getIdentifier(imageName, "drawable", getContext().getPackageName());
                imageBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            } else {
                imageName = burnDouble + "letter" + "_unpressed_" + letters.substring(i, i + 1);
                resourceId = mResources.getIdentifier(imageName, "drawable", getContext().getPackageName());
                imageBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            }
            // Every tile is decoded and scaled to a letterSize square on every draw.
            imageBitmap = Bitmap.createScaledBitmap(imageBitmap, letterSize, letterSize, false);
            canvas.drawBitmap(imageBitmap, lettersCoordinate.get(i).x, lettersCoordinate.get(i).y, paint);
        }
    }

    private void drawWord(Canvas canvas, int width) {
        String chr = "";
        for (int i = 0; i < selectedLetter.size(); i++) {
            chr += letters.substring(selectedLetter.get(i), selectedLetter.get(i) + 1);
        }
        // drawLetters keeps the letters' own case for submit; only the drawn copy is upper-cased.
        drawLetters = chr;

        chr = chr.toUpperCase();
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        paint.setTextSize(lettersFontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setUnderlineText(true);
        paint.setColor(getResources().getColor(R.color.letter_color));
        // The baseline sits at letterMarginTop plus half a tile, 77px at width 720, above the
        // first tile row at 135.
        canvas.drawText(chr, width / 2, letterMarginTop + smallLetterSize, paint);
    }


    private void selectLetter() {
        if (lettersId.size() < 2) {
            for (int i = 0; i < letters.length(); i++) {
                // The hit test includes all four edges. After a release the point is (0,0), which
                // lies left of and above the first tile at the 720px layout (x 33, y 135), so no
                // tile matches.
                if (currentPoint.x >= lettersCoordinate.get(i).x && currentPoint.x <= lettersCoordinate.get(i).x + letterSize && currentPoint.y >= lettersCoordinate.get(i).y && currentPoint.y <= lettersCoordinate.get(i).y + letterSize) {
                    if (!selectedLetter.contains(i)) {

                        SoundManager.getInstance(getContext()).playSounds(R.raw.letter);

                        selectedLetter.add(i);
                    }
                }
            }
        }
    }

    public void submit() {
        // drawLetters is filled only in onDraw, and the listener must be set before this call.
        drawLettersListener.returnDrawLetters(drawLetters);
        selectedLetter.clear();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only press and release are handled; moves are ignored, so choosing several letters takes
        // separate taps. Every event is consumed.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPoint.x = (int) ev.getX();
                currentPoint.y = (int) ev.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                currentPoint.x = 0;
                currentPoint.y = 0;

                lettersId.clear();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes and positions are recomputed from the current width on every frame, so they follow
        // any width change.
        setValues(getWidth());
        getLettersCoordinate(getWidth());
        drawLettersBackground(canvas);
        drawWord(canvas, getWidth());
        // The hit test runs after painting, so a tile selected here is painted as pressed on a
        // later draw.
        selectLetter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the height is the width minus 200px, so a 720px wide view is
        // 520px tall.
        setMeasuredDimension(widthSize, widthSize - 200);
    }

    /**
     * Receives the selected word when submit is called.
     */
    public interface DrawLettersListener {

        void returnDrawLetters(String letters);
    }
}
