/*
 * Supplies the upload list adapter with the display text for a row, reading the speed, uploaded
 * bytes and total bytes from the upload screen.
 */
package app.dalnetia.listener;

import app.dalnetia.FileSizeFormat;
import app.dalnetia.UploadFileAdapter;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadDisplayProvider implements UploadFileAdapter.FileInfoProvider {

    public final UploadListActivity activity;

    public UploadDisplayProvider(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getSpeed(ImportFileInfo info) {
        String speedText = UploadListActivity.getSpeedValue(activity);
        // With no speed yet, the label is empty; otherwise the text gets a per-second suffix, so
        // 2MB becomes 2MB/s.
        if (speedText == null) {
            return "";
        }
        return speedText + "/s";
    }

    @Override
    public int getProgress(ImportFileInfo info) {
        long uploadedSize = UploadListActivity.getUploadedSize(activity);
        long totalSize = UploadListActivity.getTotalSize(activity);
        if (totalSize == 0) {
            return 0;
        }
        // Scales to a whole percent: 512 of 2048 bytes gives 0.25 times 100, which is 25, and the
        // cast truncates, so 2047 of 2048 shows 99.
        return (int) (uploadedSize * 1.0 / totalSize * 100);
    }

    @Override
    public String getSize(ImportFileInfo info) {
        long uploadedSize = UploadListActivity.getUploadedSize(activity);
        long totalSize = UploadListActivity.getTotalSize(activity);
        String uploadedText;
        String totalText;
        // Before a total is known, the label shows 0 against the file's own length instead.
        if (totalSize == 0) {
            uploadedText = "0";
            totalText = FileSizeFormat.format(info.length());
        } else {
            uploadedText = FileSizeFormat.format(uploadedSize);
            totalText = FileSizeFormat.format(totalSize);
        }
        return uploadedText + "/" + totalText;
    }
}
