/* Stand-in for the Facebook Audience Network SDK (no served version has the API the app calls). */
package com.facebook.ads;

public class AdError {
    /** There is no ad network here, so every request ends without an ad. */
    public static final AdError NO_FILL = new AdError();
}
