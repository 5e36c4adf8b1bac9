/*
 * Menu callback for a conversation folder's popup. Each option slot maps to an action on the
 * owning ConversationFolderFragment: rename, create a sub-folder, create a notice, or remove the
 * folder. The second and third slots do nothing. The create screens are started from the fragment,
 * and the sub-folder screen gets the current folder's id as "pid".
 */
package app.chat.group2;

import android.content.Intent;

import chat.attachment.listeners.ChatPopupMenu;

import app.datalist.IntentExtras;

import com.elnoren.mobile.chat.ui.CreateConversationFolderActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class FolderMenuListener implements ChatPopupMenu.MenuCallback {
    public final ConversationFolderFragment owner;

    public FolderMenuListener(ConversationFolderFragment conversationFolderFragment) {
        owner = conversationFolderFragment;
    }

    @Override
    public void onFirstOption() {
        owner.renameFolder();
    }

    /**
     * The second and third options are intentionally left empty here.
     */
    @Override
    public void onSecondOption() {

    }

    @Override
    public void onThirdOption() {

    }

    @Override
    public void onFourthOption() {
        Intent intent;
        // Opens the folder-creation screen tagged with IntentExtras.code17 as its origin, so that
        // screen can tell where it was launched from.
        intent = new Intent(owner.activity, CreateConversationFolderActivity.class);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code17);
        // The current folder's id is passed as "pid", so the new folder is created under it.
        intent.putExtra("pid", ConversationFolderFragment.getFolder(owner).getId());
        owner.startActivity(intent);
    }

    @Override
    public void onFifthOption() {
        Intent intent = new Intent(owner.activity, CreateNoticeActivity2.class);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code17);
        owner.startActivity(intent);
    }

    @Override
    public void onSixthOption() {
        // The system message folder can only be hidden, other folders are deleted
        if ("SYSTEM_MSG_FOLDER".equals(ConversationFolderFragment.getFolder(owner).getId())) {
            // Both branches act on owner.folderCache, not on the id read from getFolder.
            owner.hideFolder(owner.folderCache);
        } else {
            owner.deleteFolder(owner.folderCache);
        }
    }
}
