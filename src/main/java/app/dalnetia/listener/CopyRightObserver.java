package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudCopyRightActivity;

/**
 * 观察更新版权请求的结果
 */
public class CopyRightObserver implements Observer<Resource2<CloudBaseResponse>> {

    public final CloudCopyRightActivity activity;
    /**
     * Fixed for the life of the observer and passed back with every successful result, so one
     * observer instance serves exactly one key.
     */
    public final String key;

    public CopyRightObserver(CloudCopyRightActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
        if (resource.isLoading()) {
            CloudCopyRightActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            CloudCopyRightActivity.getProgressView(activity).setVisibility(View.GONE);
            CloudCopyRightActivity.onCopyRightResult(activity, resource.data, key);
        } else if (resource.isError()) {
            // A failure only hides the progress view and never calls onCopyRightResult.
            CloudCopyRightActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
