/*
 * Opens the "url" query parameter of the link this activity was started with in
 * WebAppViewerActivity. onCreate only hands a JumpOperation to AccountManager.operateOrLogin, and
 * the static jump does the opening and finishing.
 */
package com.elnoren.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;

import app.launch.ui.JumpOperation;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;

/**
 * Opens a link the app was started with (its "url" parameter) in the web viewer, after a login
 * when the user is signed out.
 */
public class JumpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().operateOrLogin(0, this, new JumpOperation(this));
    }

    public static void jump(JumpActivity activity) {
        Uri link = activity.getIntent().getData();
        String url = link == null ? null : link.getQueryParameter("url");
        // Only a non-null, non-empty value is opened; with no link or no parameter the screen just
        // closes.
        if (url != null && url.length() > 0) {
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", (Parcelable) params);
            activity.startActivity(intent);
        }
        // Finishes in every case, so this screen never stays on the back stack.
        activity.finish();
    }
}
