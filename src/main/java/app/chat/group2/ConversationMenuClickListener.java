/*
 * Routes a popup menu pick, which arrives as its label text, to one of three actions of a
 * ConversationFragment. The label is compared with the fragment's string resources, so the menu
 * must be built from the same resources; any other label does nothing.
 */
package app.chat.group2;

import android.content.Intent;

import app.activity.FragmentLauncher;
import app.menu.PopupMenu;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.CreateConversationFolderActivity;

/**
 * The "+" menu of the conversation list: start a conversation (contacts), a new folder, or the
 * batch edit of the conversations.
 */
public class ConversationMenuClickListener implements PopupMenu.ItemSelectListener {
    public final ConversationFragment owner;

    public ConversationMenuClickListener(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(String menu) {
        // A pick that arrives while the fragment reports finishing is ignored before any string is
        // looked up.
        if (owner.isFinishing()) {
            return;
        }
        if (owner.getString(R.string.pcenter_message_conversation).equals(menu)) {
            ConversationFragment.openContactsFor(owner);
        } else if (owner.getString(R.string.public_new_folder).equals(menu)) {
            owner.startActivity(new Intent(owner.getActivity(), CreateConversationFolderActivity.class));
        } else if (owner.getString(com.fanzhou.R.string.common_batch_edit).equals(menu)) {
            FragmentLauncher.startFragment(owner.getContext(), ConversationEditFragment.class, null);
        }
    }
}
