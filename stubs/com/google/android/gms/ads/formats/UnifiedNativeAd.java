// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not served here.
// There is no ad service behind it: no ad ever loads, so no instance is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
