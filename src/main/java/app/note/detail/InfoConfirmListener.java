/*
 * Dialog button listener that ignores which button was pressed and passes its fragment and
 * DynamicDataInfo to ShareGroupListFragment.callLoadTopicDetail.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class InfoConfirmListener implements DialogInterface.OnClickListener {
    public final ShareGroupListFragment owner;
    public final DynamicDataInfo info;

    public InfoConfirmListener(ShareGroupListFragment shareGroupListFragment, DynamicDataInfo dynamicDataInfo) {
        owner = shareGroupListFragment;
        info = dynamicDataInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareGroupListFragment.callLoadTopicDetail(owner, info);
    }
}
