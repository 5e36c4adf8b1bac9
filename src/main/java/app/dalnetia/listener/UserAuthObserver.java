/*
 * Handles a user-auth request in the cloud fragment. It drives the loading view, records whether
 * the user is a super admin, and then reloads the fragment's content.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudUserAuthResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class UserAuthObserver implements Observer<Resource2<CloudUserAuthResponse>> {
    public final CloudFragment fragment;

    public UserAuthObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudUserAuthResponse> response) {
        // 监听状态，做不同处理
        if (response.isLoading()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            // 做成功逻辑
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            if (response.data != null) {
                CloudUserAuthResponse.Data data = response.data.getData();
                // A missing data block leaves the super-admin flag as it was, but the reload below
                // still runs.
                if (data != null) {
                    CloudFragment.setSuperAdmin(fragment, data.isIsSuperAdmin());
                }
                // The reload comes after the flag is set, so it runs with the new value. It is
                // called with false, and only when a response body arrived.
                CloudFragment.callReloadByComeFrom(fragment, false);
            }

        } else if (response.isError()) {
            // 做错误逻辑
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
