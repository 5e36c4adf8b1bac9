/*
 * A spinner screen that resolves a book protocol through the path server. onCreate reads usestyle
 * from the protocol's query, builds an AsynPathRequest on a single-thread executor and a
 * DefaultHttpClient, and starts it with RequestCallback. The callback moves the answer to the main
 * thread, where onPathResponse returns it, opens the reader first, or fails. This screen owns the
 * executor and shuts it down in onDestroy.
 */
package com.elnoren.pathserver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;

import app.lib.http.HttpAsyncService;
import app.lib.pathserver.DefaultUrlFactory;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asks the path server where the book of a book protocol ("bookProtocal" extra) lies. With
 * usestyle 2 in the protocol the answer goes back to the caller (RESULT_OK with "usestyle",
 * "response" and "bookProtocal") to put the book on the shelf; otherwise the reader
 * ("readerAction") is opened on it and the caller gets usestyle 1. A failed request finishes with
 * RESULT_FIRST_USER + 1, which the callers hand to their path handler.
 */
public class PathRequestActivity extends Activity {
    /**
     * RESULT_FIRST_USER is 1, so this value is 2.
     */
    public static final int RESULT_REQUEST_FAILED = RESULT_FIRST_USER + 1;
    public static final int STYLE_READ = 1;
    public static final int STYLE_ADD_SHELF = 2;

    public String bookProtocal;
    public int usestyle = STYLE_READ;
    public ExecutorService executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        bookProtocal = getIntent().getStringExtra("bookProtocal");
        if (TextUtils.isEmpty(bookProtocal)) {
            // An empty or missing protocol fails at once, before any network work starts.
            finishWith(RESULT_REQUEST_FAILED, null);
            return;
        }
        try {
            // Reads the URI's query pairs; if there are several usestyle pairs the last one wins,
            // and a protocol with no query keeps the default of 1. For example, ?usestyle=2 gives
            // STYLE_ADD_SHELF.
            List<NameValuePair> params = URLEncodedUtils.parse(new URI(bookProtocal.trim()), DefaultUrlFactory.CHARSET);
            for (NameValuePair pair : params) {
                if (pair.getName().equals("usestyle")) {
                    usestyle = Integer.parseInt(pair.getValue().trim());
                }
            }
        } catch (Exception e) {
            // A bad URI and a value that isn't a number both fall back to reading.
            usestyle = STYLE_READ;
        }
        // One worker thread runs the HTTP call; shutdownNow in onDestroy interrupts it if the
        // screen closes first.
        executor = Executors.newSingleThreadExecutor();
        AsynPathRequest request = new AsynPathRequest();
        request.creator = new DefaultUrlFactory();
        request.setClient(new PooledHttpService(executor, new DefaultHttpClient()));
        request.setUserName(getIntent().getStringExtra("userName"));
        request.setUniqueId(getIntent().getStringExtra("uniqueId"));
        request.request(bookProtocal, new RequestCallback());
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    private void onPathResponse(PathResponse response) {
        // A response that arrives after the screen has started finishing is dropped, so it neither
        // opens the reader nor changes the result.
        if (isFinishing()) {
            return;
        }
        if (response == null) {
            finishWith(RESULT_REQUEST_FAILED, null);
            return;
        }
        Intent data = new Intent();
        data.putExtra("usestyle", usestyle);
        data.putExtra("response", response);
        data.putExtra("bookProtocal", bookProtocal);
        // Any value other than 2, not just 1, opens the reader; the result still carries the
        // usestyle as parsed.
        if (usestyle != STYLE_ADD_SHELF) {
            String readerAction = getIntent().getStringExtra("readerAction");
            Intent reader = new Intent(readerAction);
            // Restricted to this app's package, so the action resolves only within it.
            reader.setPackage(getPackageName());
            // The reader receives all of this screen's extras plus the response under resdata.
            reader.putExtras(getIntent());
            reader.putExtra("resdata", response);
            try {
                startActivity(reader);
            } catch (ActivityNotFoundException e) {
                finishWith(RESULT_REQUEST_FAILED, null);
                return;
            }
        }
        // Reached only when the reader started or was not needed.
        finishWith(RESULT_OK, data);
    }

    private void finishWith(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /**
     * Takes the path server's answer off the request thread.
     */
    private class RequestCallback implements AsynPathRequest.ResponseCallback {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onResponse(String bookurl, final PathResponse response, AsynPathRequest request, IOException e) {
            // Any IOException discards the response, and onPathResponse turns the resulting null
            // into the failure result.
            final PathResponse result = e == null ? response : null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPathResponse(result);
                }
            });
        }
    }

    /**
     * The http service the path request runs on: a plain client on a worker thread.
     */
    private static class PooledHttpService implements HttpAsyncService {
        private final ExecutorService executor;
        private final HttpClient httpClient;

        PooledHttpService(ExecutorService executor, HttpClient httpClient) {
            this.executor = executor;
            this.httpClient = httpClient;
        }

        @Override
        public boolean isReady() {
            // Returns false once the executor has been shut down.
            return !executor.isShutdown();
        }

        @Override
        public Future<HttpResponse> execute(final HttpUriRequest request) {
            return executor.submit(new Callable<HttpResponse>() {
                @Override
                public HttpResponse call() throws Exception {
                    return httpClient.execute(request);
                }
            });
        }

        @Override
        public void send(final HttpUriRequest request, final HttpCallback callback) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    HttpResponse response = null;
                    IOException error = null;
                    try {
                        response = httpClient.execute(request);
                    } catch (IOException e) {
                        error = e;
                    }
                    // If the callback itself throws IOException, it is called once more with that
                    // error and no response; a second failure is dropped, so the callback runs at
                    // most twice.
                    try {
                        callback.onComplete(request, response, null, error);
                    } catch (IOException e) {
                        try {
                            callback.onComplete(request, null, null, e);
                        } catch (IOException ignored) {
                            // the callback has failed twice; nothing more to report
                        }
                    }
                }
            });
        }
    }
}
