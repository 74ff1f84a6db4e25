package com.renretro.volumebooster.lavnyasqaure;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Boolean flags kept in the app's preferences, and native ads placed into a screen's container.
 */
public class MyAdClass {
    static final String PREFS_NAME = "app_prefs";

    /** A key that was never written reads true. */
    public boolean sharedPrefepenceReturningBoolean(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public void sharedPrefepenceAceptingBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** The flag has no effect. */
    public void nativeAdMobCalled(Activity activity, String adUnitId, int containerId, int layoutId, boolean flag) {
        loadNativeAd(activity, (ViewGroup) activity.findViewById(containerId), adUnitId, layoutId);
    }

    /**
     * Requests a native ad for the unit. When one loads, layoutId (rooted at a UnifiedNativeAdView
     * holding ad_headline, ad_body and ad_call_to_action) is filled from it and becomes the
     * container's only child. When none loads, the container is left empty and GONE.
     */
    static void loadNativeAd(final Context context, final ViewGroup container, String adUnitId, final int layoutId) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layoutId, container, false);
                        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
                        TextView body = (TextView) adView.findViewById(R.id.ad_body);
                        Button callToAction = (Button) adView.findViewById(R.id.ad_call_to_action);
                        headline.setText(ad.getHeadline());
                        body.setText(ad.getBody());
                        callToAction.setText(ad.getCallToAction());
                        adView.setHeadlineView(headline);
                        adView.setBodyView(body);
                        adView.setCallToActionView(callToAction);
                        adView.setNativeAd(ad);
                        container.removeAllViews();
                        container.addView(adView);
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
