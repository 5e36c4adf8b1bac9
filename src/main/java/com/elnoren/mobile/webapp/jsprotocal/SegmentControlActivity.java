/*
 * Builds a web viewer fragment from the Intent's parcelable "webViewerParams" and attaches a
 * SegmentFragmentListener bound to this activity. It then places the fragment in the window's
 * content area. handleCallback ends the screen with the chosen key and value.
 */
package com.elnoren.mobile.webapp.jsprotocal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.jsbridge.handler.SegmentFragmentListener;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

/**
 * Shows the page of a segment (extra "webViewerParams") for a choice: what the page calls back
 * (a key and its value) returns to the caller as the "key" and "value" extras.
 */
public class SegmentControlActivity extends FragmentActivity {

    public WebAppViewerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewerParams params = getIntent().getParcelableExtra("webViewerParams");
        fragment = WebAppViewerFragment.newInstance(params);
        fragment.setFragmentListener(new SegmentFragmentListener(this));
        // replace puts the fragment straight into the window's content view, so no layout file is
        // needed. It runs on every onCreate, including after the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /**
     * Returns the activity it is given, unchanged.
     */
    public static SegmentControlActivity getCallbackTarget(SegmentControlActivity activity) {
        return activity;
    }

    /**
     * The parameter order is value first and key second. The result is always RESULT_OK, and
     * finish follows at once, so the caller receives both extras in one result.
     */
    public void handleCallback(String value, String key) {
        Intent data = new Intent();
        data.putExtra("key", key);
        data.putExtra("value", value);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
