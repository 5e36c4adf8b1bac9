package com.elnoren.reader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.cookie.web.CookieStore;
import app.study.mobile.ReaderInitListener;

import com.elnoren.router.reader.bean.CBook;
import com.elnoren.widget.ReaderEx4Phone;

import java.io.File;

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

    /**
     * Opens the book's file (CBook.getPath) in the reader screen.
     */
    public static void openBook(Activity activity, CBook book) {
        Intent intent = new Intent(activity, ReaderEx4Phone.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(book.getPath())));
        activity.startActivity(intent);
    }
}
