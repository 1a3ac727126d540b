/*
 * Resolves the launcher activity through the package manager and builds that class with the launch
 * intent. It then advances the main looper by eight seconds and prints the activity class, the
 * application class and whether the loader dialog is still showing. Finally it prints the text of
 * each TextView with area on screen.
 */
package com.cylatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.application.SettingsActivityTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as a launcher would, lets the loader run out and prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The later cast to SettingsActivityTemplate throws if the launcher activity does not
        // extend it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        System.out.println("Started " + activity.getClass().getName() + " in " + app.getClass().getName()
                + "; loader showing after 8 s: " + ((SettingsActivityTemplate) activity).myDialog.isShowing());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // getGlobalVisibleRect is false for views with no visible area on screen, so hidden texts
        // are left out.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in order after their parent, depth first, so texts print in
        // view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
