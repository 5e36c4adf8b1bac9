/*
 * Dialog button listener that passes the dynamic it was built with to
 * ShareGroupListFragment.callDeleteTopic; the button index is not looked at.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

/**
 * Confirm button of the delete-topic dialog: deletes the topic of the dynamic on the server.
 */
public class TopicDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ShareGroupListFragment owner;
    /**
     * The dynamic whose topic goes to the delete call, fixed when the dialog was built.
     */
    public final DynamicDataInfo info;

    public TopicDeleteConfirmListener(ShareGroupListFragment owner, DynamicDataInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareGroupListFragment.callDeleteTopic(owner, info);
    }
}
