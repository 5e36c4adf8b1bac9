/*
 * Shared constants: a download directory inside the app's private data directory, a file directory
 * under the app root path, and the log tag.
 */
package app.valsazo;

import android.os.Environment;

import com.elnoren.mobile.StudyBuildConfig;

import app.cover.config.AppPaths;

public class RkConstants {
    public static final String DOWNLOAD_DIR = Environment.getDataDirectory() + "/data/" + StudyBuildConfig.APPLICATION_ID + "/files/rkdownload";
    public static final String FILE_DIR = AppPaths.ROOT_DIR + "/rk_file";
    public static final String TAG = "rk";
}
