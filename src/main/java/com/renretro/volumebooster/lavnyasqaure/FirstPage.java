/*
 * Start screen that builds both app walls and attaches the start wall when the device is online.
 * Building the exit wall here gives ExitOne a ready AppwallUtils.exit to show later. The next
 * button and back both lead to AboutPAge.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class FirstPage extends AppCompatActivity {
    LinearLayout layout_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmi__first_page);
        // Both walls must be built before layout_ad reads AppwallUtils.start below.
        AppwallUtils.StartAppWall(this);
        AppwallUtils.ExitAppWall(this);

        layout_ad = (LinearLayout) findViewById(R.id.recyclerView_layout);

        if (AppStatus.getInstance(this).isOnline()) {
            try {
                if (AppwallUtils.start != null) {
                    // The shared layout cannot be added if it still has a parent; the empty catch
                    // then leaves the container empty.
                    layout_ad.addView(AppwallUtils.start);
                }
            } catch (Exception ex) {

            }

        }
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AboutPAge.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (AppwallUtils.start != null) {
                // Removing the views frees the shared start layout to be attached again by a later
                // FirstPage.
                layout_ad.removeAllViews();
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen before AboutPAge is started.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AboutPAge.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
