/*
 * Waits for a checksum check on one queued upload. It passes a non-null reply, together with the
 * file info given at construction, to the upload screen's checksum handler, and ignores the
 * loading and error states.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadCrcObserver implements Observer<Resource2<FileCrcResponse>> {

    public final UploadListActivity activity;
    public final ImportFileInfo info;

    public UploadCrcObserver(UploadListActivity activity, ImportFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> response) {
        if (response.isLoading()) {

        } else if (response.isSuccess()) {
            // A success with an empty body is dropped, so the handler is only ever called with a
            // reply.
            if (response.data != null) {
                UploadListActivity.handleCrcResult(activity, info, response.data);
            }
        } else if (response.isError()) {

        }
    }
}
