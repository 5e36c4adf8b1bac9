/*
 * Reports the outcome of collecting a resource as a toast: status 1 shows a fixed success text,
 * and any other status shows the result's own message. Nothing is shown unless the adapter's
 * context is an Activity that is not finishing, so no toast comes from a closed screen.
 */
package app.contentcenter.subscribe;

import android.app.Activity;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

import com.fanzhou.loader.Result;

public class SubscribeResultListener implements ResourceCollectHelper.CollectCallback {

    public final RssChannelAdapter adapter;

    public SubscribeResultListener(RssChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStart() {}

    @Override
    public void onResult(Result result) {
        if (!(RssChannelAdapter.getActivityContext(adapter) instanceof Activity))
            return;

        if (((Activity) RssChannelAdapter.getHostActivityContext(adapter)).isFinishing())
            return;

        if (result.getStatus() == 1) {
            ToastUtils2.showMessage(RssChannelAdapter.getMessageContext(adapter), "操作成功");
        } else {
            ToastUtils2.showMessage(RssChannelAdapter.getErrorContext(adapter), result.getMessage());
        }
    }
}
