/*
 * Reacts to actions on upload list rows, and only deletion does anything: it removes the row's
 * file from the activity's list, then refreshes the title, the bottom bar and the adapter.
 */
package app.dalnetia.listener;

import app.dalnetia.UploadFileAdapter;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadListCallback implements UploadFileAdapter.UploadActionListener {

    public final UploadListActivity activity;

    public UploadListCallback(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ImportFileInfo info) {

    }

    @Override
    public void onRetry(ImportFileInfo info) {

    }

    @Override
    public void onDelete(ImportFileInfo info) {
        UploadListActivity.getFileList(activity).remove(info);
        UploadListActivity.updateTitle(activity);
        UploadListActivity.updateBottomBar(activity);
        // The adapter is redrawn last, after the list, title and bar reflect the removal.
        UploadListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
