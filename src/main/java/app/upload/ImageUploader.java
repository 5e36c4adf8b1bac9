/*
 * upload runs one multipart POST on a new thread, with every file as a "files" part. It then
 * parses the JSON reply and posts exactly one callback to the main looper: onSuccess with the
 * returned addresses, or onFailure with a message. A single shared OkHttpClient serves all
 * uploads.
 */
package app.upload;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads picture files to the image server in one form ("files") and hands the editor the
 * addresses the server gave them, in order, on the main thread.
 */
public class ImageUploader {

    public interface EditorCallback {
        void onSuccess(List<String> urlList);

        void onFailure(String errorMessage);
    }

    /**
     * One client serves all uploads, so its connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void upload(final List<File> files, final EditorCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> urls = null;
                String error = null;
                try {
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (File file : files) {
                        body.addFormDataPart("files", file.getName(),
                                okhttp3.RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    Request request = new Request.Builder().url(ApiUrls.uploadImageUrl()).post(body.build()).build();
                    Response response = client.newCall(request).execute();
                    JSONObject json = new JSONObject(response.body().string());
                    // Only result 1 counts as success; any other reply yields its errorMsg, or an
                    // empty string when that key is absent.
                    if (json.optInt("result") == 1) {
                        urls = new ArrayList<>();
                        JSONArray data = json.optJSONArray("data");
                        // A missing data array gives an empty list, which is still reported as
                        // success.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            urls.add(data.optString(i));
                        }
                    } else {
                        error = json.optString("errorMsg");
                    }
                } catch (Exception e) {
                    // Network, server and parse errors all end here, and the message may be null.
                    error = e.getMessage();
                }
                // Copied into final locals so the main-thread Runnable can read them.
                final List<String> result = urls;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        }).start();
    }
}
