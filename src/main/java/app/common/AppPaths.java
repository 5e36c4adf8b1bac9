/*
 * Holds one static folder path; nothing here creates the folder on disk.
 */
package app.common;

import java.io.File;

/**
 * Where books received from another device are saved: one folder per book under bookDir.
 */
public class AppPaths {
    /**
     * Resolved once, when the class loads, from app.config.AppPaths.ROOT_DIR.
     */
    public static final File bookDir = new File(app.config.AppPaths.ROOT_DIR, "books");
}
