/*
 * Dialog click handler that removes a reply on a dynamic entry by passing the captured fragment
 * and entry info to the fragment's static reply-deletion method.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicReplyDeleteListener implements DialogInterface.OnClickListener {
    public final DynamicFragment owner;
    public final DynamicDataInfo info;

    public DynamicReplyDeleteListener(DynamicFragment owner, DynamicDataInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Runs for any button index.
        DynamicFragment.deleteDynamicReply(owner, info);
    }
}
