package app.dalnetia.upload;

import android.arch.lifecycle.Observer;

import app.common.util.StringUtils3;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the multipart upload reply. An empty body is a failed upload; a transport failure is
 * ignored, so the observer gets no callback then.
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
        } else {
            // An empty body reaches the observer as a failed upload, status 0.
            Result result = new Result();
            result.setMessage(response.message());
            observer.onChanged(result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
