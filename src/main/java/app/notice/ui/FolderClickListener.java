/*
 * Forwards the bound folder to the adapter's selection listener on click, reading the listener at
 * click time, so one set later still applies and none means nothing happens.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.bean.Folders;

public class FolderClickListener implements View.OnClickListener {

    private final Folders folder;

    private final FolderAdapter adapter;

    public FolderClickListener(FolderAdapter adapter, Folders folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        if (FolderAdapter.getListener(adapter) != null) {
            FolderAdapter.getListener(adapter).onFolderSelected(folder);
        }
    }
}
