/*
 * Fetches a JSON list of borrowing entries on a background thread and turns it into an activity
 * result for its caller. onCreate shows the toast and starts the thread. load makes the request
 * and parses the reply. It then tells BorrowingLoadingHandler, through message codes, to close the
 * loading hint or report no content, and finally sets the result and finishes.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.clearcache.ui.BorrowingLoadingHandler;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.PersonalCenterInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the borrowing entries of the library from the "url" it is given while a loading hint
 * shows. One entry returns result 1 with its page ("url", "title") for the borrowing viewer;
 * several return result 2 with the list ("pcInfo") for the personal center; none shows a hint.
 */
public class BorrowingInformationLoading extends Activity {

    /**
     * Message codes for BorrowingLoadingHandler; the static getters expose them to it.
     */
    private static final int WHAT_NO_CONTENT = 1;
    private static final int WHAT_CLOSE_LOADING = 2;

    private BorrowingLoadingHandler handler;

    public static int getWhatNoContent(BorrowingInformationLoading loading) {
        return WHAT_NO_CONTENT;
    }

    public static int getWhatCloseLoading(BorrowingInformationLoading loading) {
        return WHAT_CLOSE_LOADING;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new BorrowingLoadingHandler(this);
        final String url = getIntent().getStringExtra("url");
        ToastUtils2.showText(this, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(url);
            }
        }).start();
    }

    private void load(String url) {
        ArrayList<PersonalCenterInfo> infos = null;
        try {
            // A blocking call, which is why load runs off the main thread.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (response.isSuccessful() && response.body() != null) {
                    infos = new Gson().fromJson(response.body().string(),
                            new TypeToken<ArrayList<PersonalCenterInfo>>() {}.getType());
                }
            } finally {
                // Closed in finally so the response is released even when reading or parsing
                // throws.
                response.close();
            }
        } catch (Exception e) {
            // Any failure, from the network or from parsing, leaves infos null and is then
            // reported as no content.
            e.printStackTrace();
        }
        // The loading hint is closed on every path, before the outcome is checked.
        handler.sendEmptyMessage(WHAT_CLOSE_LOADING);
        if (infos == null || infos.isEmpty()) {
            handler.sendEmptyMessage(WHAT_NO_CONTENT);
            finish();
            return;
        }
        Intent data = new Intent();
        // Exactly one entry skips the list and hands back its page address and name directly.
        if (infos.size() == 1) {
            data.putExtra("url", infos.get(0).getOpaclendurl());
            data.putExtra("title", infos.get(0).getShowName());
            // The result is set before finish so the caller receives it.
            setResult(1, data);
        } else {
            data.putParcelableArrayListExtra("pcInfo", infos);
            setResult(2, data);
        }
        finish();
    }
}
