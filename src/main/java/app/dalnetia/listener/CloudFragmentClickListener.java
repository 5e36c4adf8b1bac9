/*
 * Routes clicks from a cloud fragment's views to the fragment's actions. The reload view and QR
 * icon are matched by id, and the toolbar title and search bar by the view object itself. A title
 * click opens the invite-code dialog for the user's own folder and the file action menu for any
 * other folder. The QR icon always opens the invite-code dialog.
 */
package app.dalnetia.listener;

import android.view.View;

import app.dalnetia.DalneTiaUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudFragmentClickListener implements View.OnClickListener {
    public final CloudFragment fragment;
    
    public CloudFragmentClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.reload_view) {
            CloudFragment.callRefreshList(fragment);
        } else if (view == CloudFragment.getToolbar(fragment).getTitleView()) {
            if (DalneTiaUtils.isOwnFolder(CloudFragment.getFolder(fragment))) {
                CloudFragment.callShowInviteCodeDialog(fragment);
            } else {
                CloudFragment.callShowFileActionMenu(fragment);
            }
        } else if (view.equals(CloudFragment.getSearchBar(fragment))) {
            CloudFragment.callOpenCloudSearch(fragment);
        } else if (id == R.id.iv_qr_code) {
            CloudFragment.callShowInviteCodeDialog(fragment);
        }
    }
}
