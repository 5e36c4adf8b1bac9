/*
 * Dialog click handler that, for whichever button it is attached to, asks the owning
 * ChatFileListFragment to remove the file entry this listener was created with.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.bean.MessageFileInfo;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final ChatFileListFragment owner;
    private final MessageFileInfo info;

    public ConfirmDeleteListener(ChatFileListFragment owner, MessageFileInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatFileListFragment.removeFile(owner, info);
    }
}
