/*
 * Gives the pdzx folder under the app cache. The File is only a path, so callers must create the
 * folder.
 */
package app.reader.marks;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the reader.
 */
public class CacheDirs {

    /** Where pdzx books are unzipped to an epub each. */
    public static File getPdzxDir(Context context) {
        return new File(context.getCacheDir(), "pdzx");
    }
}
