/*
 * Forwards checkbox toggles in the editor list to the owning adapter's SelectionListener: checked
 * calls onSelect and unchecked calls onDeselect, for the one task fixed at construction.
 */
package app.downloadcenter.adapter;

import android.widget.CompoundButton;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final DownloadTask task;
    private final DownloadEditorAdapter owner;

    public CheckChangeListener(DownloadEditorAdapter owner, DownloadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The listener is read at event time, so a later setListener takes effect; with none set,
        // the toggle is not reported.
        if (owner.getListener() != null) {
            if (isChecked) {
                owner.getListener().onSelect(task);
            } else {
                owner.getListener().onDeselect(task);
            }
        }
    }
}
