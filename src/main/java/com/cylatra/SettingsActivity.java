/*
 * Supplies the settings screen with two image lists, the actors and the backgrounds, each an
 * ImageAdapter whose selection is read from and written to TornadoSharedPreferences. Actors are
 * stored as an index into ACTORS and backgrounds as a file name from BACKGROUNDS, so the two
 * adapters map positions to stored values differently. firstTime seeds a random choice while the
 * actor state still equals DEFAULT_ACTOR_STATE. randomize then rebinds both lists so they show the
 * new choice.
 */
package com.cylatra;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.cylatra.application.SettingsActivityDefinition;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.application.Util;
import com.cylatra.application.selector.ImageAdapter;

import java.util.Arrays;
import java.util.Random;

/**
 * The launcher: the settings screen with this app's actors and backgrounds from the assets.
 */
public class SettingsActivity extends SettingsActivityDefinition {

    /**
     * WallpaperImplementation indexes this array with the stored actor state, so the order of its
     * entries is part of what gets stored.
     */
    static final String[] ACTORS = {TornadoSharedPreferences.DEFAULT_ACTOR_NAME,
            TornadoSharedPreferences.DEFAULT_ACTOR_MULTI_NAME};
    static final String[] BACKGROUNDS = {TornadoSharedPreferences.DEFAULT_BACKGROUND_NAME,
            "background1.jpg", "background2.jpg"};

    private final Random mRandom = new Random();

    private final ImageAdapter mActors = new ImageAdapter(ACTORS) {
        @Override
        protected int getStoredPosition() {
            return TornadoSharedPreferences.getActorState();
        }

        @Override
        protected void store(int position) {
            TornadoSharedPreferences.setActorState(position);
        }
    };

    private final ImageAdapter mBackgrounds = new ImageAdapter(BACKGROUNDS) {
        @Override
        protected int getStoredPosition() {
            // indexOf gives -1 when the stored name is not in BACKGROUNDS, and then no item is
            // bound as selected.
            return Arrays.asList(BACKGROUNDS).indexOf(TornadoSharedPreferences.getBackgroundState());
        }

        @Override
        protected void store(int position) {
            TornadoSharedPreferences.setBackgroundState(BACKGROUNDS[position]);
        }
    };

    @Override
    public RecyclerView.Adapter getActorsAdapter() {
        return mActors;
    }

    @Override
    public RecyclerView.Adapter getBackgroundsAdapter() {
        return mBackgrounds;
    }

    @Override
    public Bitmap getActorHint() {
        return Util.loadBitmap(this, TornadoSharedPreferences.DEFAULT_ACTOR_NAME);
    }

    @Override
    public void randomize() {
        TornadoSharedPreferences.setActorState(mRandom.nextInt(ACTORS.length));
        TornadoSharedPreferences.setBackgroundState(BACKGROUNDS[mRandom.nextInt(BACKGROUNDS.length)]);
        // Both lists rebind, so each item re-reads getStoredPosition and the newly stored choice
        // shows selected.
        mActors.notifyDataSetChanged();
        mBackgrounds.notifyDataSetChanged();
    }

    @Override
    protected void firstTime() {
        if (TornadoSharedPreferences.getActorState() == TornadoSharedPreferences.DEFAULT_ACTOR_STATE) {
            randomize();
        }
    }

    @Override
    public void registerListeners() {
    }
}
