package com.cylatra.application;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Base class for a settings activity whose apply button sets the live wallpaper.
 * Override getWallpaperName to name the wallpaper service class.
 */
public abstract class SettingsActivityDefinition extends SettingsActivityTemplate {

    /**
     * Tries the preview of this app's wallpaper. If no activity handles it, the generic wallpaper
     * chooser is offered.
     */
    @Override protected void onApplyClickListener() {

        try {
            // Make a new component name with the name of the wallpaper.
            ComponentName component = new ComponentName(getPackageName(), getWallpaperName());
            Intent intent = new Intent();

            try {
                // Ask for the live wallpaper preview of our component.
                intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                intent.putExtra(
                        "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        component);
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e) {
                // Otherwise use the live wallpaper chooser.
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                // Throws ActivityNotFoundException when nothing handles the action; the outer
                // catch handles that case.
                startActivityForResult(intent, 0);
            }
        } catch (ActivityNotFoundException e) {
            // If all else fails, fall back to the wallpaper chooser.
            startActivity(Intent.createChooser(new Intent("android.intent.action.SET_WALLPAPER"),
                    "Select Live Wallpaper"));
        }
    }

    /**
     * Returns the class name of the wallpaper service to apply.
     * @return String name of the wallpaper service class.
     */
    public String getWallpaperName() {
        // This is the default service class name; subclasses override it to point at their own
        // service.
        return "com.cylatra.WallpaperImplementation";
    }
}
