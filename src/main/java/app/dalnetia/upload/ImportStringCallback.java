package app.dalnetia.upload;

import android.arch.lifecycle.Observer;

import app.common.util.StringUtils3;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the share upload reply. An empty body is a failed import; transport failures are
 * ignored, leaving the observer without a callback.
 */
public class ImportStringCallback implements Callback<String> {
    public final Observer observer;
    public final ImportFileUploader importer;

    public ImportStringCallback(ImportFileUploader importer, Observer observer) {
        this.importer = importer;
        this.observer = observer;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        if (!StringUtils3.isEmpty(body)) {
            // parseImportResult builds a JSONObject from this body, so an empty body must not
            // reach it.
            importer.dispatchImportString(importer, response, observer);
        } else {
            // An empty body reaches the observer as a failed import, status 0.
            Result result = new Result();
            result.setMessage(response.message());
            observer.onChanged(result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
