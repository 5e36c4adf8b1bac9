/*
 * Waits for a request that returns a FileCrcResponse to finish, then either continues saving an
 * attachment into a target folder or reports failure through the save callback. The constructor
 * captures everything the next step needs. onChanged skips loading states. On success it passes
 * the response's object id and the current account to DalneTiaSaver.saveWithObjectId; otherwise it
 * calls callback.onResult with code 0.
 */
package app.dalnetia;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.study.account.AccountManager;

public class AttachmentCrcObserver implements Observer<Resource2<FileCrcResponse>> {
    /**
     * The six values are fixed at construction and all go to saveWithObjectId, so one observer
     * serves a single attachment save.
     */
    public final DalneTiaSaver uploader;
    public final Context context;
    public final Attachment attachment;
    public final DalneTiaFile1 sourceFile;
    public final DalneTiaFile1 targetFolder;
    public final DalneTiaSaver.SaveCallback callback;

    public AttachmentCrcObserver(
            DalneTiaSaver uploader,
            Context context,
            Attachment attachment,
            DalneTiaFile1 sourceFile,
            DalneTiaFile1 target,
            DalneTiaSaver.SaveCallback callback
    ) {
        this.uploader = uploader;
        this.context = context;
        this.attachment = attachment;
        this.sourceFile = sourceFile;
        this.targetFolder = target;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> resource) {
        // Loading emissions return early, so the callback or the next save step runs only for a
        // success or an error.
        if (resource.isLoading()) return;
        if (resource.isSuccess()) {
            if (resource.data != null) {
                FileCrcResponse crcResponse = resource.data;
                // Only the object id is taken from the response. The account is read when the
                // result arrives, not when the observer was built.
                String objectId = crcResponse.getObjectId();
                DalneTiaSaver.saveWithObjectId(
                        uploader,
                        context,
                        objectId,
                        AccountManager.getInstance().getCurrentAccount(),
                        attachment,
                        sourceFile,
                        targetFolder,
                        callback
                );
            } else {
                // Data is missing although the request succeeded; resource.error is null here.
                callback.onResult(0, "保存失败");
            }
        } else if (resource.isError()) {
            // An error reports its own message rather than a fixed text, with code 0 like the
            // other failure branch.
            callback.onResult(0, resource.error.getMessage());
        }
    }
}
