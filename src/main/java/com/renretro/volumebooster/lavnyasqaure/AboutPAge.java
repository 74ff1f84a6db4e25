/*
 * Shows the about layout and, when the next view is tapped, brings MenuPage to the front.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Says what the app does and leads to MenuPage.
 */
public class AboutPAge extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmi__about_page);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CLEAR_TOP plus SINGLE_TOP, a MenuPage already in the task has the
                // activities above it finished and receives this intent through onNewIntent
                // instead of being created again.
                startActivity(new Intent(getApplicationContext(), MenuPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }
}
