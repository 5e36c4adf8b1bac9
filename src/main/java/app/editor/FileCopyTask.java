/*
 * Runnable that copies a downloaded file to the local path of the ImageFetchTask behind its
 * target; it runs on EditorImageManager's executor.
 */
package app.editor;

import app.common.util.FileUtils2;

import java.io.File;

public class FileCopyTask implements Runnable {

    public final ImageDownloadTarget owner;
    public final File file;

    public FileCopyTask(ImageDownloadTarget owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        File temp = new File(owner.owner.localPath);
        FileUtils2.copy(file, temp);
    }
}
