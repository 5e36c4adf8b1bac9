/*
 * Sorts files by last-modified time, newest first.
 */
package app.storage.recording;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first, by their last-modified time.
 */
public class FileTimeDescComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        // The arguments are swapped relative to the ascending order, which reverses it.
        return Long.compare(f2.lastModified(), f1.lastModified());
    }
}
