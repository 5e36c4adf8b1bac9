/*
 * Lets a tap anywhere on an editor row flip its checkbox, deciding the new state from the
 * SelectionListener rather than from the box itself.
 */
package app.downloadcenter.adapter;

import android.view.View;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class ItemCheckClickListener implements View.OnClickListener {
    private final DownloadTask task;
    private final DownloadEditorAdapter.EditorHolder holder;
    private final DownloadEditorAdapter owner;

    public ItemCheckClickListener(DownloadEditorAdapter owner, DownloadEditorAdapter.EditorHolder holder,
                                  DownloadTask task) {
        this.owner = owner;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (owner.getListener() != null) {
            // setChecked only fires CheckChangeListener when the value changes, so if the box and
            // isSelected disagree the tap may report nothing.
            holder.checkBox.setChecked(!owner.getListener().isSelected(task));
        }
    }
}
