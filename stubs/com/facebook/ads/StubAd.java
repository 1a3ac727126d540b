/* Stand-in for the Facebook Audience Network SDK (no served version has the API the app calls). */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What both ad kinds share here: a load that reaches no network and reports NO_FILL later. */
abstract class StubAd implements Ad {
    AdListener mListener;

    /**
     * Always reports NO_FILL, while the SDK fetches ads.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(StubAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
