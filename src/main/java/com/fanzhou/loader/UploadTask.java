/*
 * An AsyncTask that POSTs one HttpEntity. Set the listener, then call execute. doInBackground
 * sends the body, reads the reply and calls the listener on that same thread, before AsyncTask
 * posts anything to the main thread.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request body (a multipart entity) to a URL off the main thread. The listener hears the
 * outcome on the background thread: status 1 with the reply text as raw data, else status 0 with
 * the error as message.
 */
public class UploadTask extends AsyncTask<Void, Void, Result> {

    public interface OnCompleteListener {
        void onCompleteInBackground(Context context, boolean isSucc, int what, Result status);
    }

    private final Context context;
    private final int what;
    private final String url;
    private final HttpEntity entity;
    private OnCompleteListener onCompleteListener;

    public UploadTask(Context context, int what, String url, HttpEntity entity) {
        // Keeps the application context rather than the one passed in; a null context throws here.
        this.context = context.getApplicationContext();
        this.what = what;
        this.url = url;
        this.entity = entity;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Result result = new Result();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(60000);
            if (entity.getContentType() != null) {
                conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            }
            long length = entity.getContentLength();
            // A known length streams the body with a fixed Content-Length, and an unknown one (-1)
            // uses chunked transfer with the default chunk size. Without either mode,
            // HttpURLConnection buffers the whole body in memory before sending.
            if (length >= 0) {
                conn.setFixedLengthStreamingMode(length);
            } else {
                conn.setChunkedStreamingMode(0);
            }
            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.close();
            int code = conn.getResponseCode();
            // A 2xx reply is read from the input stream and any other from the error stream, which
            // may be null when the server sent no body.
            InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // Set even for failure codes, so a 500 gives status 0 with the error body as raw data
            // and a null message.
            result.setRawData(body.toString("UTF-8"));
            result.setStatus(code >= 200 && code < 300 ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions set a message; a failing status code does not.
            result.setStatus(0);
            result.setMessage(e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (onCompleteListener != null) {
            // isSucc is just status 1, which means a 2xx reply.
            onCompleteListener.onCompleteInBackground(context, result.getStatus() == 1, what, result);
        }
        return result;
    }
}
