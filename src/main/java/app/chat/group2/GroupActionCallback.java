/*
 * Applies the outcome of a background action on the chat file list, but only while the fragment's
 * context is still live. In that case the progress view is hidden whatever the result. A result
 * code of 1 then switches the screen to its empty state: no-data view shown, title tip and search
 * bar hidden, file data cleared, the shared message file cache emptied, and the adapter redrawn.
 */
package app.chat.group2;

import android.view.View;

import app.chat.db.MessageFileStore;
import app.common.task.BaseAsyncTask;

import app.common.util.ImageLoader;

import com.fanzhou.to.TData;

public class GroupActionCallback extends BaseAsyncTask {
    public final ChatFileListFragment fragment;

    public GroupActionCallback(ChatFileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (!ImageLoader.isActivityDestroyed(fragment.getContext())) {
            ChatFileListFragment.getProgressView(fragment).setVisibility(View.GONE);
            TData data = (TData) result;
            if (data.getResult() == 1) {
                ChatFileListFragment.getNoDataView(fragment).setVisibility(View.VISIBLE);
                ChatFileListFragment.getTitleBar(fragment).tipView.setVisibility(View.GONE);
                if (ChatFileListFragment.getSearchView(fragment) != null) {
                    ChatFileListFragment.getSearchBarView(fragment).setVisibility(View.GONE);
                }
                // The clear is skipped when getFiles returns null or getFileItems is empty, so a
                // missing list is never touched.
                if (ChatFileListFragment.getFiles(fragment) != null && ChatFileListFragment.getFileItems(fragment).size() > 0) {
                    ChatFileListFragment.getFileData(fragment).clear();
                }
                MessageFileStore.getInstance(fragment.getContext()).clearCache();
                ChatFileListFragment.getListAdapter(fragment).notifyDataSetChanged();
                ChatFileListFragment.isLoading(fragment);
            }
        }
    }
}
