package app.dalnetia.upload;

import android.arch.lifecycle.Observer;

import app.common.util.StringUtils3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the multipart upload reply. An empty body and a transport failure are both ignored, so
 * the observer gets no callback in those cases.
 */
public class CloudStringCallback implements Callback<String> {
    public final Observer observer;
    public final FileUploader uploader;

    public CloudStringCallback(FileUploader uploader, Observer observer) {
        this.uploader = uploader;
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        // parseUploadResponse builds a JSONObject from this body, so an empty one would fail
        // there.
        if (!StringUtils3.isEmpty(body)) {
            FileUploader.dispatchStringResult(uploader, response, observer);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
