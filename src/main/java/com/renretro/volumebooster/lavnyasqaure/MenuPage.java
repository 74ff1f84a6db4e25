/*
 * Menu screen that loads two native banners and an interstitial ad, then routes buttons to other
 * screens. The next button shows the interstitial when one is loaded and opens MainActivity once
 * it is closed; without a loaded ad it opens MainActivity directly. Other buttons open the
 * previews screen, share or rate the app, and back goes to the exit screen.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MenuPage extends AppCompatActivity {
    TextView text1,text2,text3,text4,appname,textc;
    InterstitialAd interstitialAd_1;
    public static final int Permission = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmi__menu_page);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Each banner uses its own ad unit and fills its own container, small_banner1 and
        // small_banner2.
        new MyAdClass().nativeAdMobCalled(this, "ca-app-pub-0000000000000000/0000000001", R.id.small_banner1, R.layout.native_medium_banner, false);
        new MyAdClass().nativeAdMobCalled(this, "ca-app-pub-0000000000000000/0000000002", R.id.small_banner2, R.layout.native_medium_banner, false);

        // The first load starts here, so a next press before it finishes falls through to opening
        // MainActivity directly.
        interstitialAd_1 = new InterstitialAd(this);
        interstitialAd_1.setAdUnitId(getResources().getString(R.string.adMobFull1));
        interstitialAd_1.loadAd(new AdRequest.Builder().build());
        interstitialAd_1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested after the current one closes, so a later next press can
                // show one again.
                if (!interstitialAd_1.isLoaded()) {
                    interstitialAd_1.loadAd(new AdRequest.Builder().build());
                }
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        appname = (TextView) findViewById(R.id.appname);
        appname.setSelected(true);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either branch ends in MainActivity: directly here, or through onAdClosed after
                // the ad is shown.
                if (interstitialAd_1.isLoaded()&&interstitialAd_1!=null){
                    interstitialAd_1.show();

                }
                else
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });
        findViewById(R.id.previews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), PreviewsPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new App_Usage().share(MenuPage.this);
            }
        });
        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
       findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new App_Usage().rateMe(MenuPage.this);
            }
        });

// The on-screen back button follows the same path as the system back key.
findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes this screen, then ExitOne is opened, so the menu is not left under the
        // exit screen.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ExitOne.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

}
