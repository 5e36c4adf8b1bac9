/*
 * Observes an upload result for a single import file and forwards successful, non-null responses
 * to the upload list activity along with the ImportFileInfo it was created with. Loading and error
 * updates leave the UI unchanged.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadResultObserver implements Observer<Resource2<CloudUploadResponse>> {

    public final UploadListActivity activity;

    /**
     * Captured per upload, so one observer instance serves exactly one file.
     */
    public final ImportFileInfo info;

    public UploadResultObserver(UploadListActivity activity, ImportFileInfo info) {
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
