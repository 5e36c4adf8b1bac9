/*
 * Performs one blocking GET and returns the status code with the whole body, read as UTF-8, in a
 * FetchResult.
 */
package app.cover.net.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.cover.net.response.FetchResult;

/**
 * Blocking GET of an address, answering its status and body; called off the UI thread.
 */
public class HttpFetcher {

    public FetchResult get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(30000);
        try {
            int status = connection.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream, which may be null, in
            // which case the body stays empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            if (in != null) {
                in.close();
            }
            return new FetchResult(status, out.toString("UTF-8"));
        } finally {
            // This runs even when reading throws, so the connection is always released while the
            // exception still reaches the caller.
            connection.disconnect();
        }
    }
}
