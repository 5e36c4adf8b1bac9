/*
 * Hosts the folder picker inside a BaseFragment2 container, next to a web view taken from the
 * layout. On first creation the container is attached, then the PptFolderFragment built from the
 * intent's extras is placed in it and reports back to it. A PptFolderBackHandler decides whether
 * back moves the web view back or leaves the screen.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import app.misavio.listener.PptFolderBackHandler;
import app.misavio.listener.PptFolderFragment;
import app.search.BaseFragment2;

import com.elnoren.mobile.R;

/**
 * Picks the folder that courseware is moved to: extras "course", "parentFolder" and "moveList" go
 * to the folder list, whose pick comes back as the result's "folder"; opened folders stack up and
 * back pops them.
 */
public class PptFolderListActivity extends FragmentActivity {

    public WebView webView;
    public PptFolderBackHandler backHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_fragment_host);
        webView = (WebView) findViewById(R.id.webView);
        // Created before the fragments so that onBackPressed can always ask it.
        backHandler = new PptFolderBackHandler(this);
        if (savedInstanceState == null) {
            BaseFragment2 container = new BaseFragment2();
            // commitNow attaches the container at once, because replaceFragment is called on it in
            // the next lines.
            getSupportFragmentManager().beginTransaction().add(R.id.container, container).commitNow();
            PptFolderFragment fragment = PptFolderFragment.newInstance(getIntent().getExtras());
            fragment.setCallback(container);
            container.replaceFragment(fragment, false);
        }
    }

    @Override
    public void onBackPressed() {
        // When the handler allows it, back steps back in the web view instead of closing the
        // screen.
        if (backHandler.isBackAllowed()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    public static WebView getWebView(PptFolderListActivity activity) {
        return activity.webView;
    }
}
