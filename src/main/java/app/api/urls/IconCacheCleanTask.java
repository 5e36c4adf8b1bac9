/*
 * On the AsyncTask background thread, lists the files directly in the icon folder under
 * AppPaths.homeDir, deletes those last modified more than seven days ago and returns the count;
 * onPostExecute logs the count only when it is above zero.
 */
package app.api.urls;

import android.os.AsyncTask;

import app.study.config.AppPaths;

import java.io.File;

/**
 * Deletes cached icons that were not written for a week; the result is the number deleted.
 */
public class IconCacheCleanTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    @Override
    public Integer doInBackground(Void... params) {
        if (AppPaths.homeDir == null) {
            return 0;
        }
        File[] files = new File(AppPaths.homeDir, "icon").listFiles();
        if (files == null) {
            return 0;
        }
        long now = System.currentTimeMillis();
        int deleted = 0;
        for (File file : files) {
            // Subfolders are skipped, and the count grows only when delete returns true; a file
            // 604,800,001 ms old is deleted, while one exactly 604,800,000 ms old is kept.
            if (file.isFile() && now - file.lastModified() > MAX_AGE && file.delete()) {
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public void onPostExecute(Integer deleted) {
        if (deleted != null && deleted > 0) {
            AppLogger.getInstance().log("icon cache: " + deleted + " files deleted");
        }
    }
}
