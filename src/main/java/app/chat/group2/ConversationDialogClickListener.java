/*
 * Dialog button handler whose only effect is to close the open swipe menu on the chat fragment's
 * list view; the pressed button is ignored.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class ConversationDialogClickListener implements DialogInterface.OnClickListener {

    public final ChatFragment fragment;

    public ConversationDialogClickListener(ChatFragment chattingFragment) {
        fragment = chattingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatFragment.getListView(fragment).closeMenu();
    }
}
