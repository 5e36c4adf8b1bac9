/*
 * Observes a Resource2 of CloudBaseResponse and reports it to a DalneTiaSaver.SaveCallback:
 * loading is checked first and reports nothing, a success carrying data gives code 1 with the
 * response message, and an error gives code 0 with the error's message. A state that is none of
 * the three produces no callback.
 */
package app.dalnetia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;

public class UploadObserverNested implements Observer<Resource2<CloudBaseResponse>> {

    public UploadObserverNested(DalneTiaSaver saver, DalneTiaSaver.SaveCallback saveCallback) {
        task = saver;
        callback = saveCallback;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> listResource) {
        if (listResource.isLoading()) {
            // nothing to report while loading
        }
        else if (listResource.isSuccess()) {
            // A success with null data is reported as a failure with a fixed "file not found"
            // message.
            if (listResource.data != null) {
                // Code 1 marks success; the text passed on is whatever getMsg returns from the
                // parsed response.
                callback.onResult(1, listResource.data.getMsg());
            }
            else {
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
