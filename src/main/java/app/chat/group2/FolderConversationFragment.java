/*
 * Shows the conversations held in a FolderCache that the fragment receives through its arguments,
 * and reports a cancelled result to the host activity when back is pressed.
 */
package app.chat.group2;

import android.app.Activity;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;

public class FolderConversationFragment extends ClazzManageFragment {
    public ConversationFolderManager.FolderCache folderCache;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments must hold a parcelable under folderCache; loadConversations reads this
        // field, so it has to run after attach.
        this.folderCache = (ConversationFolderManager.FolderCache) getArguments().getParcelable("folderCache");
    }

    @Override
    public boolean onBackPressed() {
        // RESULT_CANCELED is sent back with the launching intent.
        this.hostActivity.setResult(Activity.RESULT_CANCELED, this.hostActivity.getIntent());
        return false;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void loadConversations() {
        this.conversations.clear();
        this.conversations.addAll(this.folderCache.conversionInfoList);
        this.conversationAdapter.updateConversations(this.conversations);
    }
}
