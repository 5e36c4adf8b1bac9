/*
 * Sorts files by last-modified time, oldest first.
 */
package app.storage.recording;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first, by their last-modified time.
 */
public class FileTimeAscComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        // Long.compare avoids the overflow of subtracting times; a missing file reports 0 and
        // sorts first.
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}
