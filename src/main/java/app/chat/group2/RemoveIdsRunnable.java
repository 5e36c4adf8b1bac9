package app.chat.group2;

import android.text.TextUtils;
import android.view.View;

import app.chat.db.ConversationFolderDao;

import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

/**
 * Deletes the folders picked on the batch-edit screen (their ids joined as "id1,id2,"), then
 * shows the list again without them.
 */
public class RemoveIdsRunnable implements Runnable {
    public final ConversationEditFragment fragment;
    public final StringBuilder ids;

    public RemoveIdsRunnable(ConversationEditFragment fragment, StringBuilder ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        ConversationFolderManager folderManager = ConversationFolderManager.getInstance(fragment.getActivity());
        ConversationFolderDao folderDao = ConversationFolderDao.getInstance(fragment.getActivity());
        for (String id : ids.toString().split(",")) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            ConversationFolder folder = folderDao.getById(id);
            if (folder != null) {
                folderManager.deleteFolder(folder, null);
            }
        }
        ConversationEditFragment.getSelectedConversations(fragment).clear();
        ConversationEditFragment.getLoadingView(fragment).setVisibility(View.GONE);
        fragment.refreshAdapter();
        fragment.loadConversations();
    }
}
