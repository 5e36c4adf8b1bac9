/*
 * Waits for a FileCrcResponse request to finish, then either continues saving a local file into a
 * target folder or reports failure through the save callback. Unlike the attachment variant, it
 * passes the whole response to DalneTiaSaver.saveWithCrc, not just an object id. The account it
 * passes is the one current when the result arrives.
 */
package app.dalnetia;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.study.account.AccountManager;

import java.io.File;

public class FileCrcObserver implements Observer<Resource2<FileCrcResponse>> {
    public final DalneTiaSaver uploader;
    public final Context context;
    public final File file;
    public final DalneTiaFile1 sourceFile;
    public final DalneTiaFile1 targetFolder;
    public final DalneTiaSaver.SaveCallback callback;

    public FileCrcObserver(
            DalneTiaSaver uploader,
            Context context,
            File file,
            DalneTiaFile1 sourceFile,
            DalneTiaFile1 targetFolder,
            DalneTiaSaver.SaveCallback callback
    ) {
        this.uploader = uploader;
        this.context = context;
        this.file = file;
        this.sourceFile = sourceFile;
        this.targetFolder = targetFolder;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> resource) {
        // Loading states return early; only success or error move the save forward or reach the
        // callback.
        if (resource.isLoading()) return;
        if (resource.isSuccess()) {
            if (resource.data != null) {
                FileCrcResponse crcResponse = resource.data;
                // The file, source and target captured at construction are forwarded here, so each
                // observer is tied to one file and one target folder.
                DalneTiaSaver.saveWithCrc(
                        uploader,
                        context,
                        crcResponse,
                        AccountManager.getInstance().getCurrentAccount(),
                        file,
                        sourceFile,
                        targetFolder,
                        callback
                );
            } else {
                // A success with no data has no resource.error, so a fixed failure is reported.
                callback.onResult(0, "保存失败");
            }
        } else if (resource.isError()) {
            // On error the error's own message is passed on with code 0.
            callback.onResult(0, resource.error.getMessage());
        }
    }
}
