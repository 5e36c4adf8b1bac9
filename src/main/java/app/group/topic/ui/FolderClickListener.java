/*
 * Row click handler that toggles a folder's selection. It reads the current state from the
 * adapter's selection listener, flips the row checkbox, then reports the new state.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicFolder;

public class FolderClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final TopicFolder folder;
    public final FolderAdapter.FolderViewHolder holder;

    public FolderClickListener(FolderAdapter adapter, TopicFolder folder, FolderAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.folder = folder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean checked = FolderAdapter.getSelectionListener(adapter).isChecked(folder);
        // Both steps use !checked, so the view and the selection move to the same state; for
        // example, an unchecked folder becomes checked in both.
        holder.getCheckBox().setChecked(!checked);
        FolderAdapter.getSelectionListener(adapter).onCheckedChanged(folder, !checked);
    }
}
