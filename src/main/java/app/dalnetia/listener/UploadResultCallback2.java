/*
 * Retrofit callback for an upload call with a string body. A response whose body is not blank goes
 * to handleUploadResult together with the ImportFileInfo given at construction. Blank bodies and
 * failures produce no call into the activity.
 */
package app.dalnetia.listener;

import app.common.util.StringUtils3;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadResultCallback2 implements Callback<String> {
    public final UploadListActivity activity;
    public final ImportFileInfo info;

    public UploadResultCallback2(UploadListActivity activity, ImportFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * Failures end here, so the activity receives no call for this upload when the request fails.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Blank bodies are dropped, so handleUploadResult only runs for responses that carry text.
        if (!StringUtils3.isBlank(response.body())) {
            UploadListActivity.handleUploadResult(activity, response, info);
        }
    }
}
