// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here.
// There is no ad service behind it: no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {
    /** The "no fill" error code: the request went through but no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
