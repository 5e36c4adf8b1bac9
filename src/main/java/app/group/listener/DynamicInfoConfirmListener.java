/*
 * Dialog click handler that passes its stored fragment and dynamic-data info to
 * GroupListFragment.accessShieldCircle.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListFragment;

public class DynamicInfoConfirmListener implements DialogInterface.OnClickListener {
    public final DynamicDataInfo info;
    public final GroupListFragment fragment;

    public DynamicInfoConfirmListener(GroupListFragment fragment, DynamicDataInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener triggers the same
        // call.
        GroupListFragment.accessShieldCircle(fragment, info);
    }
}
