/*
 * Sends each listed path in order as a multipart POST to the cloud upload endpoint on a background
 * thread, with the current account's puid and, for the single-file constructor, a folder field.
 * onPreExecute, onProgressUpdate and onPostExecute forward the same start, progress and result
 * events on the UI thread to whichever of the two callbacks are set, so both may be used at once.
 * The loop stops at the first failure; files sent before it stay on the server but are not in the
 * result.
 */
package app.dalnetia;

import android.content.Context;
import android.os.AsyncTask;

import app.config.ApiUrls;
import app.dalnetia.api.TokenInterceptor;

import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files (picked images, a video) to the cloud disk one after another. The callback
 * hears the start, the number of files done of the total, and the result: status 1 with the list
 * of the uploaded files (ThirdCloudData, read from the server's JSON answers), or status 0 with the
 * first error, which stops the rest. A single file sent to a named folder (UploadManager) tells its
 * ProgressCallback instead, with the server's last JSON answer as the result's raw data.
 */
public class FileUploadTask extends AsyncTask<Void, Integer, Result> {

    /**
     * Uploaded in list order; an empty list yields status 1 with an empty list and no progress
     * events.
     */
    private final List<String> paths;
    private CloudLoader.LoadCallback callback;
    /**
     * Null unless the folder constructor was used, and then no folder part is sent.
     */
    private String folder;
    private ProgressCallback progressCallback;

    public interface ProgressCallback {
        void onStart();

        void onProgress(int progress, int total);

        void onUploadResult(Result result);
    }

    public FileUploadTask(List<String> paths) {
        this.paths = paths;
    }

    public FileUploadTask(File file, String folder, Context context) {
        this(Collections.singletonList(file.getAbsolutePath()));
        this.folder = folder;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setCallback(CloudLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
        if (progressCallback != null) {
            progressCallback.onStart();
        }
    }

    @Override
    protected Result doInBackground(Void... params) {
        Result result = new Result();
        ArrayList<ThirdCloudData> uploaded = new ArrayList<>();
        // One client serves every file; zero write and read timeouts mean no limit in OkHttp, so a
        // large file is not cut off while it streams, while connecting is still limited to 30
        // seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();
        Gson gson = new Gson();
        for (int i = 0; i < paths.size(); i++) {
            // Cancellation is checked only between files, so a file already sending finishes
            // first; this status-0 result has no message, and after cancel AsyncTask passes it to
            // onCancelled rather than onPostExecute.
            if (isCancelled()) {
                result.setStatus(0);
                return result;
            }
            File file = new File(paths.get(i));
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .addFormDataPart("puid", AccountManager.getInstance().getCurrentAccount().getPuid());
            if (folder != null) {
                builder.addFormDataPart("folder", folder);
            }
            MultipartBody body = builder.build();
            Request request = new Request.Builder().url(ApiUrls.CLOUD_URL + "upload").post(body).build();
            try {
                Response response = client.newCall(request).execute();
                try {
                    // The body can be read only once, so its text is kept for both the check and
                    // the parsing; a missing body counts as a failure with the HTTP reason
                    // message.
                    String json = response.body() != null ? response.body().string() : null;
                    if (!response.isSuccessful() || json == null) {
                        result.setStatus(0);
                        result.setMessage(response.message());
                        return result;
                    }
                    // Raw data is overwritten for each file, so after several uploads it holds
                    // only the last answer.
                    result.setRawData(json);
                    uploaded.add(gson.fromJson(json, ThirdCloudData.class));
                } finally {
                    response.close();
                }
            } catch (IOException | RuntimeException e) {
                result.setStatus(0);
                result.setMessage(e.getMessage());
                return result;
            }
            // Reports files done of the total, e.g. 2 of 3 after the second upload succeeds.
            publishProgress(i + 1, paths.size());
        }
        result.setStatus(1);
        result.setData(uploaded);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null) {
            callback.onProgress(values[0], values[1]);
        }
        if (progressCallback != null) {
            progressCallback.onProgress(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
        if (progressCallback != null) {
            progressCallback.onUploadResult(result);
        }
    }
}
