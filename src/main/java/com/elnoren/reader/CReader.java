package com.elnoren.reader;

import app.cookie.web.CookieStore;
import app.study.mobile.ReaderInitListener;

/**
 * Entry point of the reader: holds what the app gives it at start (its callback, the user agent
 * and the cookie store for the reader's requests).
 */
public class CReader {
    public static boolean DEVELOP = false;

    private static CReader instance;

    private ReaderInitListener callback;
    private String userAgent;
    private CookieStore cookieHandler;

    public static synchronized CReader get() {
        if (instance == null) {
            instance = new CReader();
        }
        return instance;
    }

    public void init(ReaderInitListener callback) {
        this.callback = callback;
    }

    public void initHTTP(String userAgent, CookieStore cookieHandler) {
        this.userAgent = userAgent;
        this.cookieHandler = cookieHandler;
    }

    public ReaderInitListener getCallback() {
        return callback;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public CookieStore getCookieHandler() {
        return cookieHandler;
    }

    /**
     * The signed-in user's puid, as the app's callback reports it.
     */
    public String getUserPuid() {
        return callback.getUserId();
    }
}
