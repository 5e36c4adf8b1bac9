/*
 * Drives CloudEditActivity from the folder-creation request. The progress view is visible while
 * loading and hidden on success or error; only a success passes the CloudCreateFolderResponse on
 * to onCreateFolderResult.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;

/**
 * 更新界面
 */
public class CreateFolderObserver2 implements Observer<Resource2<CloudCreateFolderResponse>> {

    public final CloudEditActivity activity;

    public CreateFolderObserver2(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> resource) {
        if (resource.isLoading()) {
            CloudEditActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            // The progress view is hidden before the result handler runs, so it is already gone
            // when the handler does its work.
            CloudEditActivity.getProgressView(activity).setVisibility(View.GONE);
            CloudEditActivity.onCreateFolderResult(activity, resource.data);
        } else if (resource.isError()) {
            CloudEditActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
