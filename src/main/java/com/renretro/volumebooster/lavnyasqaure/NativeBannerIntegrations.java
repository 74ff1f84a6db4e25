package com.renretro.volumebooster.lavnyasqaure;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ads placed into a container inside a dialog, loaded as MyAdClass loads them.
 */
public class NativeBannerIntegrations {

    /** The flag has no effect. */
    public void nativeAdMobCalledForDailog(Dialog dialog, Context context, String adUnitId, int containerId, int layoutId, boolean flag) {
        MyAdClass.loadNativeAd(context, (ViewGroup) dialog.findViewById(containerId), adUnitId, layoutId);
    }
}
