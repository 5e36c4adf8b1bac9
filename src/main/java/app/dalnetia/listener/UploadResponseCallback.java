/*
 * Retrofit callback for an upload call with a string body. A response whose body is not blank goes
 * to handleUploadResponse together with the ImportFileInfo given at construction. Blank bodies and
 * failures produce no call into the activity.
 */
package app.dalnetia.listener;

import app.common.util.StringUtils3;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadResponseCallback implements Callback<String> {
    public final UploadListActivity activity;
    public final ImportFileInfo info;

    public UploadResponseCallback(UploadListActivity activity, ImportFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * Network or conversion failures are not passed to the activity.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A blank body is dropped here, so handleUploadResponse only sees responses that carry
        // text.
        if (!StringUtils3.isBlank(response.body())) {
            UploadListActivity.handleUploadResponse(activity, response, info);
        }
    }
}
