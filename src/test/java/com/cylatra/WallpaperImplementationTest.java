/*
 * Checks the wallpaper engine's pixel output by drawing into a plain 200×300 bitmap with native
 * graphics. It draws first with nothing stored and then with a stored actor and background. The
 * centre pixel shows the actor and the bottom-right pixel shows the stretched background.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.cylatra.application.TornadoSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperImplementationTest {

    private static int drawCentreAndCorner(WallpaperService.Engine engine, int[] corner) {
        final Bitmap surface = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // The proxy's lockCanvas returns a canvas over the bitmap and every other method returns
        // null, which covers the void unlockCanvasAndPost that the engine calls afterwards.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("lockCanvas") ? new Canvas(surface) : null;
                    }
                });
        // onSurfaceChanged is what triggers the engine's draw.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 200, 300);
        corner[0] = surface.getPixel(199, 299);
        // (100, 150) is the centre of the surface, where the centred actor sits.
        return surface.getPixel(100, 150);
    }

    /** The backgrounds are JPEGs, whose decoders may differ by a step or two per channel. */
    private static void assertNear(int expected, int actual) {
        // Checks all four 8-bit channels, alpha included: 0xFF00838F against 0xFF02808F passes,
        // since no channel differs by more than 3.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) <= 4);
        }
    }

    @Test
    public void engineDrawsTheStoredBackgroundAndActor() {
        WallpaperService.Engine engine = Robolectric.setupService(WallpaperImplementation.class).onCreateEngine();
        int[] corner = new int[1];
        // Nothing stored yet: the default actor (an orange disc) over background0 (teal).
        assertEquals(0xFFE64A19, drawCentreAndCorner(engine, corner));
        assertNear(0xFF00838F, corner[0]);

        // The same engine is reused because it reads the stored state at each draw, so no new
        // engine is needed.
        TornadoSharedPreferences.setActorState(1);
        TornadoSharedPreferences.setBackgroundState("background1.jpg");
        // multi_actor.png (a purple square) over background1 (navy), scaled to the whole surface.
        assertEquals(0xFF7B1FA2, drawCentreAndCorner(engine, corner));
        assertNear(0xFF1A237E, corner[0]);
    }
}
