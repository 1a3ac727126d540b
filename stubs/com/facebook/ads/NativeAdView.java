/* Stand-in for the Facebook Audience Network SDK (no served version has the API the app calls). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type { HEIGHT_120, HEIGHT_300 }

    /**
     * Returns an empty View, unlike the SDK's rendered ad.
     */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
