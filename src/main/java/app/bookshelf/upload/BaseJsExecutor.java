/*
 * Shared base for handlers that serve one named event from a web page. canHandle matches an
 * incoming name against eventName, subclasses implement execute, and replies travel back through
 * sendEventData and triggerJs as a jsBridge.trigger call run in the WebView. destory clears
 * activity and webView; after that triggerJs silently does nothing.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import java.util.ArrayList;

public abstract class BaseJsExecutor implements ClientHandler {
    public Fragment fragment;
    public Activity activity;
    /**
     * Subclasses assign this in their constructors; while it stays empty, canHandle returns false
     * for every event.
     */
    public String eventName = "";
    public WebView webView;
    public ArrayList<String> seenValues = new ArrayList<>();

    public static final int MAX_SIZE = 256;

    public BaseJsExecutor(Fragment fragment, WebView webView) {
        this.fragment = fragment;
        // Captured once here; Fragment.getActivity returns null when the fragment is not attached,
        // and that null would be kept.
        this.activity = fragment.getActivity();
        this.webView = webView;
    }

    @Override
    public boolean canHandle(String eventName) {
        // An empty name on either side means no match.
        if (TextUtils.isEmpty(getEventName()) || TextUtils.isEmpty(eventName)) {
            return false;
        }
        return getEventName().equals(eventName);
    }

    public String getEventName() {
        return this.eventName;
    }

    public void sendEventData(String webData) {
        triggerJs(getEventName(), webData);
    }

    @Override
    public void destory() {
        activity = null;
        webView = null;
    }

    /**
     * Linear scan that returns the list size after adding, e.g. "a" gives 1, then "b" gives 2, and
     * a repeated "a" returns MAX_SIZE + 1 = 257 with the list unchanged; value must not be null,
     * since value.equals would throw.
     */
    public int addUniqueValue(String value) {
        for (String seen : seenValues) {
            if (value.equals(seen)) {
                return MAX_SIZE + 1;
            }
        }
        seenValues.add(value);
        return seenValues.size();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no current focus there is nothing to hide.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void triggerJs(String event, String data) {
        // data is inserted unquoted as a JavaScript expression, so callers pass JSON text: event
        // CLIENT_X with {"a":1} yields jsBridge.trigger('CLIENT_X', {"a":1}).
        String call = String.format("jsBridge.trigger('%s', %s)", event, data);
        if(webView!=null) {
            webView.loadUrl("javascript:" + call);
        }
    }

    @Override
    public abstract void execute(String msg);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
