package app.dalnetia.upload;

import android.arch.lifecycle.Observer;

import app.common.util.StringUtils3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the share upload reply. Empty bodies and transport failures are ignored, leaving the
 * observer without a callback.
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
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
