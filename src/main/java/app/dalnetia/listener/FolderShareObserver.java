/*
 * Observes a folder-share request started from the cloud fragment and applies the share info it
 * returns. In edit mode 1 the share is stamped on the selected folders and the fragment finishes
 * with the selection. Otherwise it is stamped on the current folder, which is then shared. A
 * failing body shows its message as an error toast, and an error state only hides the loading
 * view.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudFolderShareResponse;
import com.elnoren.mobile.dalnetia.bean.FolderShare;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;

public class FolderShareObserver implements Observer<Resource2<CloudFolderShareResponse>> {

    public final CloudFragment fragment;

    public FolderShareObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudFolderShareResponse> response) {
        if (response.isLoading()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // A null body ends handling silently; a body with a false result shows its msg as an
            // error toast before returning.
            if (response.data == null || !response.data.getResult()) {
                if (response.data != null) {
                    ToastUtils2.showError(fragment.getContext(), response.data.getMsg());
                }
                return;
            }
            FolderShare share;
            share = response.data.getData();
            // In edit mode 1, share info goes only to entries whose isIsfile is false, and plain
            // files in the selection pass through unchanged.
            if (CloudFragment.getEditMode(fragment) == 1) {
                List<DalneTiaFile1> fileList = CloudFragment.getSelectedList(fragment);
                for (DalneTiaFile1 file : fileList) {
                    if (!file.isIsfile()) {
                        file.setShareInfo(share);
                    }
                }
                // The whole selected list, files included, is handed back through
                // callFinishWithSelection.
                CloudFragment.callFinishWithSelection(fragment, (ArrayList<DalneTiaFile1>) fileList);
            } else {
                // Outside mode 1 the current folder may be null. In that case no share info is
                // stored, but callShareFile is still called with the null folder.
                if (CloudFragment.getFolder(fragment) != null) {
                    CloudFragment.getFolder(fragment).setShareInfo(share);
                }
                CloudFragment.callShareFile(fragment, CloudFragment.getFolder(fragment));
            }
        } else if (response.isError()) {
            CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
