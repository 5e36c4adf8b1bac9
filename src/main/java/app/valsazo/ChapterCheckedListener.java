/*
 * Copies a checkbox change into the chapter entity's selected flag, then tells the adapter's
 * callback, if one is set, that the selection changed.
 */
package app.valsazo;

import android.widget.CompoundButton;

import com.elnoren.mobile.valsazo.RkChapterEntity;

public class ChapterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectDownloadAdapter owner;
    public final RkChapterEntity entity;

    public ChapterCheckedListener(SelectDownloadAdapter selectDownloadAdapter, RkChapterEntity rkChapterEntity) {
        this.owner = selectDownloadAdapter;
        this.entity = rkChapterEntity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The entity is updated before the callback runs, so a callback that counts selected
        // chapters already sees the new state.
        entity.setSelected(isChecked);
        if (SelectDownloadAdapter.getCallback(owner) != null) {
            SelectDownloadAdapter.getCallback(owner).onSelectionChanged();
        }
    }
}
