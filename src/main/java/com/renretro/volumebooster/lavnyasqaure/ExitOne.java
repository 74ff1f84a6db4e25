/*
 * Exit screen that shows the exit app wall when online, slides in its own menu, and asks for
 * confirmation in a dialog before closing. The wall layout comes from AppwallUtils.exit, built
 * earlier by FirstPage, and is detached again in onDestroy so that shared view can be attached
 * elsewhere later. The main panel starts hidden and appears after two seconds or on the first back
 * press, whichever comes first. Going offline while the screen is in the background finishes it on
 * restart.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class ExitOne extends AppCompatActivity {
    LinearLayout strip_ad,main_activity_layout,layout_ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmi__exit_one);
        // When the "onetime" flag is true it is set to false and FirstPage is launched, so that
        // launch happens only once per setting of the flag.
        boolean onetime=new MyAdClass().sharedPrefepenceReturningBoolean(this,"onetime");
        if(onetime)
        {
            new MyAdClass().sharedPrefepenceAceptingBoolean(this,"onetime",false);
            startActivity(new Intent(getApplicationContext(), FirstPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        }
        layout_ad = (LinearLayout) findViewById(R.id.recyclerView_layout);
        main_activity_layout=(LinearLayout) findViewById(R.id.main_activity_layout);
        // Hidden at first so the app wall is shown alone; the delayed task or back press reveals
        // it.
        main_activity_layout.setVisibility(View.GONE);
        if (AppStatus.getInstance(this).isOnline()) {
            try {
                if (AppwallUtils.exit != null) {
                    // A view can have only one parent, so addView throws if the shared layout is
                    // still attached elsewhere; the empty catch leaves the screen without the wall
                    // in that case.
                    layout_ad.addView(AppwallUtils.exit);

                }
            } catch (Exception ex) {

            }

        }
        else{
            // Offline there is no wall to show, so the panel appears at once.
            main_activity_layout.setVisibility(View.VISIBLE);
        }
        Handler handler = new Handler();
        // After 2000 ms the panel slides up from 150 px below to 1 px over one second and is made
        // visible, whether or not it is already shown.
        handler.postDelayed(new Runnable() {
            public void run() {
                ObjectAnimator anim = ObjectAnimator.ofFloat(main_activity_layout, "translationY", 150, 1);
                anim.setDuration(1000);
                anim.setInterpolator(new LinearInterpolator());
                anim.start();
                main_activity_layout.setVisibility(View.VISIBLE);

            }
        }, 2000);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means returning from the menu does not come back to this exit
                // screen.
                startActivity(new Intent(getApplicationContext(), MenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thanksDialog();
            }
        });

    }

    private void thanksDialog() {
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        dialog.show();
        Typeface font=Typeface.createFromAsset(getAssets(),"teen.ttf");
        // Ad setup runs every time the dialog opens, before the native banner is loaded into the
        // dialog's adView slot.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        NativeBannerIntegrations nativeBannerIntegrations=new NativeBannerIntegrations();
        nativeBannerIntegrations.nativeAdMobCalledForDailog(dialog,this, "ca-app-pub-0000000000000000/0000000001",R.id.adView,R.layout.native_big_banner1,true);
        TextView exit_msg= (TextView) dialog.findViewById(R.id.exit_msg);
        TextView txt1= (TextView) dialog.findViewById(R.id.txt1);
        Typeface font1 = Typeface.createFromAsset(getAssets(),"BreeSerif-Regular.ttf");
        exit_msg.setTypeface(font1);
        txt1.setTypeface(font1);
        exit_msg.setText("\u2665 For using " + getString(R.string.app_name) + " \u2665");
        TextView textView= (TextView) dialog.findViewById(R.id.yes);
        textView.setTypeface(font);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The yes button is the path that closes this screen after confirmation; back
                // presses never do.
                finish();
                }
        });
        TextView textView1= (TextView) dialog.findViewById(R.id.rate);
        textView1.setTypeface(font);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new App_Usage().rateMe(ExitOne.this);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the device is offline when the user returns, the screen is closed rather than shown
        // without its wall.
        if (!AppStatus.getInstance(this).isOnline()) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (AppwallUtils.exit != null) {
                // Detaches the shared exit layout so a later ExitOne can add it to its own
                // container.
                layout_ad.removeAllViews();
            }
        }
        catch (Exception ex){

        }

    }
    @Override
    public void onBackPressed() {
        // super is never called, so back never leaves this screen; it only reveals the panel early
        // with a faster 500 ms slide.
        if(main_activity_layout.getVisibility()!=View.VISIBLE) {
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(main_activity_layout, "translationY", 150, 1);
            anim2.setDuration(500);
            anim2.setInterpolator(new LinearInterpolator());
            anim2.start();
            main_activity_layout.setVisibility(View.VISIBLE);
        }
    }

}
