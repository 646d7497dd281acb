/*
 * Opens the address in the intent's "url" extra by adding a CommonChildFragment for it into
 * web_content. The back control only finishes the activity.
 */
package com.valnedor.vqiyifactor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shows the page of the "url" extra in a CommonChildFragment, under a back control.
 */
public class WebviewOneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewactivity);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the one it already holds, and adding again would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_content, new CommonChildFragment(getIntent().getStringExtra("url")))
                    .commit();
        }
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
