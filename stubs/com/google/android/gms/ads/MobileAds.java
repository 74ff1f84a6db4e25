// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here.
// There is no ad service behind it: no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to set up: there is no ad service. */
    public static void initialize(Context context, String applicationId) {
    }
}
