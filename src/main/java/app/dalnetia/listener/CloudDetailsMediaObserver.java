/*
 * Reacts to state changes of the cloud media request on the details screen. A loading state does
 * nothing. Success passes the whole resource to CloudDetailsActivity.handleMediaResult, and error
 * shows a fixed toast text instead. A resource that is neither loading, success nor error is
 * ignored.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

public class CloudDetailsMediaObserver implements Observer<Resource2<CloudMediaResponse>> {
    public final CloudDetailsActivity activity;

    public CloudDetailsMediaObserver(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudMediaResponse> resource) {
        if (resource.isLoading()) {

        } else {
            if (resource.isSuccess()) {
                CloudDetailsActivity.handleMediaResult(activity,resource);
            } else if (resource.isError()) {
                ToastUtils2.showText(activity, "暂时无法播放，请稍后再试!");
            }
        }
    }
}
