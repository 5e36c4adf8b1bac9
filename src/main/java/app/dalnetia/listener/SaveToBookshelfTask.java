/*
 * Imports the activity's current file into the bookshelf. It wraps the file path in an
 * ImportFileInfo and passes it, with the target folder and import parameters, to the shared
 * ImportFileUploader, which reports back through SaveResultObserver2.
 */
package app.dalnetia.listener;

import app.dalnetia.upload.ImportFileUploader;
import core.util.ThrowingRunnable;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.OtherCloudSaveActivity;

public class SaveToBookshelfTask implements ThrowingRunnable {
    public final OtherCloudSaveActivity activity;

    public SaveToBookshelfTask(OtherCloudSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() throws Throwable {
        ImportFileInfo fileInfo = new ImportFileInfo(OtherCloudSaveActivity.getFilePath(activity));
        // The path, folder and parameters are read when run executes, not at construction, so they
        // reflect the activity's state at that moment; any exception propagates through
        // ThrowingRunnable.
        ImportFileUploader.getInstance().importFile(activity, OtherCloudSaveActivity.getTargetFolder(activity), fileInfo, OtherCloudSaveActivity.getImportParams(activity), new SaveResultObserver2(this));
    }
}
