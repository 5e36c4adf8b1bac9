/*
 * Maps the three toolbar action views of a CloudFragment to actions, comparing the clicked view by
 * reference. The left action goes back through the host activity. The two right actions swap roles
 * by source: for comeFrom 20498 the second right action shares and the first confirms the
 * selection, and for any other source it is the reverse.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CloudToolbarActionListener implements CToolbar.OnActionClickListener {
    public final CloudFragment fragment;

    public CloudToolbarActionListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View view) {
        if (view == CloudFragment.getToolbar(fragment).getLeftAction()) {
            fragment.getActivity().onBackPressed();
        } else if (view == CloudFragment.getToolbar(fragment).getRightAction2()) {
            if (CloudFragment.getComeFrom(fragment) != 20498) {
                CloudFragment.callConfirmSelect(fragment);
            } else {
                CloudFragment.callShareFiles(fragment);
            }
        } else if (view == CloudFragment.getToolbar(fragment).getRightAction()) {
            if (CloudFragment.getComeFrom(fragment) != 20498) {
                CloudFragment.callShareFiles(fragment);
            } else {
                CloudFragment.callConfirmSelect(fragment);
            }
        }
    }
}
