/* Stand-in for the Facebook Audience Network SDK (no served version has the API the app calls). */
package com.facebook.ads;

public class NativeAdViewAttributes {
    /**
     * Ignores the color, unlike the SDK.
     */
    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        return this;
    }
}
