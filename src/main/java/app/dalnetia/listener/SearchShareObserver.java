/*
 * Completes a folder share lookup started from the search screen. On a successful result with a
 * source of 1, it attaches the share info to each selected folder and the activity returns the
 * selection. A failed result shows the server's message as a toast, and the loading and error
 * states do nothing.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudFolderShareResponse;
import com.elnoren.mobile.dalnetia.bean.FolderShare;
import com.elnoren.mobile.dalnetia.ui.CloudSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchShareObserver implements Observer<Resource2<CloudFolderShareResponse>> {

    public final CloudSearchActivity activity;

    public SearchShareObserver(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudFolderShareResponse> response) {
        if (response.isLoading()) {

        } else if (response.isSuccess()) {
            if (response.data != null && response.data.getResult()) {
                FolderShare share = response.data.getData();
                // For any other source value, a successful result is ignored and the screen stays
                // open.
                if (CloudSearchActivity.getComeFrom(activity) == 1) {
                    List<DalneTiaFile1> selected = CloudSearchActivity.getSelectFragment(activity).getSelectedFiles();
                    // only folders carry the share info
                    for (DalneTiaFile1 file : selected) {
                        if (!file.isIsfile()) {
                            file.setShareInfo(share);
                        }
                    }
                    // getSelectedFiles must return an ArrayList for this cast to succeed.
                    CloudSearchActivity.finishWithSelection(activity, (ArrayList<DalneTiaFile1>) selected);
                }
            } else if (response.data != null) {
                // Shown only when the body exists but its result is false; a null body shows
                // nothing.
                ToastUtils2.showToast(activity, response.data.getMsg());
            }
        } else if (response.isError()) {

        }
    }
}
