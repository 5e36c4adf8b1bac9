/*
 * Fits WebViewerActivity to newspaper pages by filling its hooks: the layout, the extra page
 * buttons, and the start address taken from the "jsonurl" extra. ViewerBackListener handles the
 * back button's clicks, while the forward button is handled inline. The static getters hand both
 * buttons to code outside the class.
 */
package com.fanzhou.scholarship.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.scholarship.async.ViewerBackListener;
import app.scholarship.async.ViewerWebClient;
import app.ui2.WebViewerActivity;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A newspaper page ("jsonurl", with "title" and "dxid") in the web viewer, with buttons to step
 * back and forward through the pages read.
 */
@NBSInstrumented
public class NewsPaperWebViewer extends WebViewerActivity {

    public String dxid;
    public Button pageBackButton;
    public Button pageForwardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dxid and the web client listener are set before super.onCreate, so they already hold
        // their values during the base class's setup.
        dxid = getIntent().getStringExtra("dxid");
        webClientListener = new ViewerWebClient(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupLayout() {
        setContentView(R.layout.newspaper_webviewer);
    }

    @Override
    public void injectViews() {
        super.injectViews();
        pageBackButton = (Button) findViewById(R.id.btnWebBack);
        pageForwardButton = (Button) findViewById(R.id.btnWebForward);
        pageBackButton.setOnClickListener(new ViewerBackListener(this));
        pageForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the whole click handling.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Forward moves only when the web view has history ahead; otherwise the tap does
                // nothing.
                if (webClient.webView.canGoForward()) {
                    webClient.webView.goForward();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void loadUrlFromIntent() {
        url = getIntent().getStringExtra("jsonurl");
    }

    public static Button getBackButton(NewsPaperWebViewer viewer) {
        return viewer.pageBackButton;
    }

    public static Button getForwardButton(NewsPaperWebViewer viewer) {
        return viewer.pageForwardButton;
    }
}
