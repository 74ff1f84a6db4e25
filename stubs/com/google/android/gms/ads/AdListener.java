// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here.
// There is no ad service behind it: no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
