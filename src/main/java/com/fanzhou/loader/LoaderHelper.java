/*
 * A blocking HTTP call, used by DataLoadThread on its own thread. load opens the connection, sends
 * the entity if one is given, and reads the whole body as UTF-8 into the Result. Every path
 * returns a Result, and the method never throws.
 */
package com.fanzhou.loader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Loads an address on the calling thread: a GET, or a POST of the entity when one is given. The
 * body is returned as the raw data of the result; the status is left for the caller to parse.
 */
public class LoaderHelper {

    /**
     * Thirty seconds, used as both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 30000;

    public Result load(Context context, String url) {
        return load(context, url, null);
    }

    /**
     * A failed request gives a result with no raw data and the error as its message.
     */
    public Result load(Context context, String url, HttpEntity entity) {
        Result result = new Result();
        if (url == null || url.length() == 0) {
            // No request is made; the result has no raw data and no message, which callers read as
            // failure.
            return result;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (entity != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                Header contentType = entity.getContentType();
                if (contentType != null) {
                    // The entity's own content type is sent, so a multipart boundary reaches the
                    // server.
                    connection.setRequestProperty("Content-Type", contentType.getValue());
                }
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int code = connection.getResponseCode();
            // On an error status the body is never read; only a message such as "HTTP 404" is set.
            if (code >= 400) {
                result.setMessage("HTTP " + code);
                return result;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Raw data is set only here, so non-null raw data always means a body was read.
            result.setRawData(body.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            result.setMessage(e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on every path, including failures and early returns.
                connection.disconnect();
            }
        }
        return result;
    }
}
