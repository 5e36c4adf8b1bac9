/*
 * Copies recent diagnostic files into the log folder under AppPaths.rootDir. One source is the ANR
 * traces in /data/anr; the other is a core_log folder next to the app's external files directory.
 * Both methods copy only files modified within the last seven days, and they keep each file's
 * name. Nothing is deleted from the source directories; an existing target with the same name is
 * handled however MediaHelper.copyFile handles it.
 */
package diagnostics.log;

import android.content.Context;

import app.attachment.media.MediaHelper;
import app.config.AppPaths;

import java.io.File;

public class LogFileMover {
    public static boolean moveOldAnrLogs() {
        boolean result = false;
        File anrDirFile = new File("/data/anr");
        if (anrDirFile.isDirectory()) {
            File[] files = anrDirFile.listFiles();
            if (null != files) {
                for (File selectedFile : files) {
                    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is one week and fits in an
                    // int. A file whose timestamp lies in the future has a negative age and is
                    // copied too.
                    if (System.currentTimeMillis() - selectedFile.lastModified() < 7 * 24 * 60 * 60 * 1000) {
                        File targetFile = new File(AppPaths.rootDir + File.separator + "log", selectedFile.getName());
                        MediaHelper.copyFile(selectedFile, targetFile);
                    }
                }
                // Reports true whenever the directory could be listed, even if no file was recent
                // enough. It reports false when the path is not a directory or listFiles returns
                // null, for example when access is denied.
                result = true;
            }
        }
        return result;
    }


    public static boolean moveOldCoreLogs(Context context) {
        boolean result = false;
        // The folder is resolved from the parent of the app's external files directory, so it sits
        // beside that directory rather than inside it.
        File cxStudyDirFile = new File(context.getExternalFilesDir(null).getParentFile(), "cx-dev#cxstudy/core_log");
        if (cxStudyDirFile.isDirectory()) {
            File[] files = cxStudyDirFile.listFiles();
            if (null != files) {
                for (File selectedFile : files) {
                    if (System.currentTimeMillis() - selectedFile.lastModified() < 7 * 24 * 60 * 60 * 1000) {
                        File targetFile = new File(AppPaths.rootDir + File.separator + "log", selectedFile.getName());
                        MediaHelper.copyFile(selectedFile, targetFile);
                    }
                }
                result = true;
            }
        }
        return result;
    }
}
