package app.dalnetia;

import app.common.util.StringUtils;
import http.Call2;
import http.Callback2;
import http.Response2;

/**
 * Forwards a save response to DalneTiaSaver, or a failure as result code 0 with the error
 * message.
 */
public class UploadCallback implements Callback2<String> {
    public UploadCallback (DalneTiaSaver saver, DalneTiaSaver.SaveCallback saveCallback) {
        task = saver;
        callback = saveCallback;
    }

    @Override
    public void onResponse(Call2<String> call, Response2<String> response) {
        // An empty or null body is dropped and the callback is never called for that response.
        if (!StringUtils.isEmpty(response.body())) {
            DalneTiaSaver.handleSaveResult(task, response, callback);
        }
    }

    @Override
    public void onFailure(Call2<String> call, Throwable t) {
        callback.onResult(0, t.getMessage());
    }

    public final DalneTiaSaver task;
    public final DalneTiaSaver.SaveCallback callback;
}
