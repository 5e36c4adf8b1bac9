/*
 * Observes a Resource2 of CloudBaseResponse and reports it to a DalneTiaSaver.SaveCallback:
 * loading is checked first and reports nothing, a success carrying data gives code 1 with the
 * response message, and an error gives code 0 with the error's message.
 */
package app.dalnetia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;

public class UploadObserverWithFallback implements Observer<Resource2<CloudBaseResponse>> {

    public UploadObserverWithFallback(DalneTiaSaver saver, DalneTiaSaver.SaveCallback saveCallback) {
        task = saver;
        callback = saveCallback;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> listResource) {
        if (listResource.isLoading()) {
            // nothing to report while loading
        }
        else if (listResource.isSuccess()) {
            if (listResource.data != null) {
                callback.onResult(1, listResource.data.getMsg());
            }
            else {
                // A success without data is reported as code 0 with a fixed text meaning the file
                // does not exist.
                callback.onResult(0, "文件不存在！");
            }
        }
        else if (listResource.isError()) {
            callback.onResult(0, listResource.error.getMessage());
        }
    }
    public final DalneTiaSaver task;
    public final DalneTiaSaver.SaveCallback callback;
}
