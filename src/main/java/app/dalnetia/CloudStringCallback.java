package app.dalnetia;

import app.common.util.StringUtils3;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for save requests whose reply is a raw string; parsing is left to
 * DalneTiaSaver.handleSaveResult.
 */
public class CloudStringCallback implements Callback<String> {

    public final DalneTiaSaver presenter;
    public final DalneTiaSaver.SaveCallback callback;

    public CloudStringCallback(DalneTiaSaver presenter, DalneTiaSaver.SaveCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // An empty or null body is reported as a failure with result code 0.
        if (!StringUtils3.isEmpty(response.body())) {
            DalneTiaSaver.handleSaveResult(presenter, response, callback);
        } else {
            callback.onResult(0, response.message());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        callback.onResult(0, t.getMessage());
    }
}
