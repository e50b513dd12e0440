/*
 * Shows the terms page in a WebView under a toolbar whose up arrow acts as the back button.
 */
package com.dratelio.hero_vpn_pro.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dratelio.hero_vpn_prp.R;

public class TermsToUseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_to_use);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed, so these calls need
        // setSupportActionBar to run first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = findViewById(R.id.terms_to_use_view);
        webView.loadUrl("https://policy.example/privacy.html");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply goes back instead of opening a parent activity, and returning true
        // marks the event as handled.
        onBackPressed();
        return true;
    }
}
