package app.dalnetia;

import app.common.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards a save response to DalneTiaSaver, or a failure as result code 0 with the error
 * message.
 */
public class UploadCallback implements Callback<String> {
    public UploadCallback (DalneTiaSaver saver, DalneTiaSaver.SaveCallback saveCallback) {
        task = saver;
        callback = saveCallback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // An empty or null body is reported as a failure with result code 0.
        if (!StringUtils.isEmpty(response.body())) {
            DalneTiaSaver.handleSaveResult(task, response, callback);
        } else {
            callback.onResult(0, response.message());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        callback.onResult(0, t.getMessage());
    }

    public final DalneTiaSaver task;
    public final DalneTiaSaver.SaveCallback callback;
}
