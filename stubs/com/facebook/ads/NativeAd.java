/* Stand-in for the Facebook Audience Network SDK (no served version has the API the app calls). */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends StubAd {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }
}
