/*
 * The picker reads these public fields directly each time it needs them instead of copying them,
 * so a change takes effect on its next use.
 */
package com.elnoren.email.filepicker.config;

import android.os.Environment;

/**
 * Settings of the file picker: where it starts, whether one file (0) or several (1) are picked,
 * and how many at most (0: no limit).
 */
public class FilePickerConfig {

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTIPLE = 1;

    /**
     * Resolved once, when the config object is built.
     */
    public String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public int selectMode = MODE_SINGLE;
    public int maxNum = 0;
}
