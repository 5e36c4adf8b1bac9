/*
 * Reports the outcome of a cloud save request through a single callback call. It sends code 1 with
 * a fixed success text only when the response's result is true. It sends code 0 with the same
 * fixed failure text when the result is false, the data is absent or the request errored.
 */
package app.dalnetia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;

public class CloudUploadSaveObserver implements Observer<Resource2<CloudUploadResponse>> {
    public final DalneTiaSaver uploader;
    public final DalneTiaSaver.SaveCallback callback;

    public CloudUploadSaveObserver(
            DalneTiaSaver uploader,
            DalneTiaSaver.SaveCallback callback
    ) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudUploadResponse> resource) {
        // Loading states produce no callback; only success and error states do.
        if (resource.isLoading()) return;
        if (resource.isSuccess()) {
            if (resource.data != null) {
                CloudUploadResponse data = resource.data;
                // The server's result flag decides the outcome, not just the request's success
                // state.
                if (data.getResult()) {
                    callback.onResult(1, "保存成功");
                } else {
                    callback.onResult(0, "保存文件失败");
                }
            } else {
                callback.onResult(0, "保存文件失败");
            }
        } else if (resource.isError()) {
            callback.onResult(0, "保存文件失败");
        }
    }
}
