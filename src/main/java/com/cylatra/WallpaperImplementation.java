/*
 * Draws the wallpaper when the surface changes and again each time it becomes visible. Each draw
 * reads the background file name and the actor state from TornadoSharedPreferences afresh. The
 * background is stretched to the whole canvas, and the actor is drawn at its own size in the
 * centre.
 */
package com.cylatra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.application.Util;

/**
 * The live wallpaper: the stored background scaled to the surface, the stored actor centred on it.
 */
public class WallpaperImplementation extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas can give null when the surface is not ready; then nothing is drawn and
            // there is nothing to unlock.
            if (canvas == null) {
                return;
            }
            try {
                Bitmap background = Util.loadBitmap(WallpaperImplementation.this,
                        TornadoSharedPreferences.getBackgroundState());
                canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                int actor = TornadoSharedPreferences.getActorState();
                // While the actor state equals DEFAULT_ACTOR_STATE, DEFAULT_ACTOR_NAME is loaded;
                // any other state is taken as an index into SettingsActivity.ACTORS.
                Bitmap image = Util.loadBitmap(WallpaperImplementation.this,
                        actor == TornadoSharedPreferences.DEFAULT_ACTOR_STATE
                                ? TornadoSharedPreferences.DEFAULT_ACTOR_NAME : SettingsActivity.ACTORS[actor]);
                // For example, a 100×100 actor on a 200×300 canvas is drawn at (50, 100), since
                // (200-100)/2 = 50 and (300-100)/2 = 100.
                canvas.drawBitmap(image, (canvas.getWidth() - image.getWidth()) / 2f,
                        (canvas.getHeight() - image.getHeight()) / 2f, null);
            } finally {
                // In finally, so the locked canvas is posted back even when loading or drawing
                // throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
