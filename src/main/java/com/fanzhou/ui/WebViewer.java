/*
 * Bridges a web page and this screen. The page's calls arrive as raw strings and are queued to the
 * handler, and JsBridge later parses them as JSON objects. It then either changes the screen
 * (close, title, open) or sends a named event back into the page. The handler and the bridge must
 * both exist before the page can call in, and onCreate makes sure of that.
 */
package com.fanzhou.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.webkit.JavascriptInterface;

import app.common.util.AnimationUtil;
import app.ui2.WebViewerActivity;
import app.ui2.WebViewerHandler;
import app.ui2.WebViewerSwipeHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web page screen whose page talks to the app: what the page posts to "androidjsbridge" comes in
 * on a binder thread and is handed to the UI thread by a WebViewerHandler, where the js bridge
 * runs it. A right swipe closes the screen.
 */
public class WebViewer extends WebViewerActivity {
    public static final String JS_INTERFACE_NAME = "androidjsbridge";

    public JsBridge jsBridge;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureDetector(new GestureDetector(this, new WebViewerSwipeHandler(this, this)));
        // The bridge and handler are created before the interface is registered, so a call from
        // the page never finds handler still null.
        jsBridge = new JsBridge();
        handler = new WebViewerHandler(this);
        webClient.getWebView().addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
    }

    /**
     * Called by the page; only hands the message on.
     */
    public class JsInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            // The what code 1 is all that separates a message from a callback (code 2) when the
            // handler gets it; the string is passed on unparsed.
            handler.obtainMessage(1, message).sendToTarget();
        }

        @JavascriptInterface
        public void postCallback(String message) {
            handler.obtainMessage(2, message).sendToTarget();
        }
    }

    /**
     * Runs the page's messages, JSON {"name": ..., "data": ...}, on the UI thread.
     */
    public class JsBridge {

        /**
         * "close" closes the screen, "title" shows data as the title, "open" loads data as the
         * new page; other names are logged and dropped.
         */
        public void dispatch(String message) {
            JSONObject json = parse(message);
            if (json == null) {
                return;
            }
            // optString gives an empty string for a missing key, so a message without name falls
            // to the log branch, and a title message without data sets an empty title.
            String name = json.optString("name");
            String data = json.optString("data");
            if ("close".equals(name)) {
                AnimationUtil.finishWithAnimation(WebViewer.this);
            } else if ("title".equals(name)) {
                titleView.setText(data);
            } else if ("open".equals(name)) {
                // An empty address is skipped, so {"name":"open"} loads nothing.
                if (data.length() > 0) {
                    webClient.loadUrl(data);
                }
            } else {
                Log.d(TAG, "unhandled js message: " + name);
            }
        }

        /**
         * Answers the page: triggers name on its jsBridge with data.
         */
        public void callback(String message) {
            JSONObject json = parse(message);
            if (json == null || json.optString("name").length() == 0) {
                return;
            }
            // JSONObject.quote makes a quoted string literal of the value's text, so a number 5
            // reaches the page as "5" with quotes; a missing data key passes null instead.
            Object data = json.opt("data");
            webClient.triggerJs(json.optString("name"), data == null ? null : JSONObject.quote(String.valueOf(data)));
        }

        private JSONObject parse(String message) {
            // Null text and malformed text both give null, which both callers treat as nothing to
            // do; only the malformed text is logged.
            if (message == null) {
                return null;
            }
            try {
                return new JSONObject(message);
            } catch (JSONException e) {
                Log.w(TAG, "bad js message: " + message);
                return null;
            }
        }
    }
}
