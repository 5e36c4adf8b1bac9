package com.android.common.utils;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The native side of a card page's script calls.
 */
public class EditorNativeObject {

    /** The calls a card page makes: "play" a medium, "dowork" open a work page. */
    public interface JsCall {
        void doWork(JSONObject jsonObject, WebView webView);

        void play(String jsonStr, WebView webView, String comeFrom);
    }
}
