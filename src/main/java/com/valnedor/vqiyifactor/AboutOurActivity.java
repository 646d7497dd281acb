/*
 * Shows a screen with a round header image and a back control that closes it.
 */
package com.valnedor.vqiyifactor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnedor.vqiyifactor.untils.FrescoLoadUntil;

public class AboutOurActivity extends AppCompatActivity {
    SimpleDraweeView head;
    RelativeLayout back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutouractivity);
        head=findViewById(R.id.head);
        FrescoLoadUntil.displayImage(head,"res://com.merchant.cn/2130903077",FrescoLoadUntil.getRoundOptions(this));

        back=findViewById(R.id.tv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this screen only, which returns the user to the screen that
                // started it.
                AboutOurActivity.this.finish();
            }
        });
    }
}
