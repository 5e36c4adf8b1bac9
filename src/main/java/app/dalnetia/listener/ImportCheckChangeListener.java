/*
 * Bridges a row checkbox to the adapter's selection listener. Each check change reports the bound
 * file and its new checked state through ImportFileAdapter.getListener. One instance is made per
 * bind, tying the callback to that row's file.
 */
package app.dalnetia.listener;

import android.widget.CompoundButton;

import com.elnoren.bookshelf.imports.ImportFileInfo;

public class ImportCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ImportFileAdapter adapter;
    public final ImportFileInfo fileInfo;

    public ImportCheckChangeListener(ImportFileAdapter adapter, ImportFileInfo fileInfo) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // The listener is read from the adapter when the event fires, not when this object is
        // built.
        ImportFileAdapter.OnImportSelectListener onImportSelectListener = ImportFileAdapter.getListener(adapter);
        onImportSelectListener.onSelectChanged(fileInfo, isChecked);
    }
}
