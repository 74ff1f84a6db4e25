package com.renretro.volumebooster.lavnyasqaure;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Rating and sharing the app through its store page.
 */
public class App_Usage {

    public void rateMe(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppwallUtils.PlayStoreAppUrl(activity))));
    }

    /** Offers the app's name and store page as plain text through a chooser. */
    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + AppwallUtils.PlayStoreAppUrl(activity));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }
}
