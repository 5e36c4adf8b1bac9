package app.attachment.media;

import android.os.Handler;
import android.os.Looper;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * Unpacks downloaded (password protected) zip files off the main thread, reporting start, the
 * unpacked files or the failure to its callback on the main thread.
 */
public class FileDownloader {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /** Unpacks zip into the folder destDir/(zip name without .zip); the zip is deleted afterwards when deleteZip is set. */
    public void unzip(final File zip, final String destDir, final String password, final boolean deleteZip) {
        final DownloadCallback target = callback;
        if (target != null) {
            target.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = null;
                try {
                    String name = zip.getName();
                    int dot = name.lastIndexOf('.');
                    String folder = new File(destDir, dot > 0 ? name.substring(0, dot) : name).getPath();
                    files = extractZip(zip, folder, password);
                    if (deleteZip) {
                        zip.delete();
                    }
                } catch (ZipException e) {
                    e.printStackTrace();
                }
                final File[] result = files;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target == null) {
                            return;
                        }
                        if (result != null) {
                            target.onComplete(result);
                        } else {
                            target.onError();
                        }
                    }
                });
            }
        }).start();
    }

    /** Extracts every entry of zip into folder (created when missing); the files of folder afterwards. */
    public static File[] extractZip(File zip, String folder, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(zip);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("invalid zip file: " + zip.getPath());
        }
        File dir = new File(folder);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        if (zipFile.isEncrypted() && password != null) {
            zipFile.setPassword(password);
        }
        zipFile.extractAll(dir.getPath());
        return dir.listFiles();
    }

    public interface DownloadCallback {

        void onStart();

        void onProgress(int progress);

        /** Done: the files written (unpacked). */
        void onComplete(File[] files);

        void onError();
    }
}
