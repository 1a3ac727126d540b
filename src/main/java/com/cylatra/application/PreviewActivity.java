package com.cylatra.application;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the system for the live-wallpaper preview of this app's wallpaper, or offers the wallpaper
 * chooser when nothing handles that, then finishes.
 */
public class PreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class name is a string, so renaming WallpaperImplementation needs this changed too.
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                new ComponentName(getPackageName(), "com.cylatra.WallpaperImplementation"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    "Select Live Wallpaper"));
        }
        // Finishes in both branches, so this activity never stays on the back stack.
        finish();
    }
}
