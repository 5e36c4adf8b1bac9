/*
 * Starts page-drawing tasks and returns their results as LiveData; it also holds a helper that
 * writes a page bitmap to a PNG file, and LOG_TAG is the log tag the other reader classes share.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.LiveData;
import android.graphics.Bitmap;
import android.os.Environment;

import com.elnoren.reader.epub.EpubPage;

import java.io.File;
import java.io.FileOutputStream;

public class PageRenderer extends SettingsManager {

    public static final String LOG_TAG = "EPUB_READER";

    /**
     * Each call creates a task registered through addTask, which the task removes again on
     * release, and returns the LiveData that execute yields for the session and page.
     */
    public LiveData<Resource2<EpubPage>> renderPage(ReaderSession session, EpubPage page) {
        BackgroundTask task = new PageDrawTask(this);
        addTask(task);
        return task.execute(new Object[]{session, page});
    }

    // writes the page bitmap as a PNG to external storage
    private void savePageBitmap(EpubPage page) {
        try {
            Bitmap bitmap = page.getBitmap();
            // A missing or recycled bitmap is skipped, since it cannot be compressed.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "demo_reader");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Files are named chapter_page_millis.png, for example 3_12_<millis>.png, so repeated
            // saves of one page get distinct names unless they fall in the same millisecond.
            File savedFile = new File(dir, page.getChapter().getIndex() + "_" + page.getPageNumber() + "_" + System.currentTimeMillis() + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
            // PNG is lossless, so the quality value 80 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
