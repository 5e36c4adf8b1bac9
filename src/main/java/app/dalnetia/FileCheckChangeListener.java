/*
 * Forwards a checkbox toggle in the file picker list to the adapter's select listener, along with
 * the file of the row the checkbox was bound to.
 */
package app.dalnetia;

import android.widget.CompoundButton;

import com.elnoren.bookshelf.imports.ImportFileInfo;

public class FileCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FileSelectAdapter adapter;
    public final ImportFileInfo fileInfo;

    public FileCheckChangeListener(FileSelectAdapter adapter, ImportFileInfo fileInfo) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The listener is read at toggle time, so the one most recently set on the adapter
        // receives the change.
        FileSelectAdapter.getSelectListener(adapter).onSelectChanged(isChecked, fileInfo);
    }
}
