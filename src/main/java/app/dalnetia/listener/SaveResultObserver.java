/*
 * Reacts to the states of a unit cloud save request in the cloud fragment. It manages the loading
 * view and toasts the outcome. When the server reports result true, it also reloads the folder
 * list.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.SaveFailedResponse;
import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.util.List;

public class SaveResultObserver implements Observer<Resource2<UnitCloudSaveResponse>> {
    public final CloudFragment fragment;

    public SaveResultObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<UnitCloudSaveResponse> response) {
        if (response.isLoading()) {
            // The loading view shows only while page 1 is current. When a later page is current,
            // for example page 2, it stays hidden.
            if (CloudFragment.getPageNo(fragment) == 1) {
                CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            } else {
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        } else if (response.isSuccess()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // A null body ends handling silently; the loading view was already hidden just above.
            if (response.data != null) {
                if (response.data.getResult()) {
                    List<SaveFailedResponse> failList = response.data.getData();
                    // A non-empty failure list under a true result means the save partly failed,
                    // so a fixed partial-failure toast replaces the server's message.
                    if (failList != null && !failList.isEmpty()) {
                        ToastUtils2.show(fragment.getContext(), "部分文件保存失败");
                    } else {
                        ToastUtils2.show(fragment.getContext(), response.data.getMsg());
                    }
                    // The reload runs for both full and partial success, with true passed to
                    // loadFolderList.
                    CloudFragment.loadFolderList(fragment, true);
                } else {
                    // A false result only shows the server's message and leaves the list as it is.
                    ToastUtils2.show(fragment.getContext(), response.data.getMsg());
                }
            }
        } else if (response.isError()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
