/*
 * Turns an AppInfo passed in the intent into WebViewerParams and starts WebAppViewerActivity with
 * them, or shows a short message when there is no url. The activity finishes in both cases, so it
 * never shows a screen of its own.
 */
package com.elnoren.mobile.webapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.webapp.WebViewerParams;

/**
 * Opens a subject app (the AppInfo under "appInfo" in the "args" bundle) in the web viewer with
 * its name, url and tool settings, then closes itself.
 */
public class SubjectRedirectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        AppInfo appInfo = args == null ? null : (AppInfo) args.getParcelable("appInfo");
        // Missing args, a missing AppInfo and an empty url all end up here, so a bad launch gives
        // the message instead of an empty page.
        if (appInfo == null || appInfo.getUrl() == null || appInfo.getUrl().length() == 0) {
            Toast.makeText(this, R.string.subject_no_url, Toast.LENGTH_SHORT).show();
        } else {
            WebViewerParams params = new WebViewerParams();
            params.setUrl(appInfo.getUrl());
            params.setTitle(appInfo.getName());
            params.setUseClientTool(appInfo.getUseClientTool());
            Intent intent = new Intent(this, WebAppViewerActivity.class);
            // The cast selects the Parcelable overload of putExtra, which matches the
            // getParcelableExtra read in WebAppViewerActivity.readParams.
            intent.putExtra("webViewerParams", (Parcelable) params);
            startActivity(intent);
        }
        finish();
    }
}
