/*
 * A full-screen loading dialog whose first constructor starts an 8-second countdown as soon as the
 * dialog is built, not when it is shown. Every 800 ms it cycles the dots, and in the last four
 * seconds it changes the heading text. When the countdown ends it runs the action passed to
 * setOnFinishAction.
 */
package com.cylatra.application;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.cylatra.template.R;

public class LoaderDialog extends Dialog {

    private TextView loadingText;
    private TextView dots;
    private TextView appNameLoader;
    private Context mContext;

    private Runnable mOnFinishAction;


    public LoaderDialog(Context context) {
        super(context,R.style.BaseAppTheme);
        mContext = context;

        setContentView(R.layout.dialog_loader);

        loadingText = (TextView)findViewById(R.id.text_load);
        appNameLoader = (TextView)findViewById(R.id.app_title);
        dots = (TextView)findViewById(R.id.text_dots);

        loadingText.setTypeface(Util.getAppTypeface(mContext));
        appNameLoader.setTypeface(Util.getAppTypeface(mContext));
        dots.setTypeface(Util.getAppTypeface(mContext));

        // Animate the dots, then run the finish action when the timer ends
        int timer = 8000;
        new CountDownTimer(timer, 800) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is counted in 800 ms steps: 7200/800 = 9 and 9 % 3 = 0 gives
                // "..."; 6400 gives 8 and "."; 5600 gives 7 and "..".
                if (millisUntilFinished / 800 % 3 == 0) {
                    dots.setText("...");
                } else if (millisUntilFinished / 800 % 3 == 1) {
                    dots.setText("..");
                } else {
                    dots.setText(".");
                }

                // Change the top text when it has been a few seconds
                if (millisUntilFinished < 4000) {
                    loadingText.setText("Loading elements");
                }
            }

            @Override
            public void onFinish() {
                // There is no null check, so setOnFinishAction must be called within eight seconds
                // of construction.
                mOnFinishAction.run();
            }
        }.start();
    }

    /**
     * These constructors skip the layout and the timer, so the text views stay null and no finish
     * action ever runs.
     */
    public LoaderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoaderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onBackPressed() {
        // Not calling super keeps Back from closing the dialog, and it also makes the dialog no
        // longer cancelable.
        setCancelable(false);
    }

    public void setOnFinishAction(Runnable action) {
        mOnFinishAction = action;
    }
}
