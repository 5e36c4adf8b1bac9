/*
 * Drives the edit screen during a create-folder request. The progress view stays visible while
 * loading and is hidden on success or error. On success the decoded CloudCreateFolderResponse is
 * handed to CloudEditActivity.onFolderCreated.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

public class FolderCreateStateObserver implements Observer<Resource2<CloudCreateFolderResponse>> {

    public final CloudEditActivity activity;

    public FolderCreateStateObserver(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> response) {
        // 监听状态，做不同处理
        if (response.isLoading()) {
            // Loading and the end states toggle the same progress view, so each state must hide or
            // show it explicitly.
            CloudEditActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            // 做成功逻辑
            CloudEditActivity.getProgressView(activity).setVisibility(View.GONE);
            // response.data is forwarded as is, so onFolderCreated must handle a null body.
            CloudEditActivity.onFolderCreated(activity, response.data);
        } else if (response.isError()) {
            // 做错误逻辑
            CloudEditActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
