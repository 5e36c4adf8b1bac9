/*
 * Observes an upload retry for one import file. When the result succeeds with non-null data, the
 * activity receives the response and this file's ImportFileInfo, while loading and error states do
 * nothing.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadRetryObserver implements Observer<Resource2<CloudUploadResponse>> {

    public final UploadListActivity activity;

    /**
     * Supplied at construction and passed unchanged with each successful response.
     */
    public final ImportFileInfo info;

    public UploadRetryObserver(UploadListActivity activity, ImportFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudUploadResponse> response) {
        if (response.isLoading()) {
        } else if (response.isSuccess()) {
            if (response.data != null) UploadListActivity.handleUploadResponse(activity, response.data, info);
        } else if (response.isError()) {
        }
    }
}
