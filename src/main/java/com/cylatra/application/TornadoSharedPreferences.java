/*
 * Static accessors over a private SharedPreferences file named "prefs", reached through the
 * context that ContextCarrier.get() returns, storing an int actor state and a string background
 * state. The getters return the defaults below when nothing is saved.
 */
package com.cylatra.application;

import android.app.Activity;
import android.content.SharedPreferences;

public class TornadoSharedPreferences {

    public final static String DEFAULT_ACTOR_NAME = "actor.png";
    public final static String DEFAULT_ACTOR_MULTI_NAME = "multi_actor.png";

    /**
     * getActorState returns -1 until a value has been saved.
     */
    public final static int DEFAULT_ACTOR_STATE = -1;
    public final static String DEFAULT_BACKGROUND_NAME = "background0.jpg";

    /**
     * The saved background state defaults to the default background file name.
     */
    public final static String DEFAULT_BACKGROUND_STATE = DEFAULT_BACKGROUND_NAME;

    public static SharedPreferences getPrefs(){
        return ContextCarrier.get().getSharedPreferences("prefs", Activity.MODE_PRIVATE);
    }
    /**
     * Each call opens a new editor; the setters use apply, which writes to disk asynchronously.
     */
    public static SharedPreferences.Editor getEditor(){
        return getPrefs().edit();
    }

    public final static String ACTOR_STATE = "actor_state";
    public static int getActorState(){
        return getPrefs().getInt(ACTOR_STATE, DEFAULT_ACTOR_STATE);
    }
    public static void setActorState(int value){
        getEditor().putInt(ACTOR_STATE, value).apply();
    }

    public final static String BACKGROUND_STATE = "background_state";
    public static String getBackgroundState(){
        return getPrefs().getString(BACKGROUND_STATE, DEFAULT_BACKGROUND_STATE);
    }
    public static void setBackgroundState(String value){
        getEditor().putString(BACKGROUND_STATE, value).apply();
    }

}
