/*
 * Posts one file plus text fields as a multipart form over HttpURLConnection on a new thread, and
 * reports back through ProgressCallback. upload calls onStart on the caller's thread. post builds
 * the progress-tracking entity, streams it, and reads the reply into a Result, which is then
 * posted to the main looper. Progress ticks are posted before the result, so they always arrive
 * ahead of onSaveResult.
 */
package app.dalnetia;

import android.os.Handler;
import android.os.Looper;

import app.common.upload.ProgressMultipartEntity;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Uploads one local file with its form fields to a cloud disk URL on a background thread. The
 * callback hears, on the main thread, the start, the bytes sent of the total, and the result:
 * status 1 with the server's reply as raw data, else status 0 with the error as message.
 */
public class CloudFileUploader {

    public interface ProgressCallback {
        void onStart();

        void onProgress(int current, int total);

        void onSaveResult(Result result);
    }

    /**
     * Bound to the main looper, so every callback after onStart runs on the UI thread, whichever
     * thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void upload(final String url, final File file, final Map<String, String> fields, final ProgressCallback callback) {
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = post(url, file, fields, callback);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaveResult(result);
                    }
                });
            }
        }).start();
    }

    private Result post(String url, File file, Map<String, String> fields, final ProgressCallback callback) {
        Result result = new Result();
        // Progress is capped at this byte count, so a count above it is reported as the total.
        final int total = (int) file.length();
        HttpURLConnection conn = null;
        try {
            ProgressMultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
                    Charset.forName("UTF-8"), new ProgressMultipartEntity.ProgressListener() {
                @Override
                public void transferred(final long num) {
                    // Each count is posted to the main thread. num and total are final so that the
                    // runnable can capture them.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a total of 1000 and a num of 1050 reports 1000 of 1000.
                            callback.onProgress((int) Math.min(num, total), total);
                        }
                    });
                }
            });
            // The file goes in the part named "file", and each field becomes its own UTF-8 text
            // part.
            entity.addPart("file", new FileBody(file));
            if (fields != null) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    entity.addPart(field.getKey(), new StringBody(field.getValue(), Charset.forName("UTF-8")));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The content type carries the boundary the entity writes, so it must come from this
            // same entity.
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            // A chunk length of 0 selects the default size, so the body is streamed rather than
            // buffered to learn its length.
            conn.setChunkedStreamingMode(0);
            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.close();
            int code = conn.getResponseCode();
            // Statuses outside 2xx read the error stream, which can be null, in which case the
            // body stays empty.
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
            result.setRawData(body.toString("UTF-8"));
            // Any 2xx status counts as success (1). The body is kept as raw data in either case.
            result.setStatus(code >= 200 && code < 300 ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
            // An exception leaves the raw data unset and puts its message, which may be null, in
            // the result.
            result.setMessage(e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
