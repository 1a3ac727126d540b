package com.cylatra.application.ads;

/**
 * The ad placements that SettingsActivityTemplate requests and shows.
 */
public enum AdTypes {
    /**
     * The constants' order fixes their ordinal values.
     */
    NATIVE,
    INTERSTITIAL_OPEN,
    INTERSTITIAL_RANDOM
}
