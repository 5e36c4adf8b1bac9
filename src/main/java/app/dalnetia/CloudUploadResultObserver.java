/*
 * Turns the finished result of a cloud upload request into exactly one callback call. A response
 * whose result is true gives code 1 with a fixed success message. A false result, missing data or
 * an error all give code 0 with one fixed failure message.
 */
package app.dalnetia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;

public class CloudUploadResultObserver implements Observer<Resource2<CloudUploadResponse>> {
    public final DalneTiaSaver uploader;
    public final DalneTiaSaver.SaveCallback callback;

    public CloudUploadResultObserver(
            DalneTiaSaver uploader,
            DalneTiaSaver.SaveCallback callback
    ) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudUploadResponse> resource) {
        // Loading states are ignored, so the callback fires only after the request has succeeded
        // or failed.
        if (resource.isLoading()) return;
        if (resource.isSuccess()) {
            if (resource.data != null) {
                CloudUploadResponse data = resource.data;
                // A request can succeed and still carry result false; that case is reported
                // exactly like a network error.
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
