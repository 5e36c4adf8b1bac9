/*
 * Runnable that copies a source file to a target file through the shared file utility, on whatever
 * thread executes it.
 */
package app.group.listener2;

import java.io.File;

import app.common.util.FileUtils2;

public class FileCopyTask implements Runnable {

    public final TopicImageViewerFragment owner;
    public final File source;
    public final File target;

    public FileCopyTask(TopicImageViewerFragment owner, File source, File target) {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    @Override public void run() {
        // Both files are fixed at construction, and nothing is reported back when the copy ends.
        FileUtils2.copyFile(source, target);
    }
}
