/*
 * Retrofit callback for one file's upload. It keeps the ImportFileInfo it was created for, so the
 * result is tied to that file. A body that StringUtil.isEmpty rejects is dropped, and onFailure
 * does nothing, so only a non-empty body reaches UploadListActivity.handleUploadResult.
 */
package app.dalnetia.listener;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.util.StringUtil;

public class UploadResultCallback implements Callback<String> {
    public final UploadListActivity activity;
    public final ImportFileInfo info;

    public UploadResultCallback(UploadListActivity activity, ImportFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!StringUtil.isEmpty(response.body())) {
            UploadListActivity.handleUploadResult(activity,response, info);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }
}
