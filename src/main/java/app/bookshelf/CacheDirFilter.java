/*
 * Accepts a File only when it is a directory whose name starts with "sd" or "usb": "usb1" passes,
 * but "data", or a plain file named "sd.txt", does not.
 */
package app.bookshelf;

import java.io.File;
import java.io.FileFilter;

public class CacheDirFilter implements FileFilter {

    public final SsreaderStorage owner;

    public CacheDirFilter(SsreaderStorage owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir) {
        if (dir.isDirectory()) {
            String name = dir.getName();
            // 只认以 "sd"/"usb" 开头的文件夹
            return (name.startsWith("sd") || name.startsWith("usb"));
        }
        return false;
    }
}
