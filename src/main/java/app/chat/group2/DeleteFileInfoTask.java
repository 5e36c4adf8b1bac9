/*
 * Applies the outcome of deleting one chat file to ChatFileListFragment. It hides the progress
 * layout, and on a TData result of 1 it removes the entry from the fragment's list, deletes the
 * stored record by message id and refreshes the search adapter. While the fragment is loading
 * more, it also posts a ChatFileDeletedEvent carrying the message id.
 */
package app.chat.group2;

import android.view.View;

import app.chat.db.MessageFileStore;
import app.chat.event.ChatFileDeletedEvent;
import app.common.task.BaseAsyncTask;
import app.common.util.ActivityUtils;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class DeleteFileInfoTask extends BaseAsyncTask {

    public final ChatFileListFragment fragment;
    public final MessageFileInfo fileInfo;

    public DeleteFileInfoTask(ChatFileListFragment fragment, MessageFileInfo fileInfo) {
        this.fragment = fragment;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onPostExecute(Object o) {
        // Returns before touching any view once the fragment's context is destroyed, so the
        // progress layout is left as it was.
        if (ActivityUtils.isDestroyed(fragment.getContext()))
            return;
        ChatFileListFragment.getProgressLayout(fragment).setVisibility(View.GONE);
        TData tData = (TData) o;
        // Any result other than 1 only hides the progress layout; the list and the local store
        // stay unchanged.
        if (tData.getResult() == 1) {
            ChatFileListFragment.getFileEntries(fragment).remove(fileInfo);
            MessageFileStore.getInstance(fragment.getContext()).delete(new String[]{fileInfo.getMsgId()});
            ChatFileListFragment.getSearchAdapter(fragment).notifyDataSetChanged();

            // The deletion event is posted only in the loading-more state; otherwise the removal
            // stays local to this fragment and the store.
            if (ChatFileListFragment.isLoadingMore(fragment)) {
                // 更新聊天文件
                ChatFileDeletedEvent event = new ChatFileDeletedEvent(fileInfo.getMsgId());
                EventBus.getDefault().post(event);
            }
        }
    }
}
