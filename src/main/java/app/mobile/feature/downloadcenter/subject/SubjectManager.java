/*
 * Resolves the subject folder under AppPaths.ROOT_DIR and its temp package folder. It deletes one
 * subject by key from three places: the unpacked folder, its zip and its records in
 * SpecialChapterStore. The shared instance holds the application context that the chapter store
 * call needs.
 */
package app.mobile.feature.downloadcenter.subject;

import android.content.Context;

import app.config.AppPaths;

import download.cache.SpecialChapterStore;

import java.io.File;

/**
 * The subject packages downloaded to the download center: each is unpacked into
 * subscript/KEY under the app folder, while its zip waits in subscript/temp/KEY.zip.
 */
public class SubjectManager {

    private static SubjectManager instance;

    public final Context context;

    public SubjectManager(Context context) {
        this.context = context;
    }

    public static synchronized SubjectManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubjectManager(context.getApplicationContext());
        }
        return instance;
    }

    public static File getSubjectDir() {
        return new File(AppPaths.ROOT_DIR, "subscript");
    }

    public static File getPackageDir() {
        return new File(getSubjectDir(), "temp");
    }

    /** Removes the subject's folder, its package and its chapter records. */
    public void delete(String key) {
        // Without a key there is no subject to name, so nothing is deleted, not even the store
        // records.
        if (key == null || key.length() == 0) {
            return;
        }
        deleteRecursive(new File(getSubjectDir(), key));
        new File(getPackageDir(), key + ".zip").delete();
        SpecialChapterStore.getInstance(context).delete(key);
    }

    /**
     * Children go before their folder because File.delete fails on a non-empty directory. Failed
     * deletes are ignored, so part of a folder can remain.
     */
    private static void deleteRecursive(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
