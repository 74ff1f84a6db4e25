// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not served here.
// There is no ad service behind it: no ad ever loads. The view is a plain FrameLayout, so layouts
// that use it as their root still inflate.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The real view registers these for click and impression tracking; with no ad service there
    // is nothing to track.
    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
