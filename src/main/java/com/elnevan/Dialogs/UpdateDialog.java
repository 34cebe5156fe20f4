/*
 * Shows a full-screen prompt to update the app. The yes button opens the app's store listing and
 * the no button just closes the dialog. onCreate prepares the window and inflates the layout, then
 * looks up the views, applies the custom font to the three texts and attaches this class as the
 * click listener before playing the popup sound. Both buttons end by dismissing the dialog.
 */
package com.elnevan.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevan.Helpers.SoundManager;
import com.elnevan.R;

public class UpdateDialog extends Dialog implements View.OnClickListener
{

    private ImageView btnYes, btnNo;
    private TextView updateTxt1,
            updateTxt2, updateTxt3;

    public UpdateDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must be requested before the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_update);
        setDimensions();

        // This is the class's own no-argument helper, not Dialog's lookup that it calls inside. It
        // must run before setTypeface and setOnClickListener, because both use the fields it
        // fills.
        findViewById();
        setTypeface();
        setOnClickListener();
        SoundManager.getInstance(getContext()).playSounds(R.raw.popup);
    }

    private void setDimensions()
    {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.customDialogAnimation;
        getWindow().setAttributes(lp);
    }


    private void findViewById()
    {
        updateTxt1 = findViewById(R.id.update_txt1);
        updateTxt2 = findViewById(R.id.update_txt2);
        updateTxt3 = findViewById(R.id.update_txt3);
        btnNo = findViewById(R.id.btnNo);
        btnYes = findViewById(R.id.btnYes);

    }

    private void setTypeface()
    {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font));
        updateTxt3.setTypeface(typeface);
        updateTxt1.setTypeface(typeface);
        updateTxt2.setTypeface(typeface);
    }

    private void setOnClickListener()
    {
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        // Yes and no are the only ids handled, and both paths close the dialog.
        switch (v.getId())
        {
            case R.id.btnNo:
                SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                dismiss();
                break;
            case R.id.btnYes:
                // If no app can handle the store address, startActivity throws. The catch logs
                // under SoundManager's tag, and the dismiss below still runs, so the tap closes
                // the dialog instead of crashing.
                try
                {
                    SoundManager.getInstance(getContext()).playSounds(R.raw.click);
                    String url = "https://play.google.com/store/apps/details?id=com.WG.ElneVanSwipeTheLettersWordGame.Connect.Word.Puzzles";
                    Uri uri = Uri.parse(url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(goToMarket);
                }
                catch (Exception e)
                {
                    Log.i(SoundManager.TAG, "Neispravan link za apliakciju");
                }
                dismiss();
                break;

        }
    }
}
