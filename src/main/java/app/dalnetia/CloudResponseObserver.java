/*
 * Observes a save request's Resource2 and reports the outcome to a SaveCallback once. Code 1
 * carries the response message, and code 0 marks an error or an empty successful body.
 */
package app.dalnetia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;

public class CloudResponseObserver
        implements Observer<Resource2<CloudBaseResponse>> {

    public final DalneTiaSaver fileManager;
    public final DalneTiaSaver.SaveCallback callback;

    public CloudResponseObserver(DalneTiaSaver manager, DalneTiaSaver.SaveCallback callback) {
        this.fileManager = manager;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> cloudBaseResponseResource) {
        // Intermediate loading states give no callback. Only a success or an error state reaches
        // the caller, and any other state is dropped.
        if (!cloudBaseResponseResource.isLoading()) {
            if (cloudBaseResponseResource.isSuccess()) {
                CloudBaseResponse response = cloudBaseResponseResource.data;
                // A success without a body is reported as a failure with result code 0.
                if (response != null) {
                    callback.onResult(1, response.getMsg());
                } else {
                    callback.onResult(0, "保存失败");
                }
            } else if (cloudBaseResponseResource.isError()) {
                // On error, the failure text is the message of the carried error.
                callback.onResult(0, cloudBaseResponseResource.error.getMessage());
            }
        }
    }
}
