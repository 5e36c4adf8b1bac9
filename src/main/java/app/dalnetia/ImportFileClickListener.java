/*
 * Row click handler that passes its ImportFileInfo to the adapter's action listener, looked up
 * through UploadFileAdapter at click time, and does nothing while that listener is null.
 */
package app.dalnetia;

import android.view.View;

import com.elnoren.bookshelf.imports.ImportFileInfo;

public class ImportFileClickListener implements View.OnClickListener {

    private final ImportFileInfo info;
    private final UploadFileAdapter owner;

    public ImportFileClickListener(UploadFileAdapter owner, ImportFileInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (UploadFileAdapter.getActionListener(owner) != null) {
            UploadFileAdapter.getActionListener(owner).onItemClick(info);
        }
    }
}
