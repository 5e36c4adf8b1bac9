/*
 * Reloads the chat file list when a dialog button wired to this listener is pressed; which button
 * was pressed is not checked.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DialogOkListener implements DialogInterface.OnClickListener {
    public final ChatFileListFragment fragment;

    public DialogOkListener(ChatFileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatFileListFragment.reload(this.fragment);
    }
}
