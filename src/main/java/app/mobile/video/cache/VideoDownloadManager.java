/*
 * Lists the finished course videos by scanning the video cache folder and using each file's name
 * without its extension as the id. One shared instance holds the application context.
 */
package app.mobile.video.cache;

import android.content.Context;

import app.video.util.StorageConstants;

import java.io.File;
import java.util.ArrayList;

/**
 * The course videos that finished downloading: each is a file named by its object id plus ".mp4"
 * in the video cache folder (unfinished ones stay in the temp folder until they complete).
 */
public class VideoDownloadManager {

    private static VideoDownloadManager instance;

    public final Context context;

    public VideoDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context rather than the caller's, so the shared instance does not hold
     * on to an activity; the first caller creates it.
     */
    public static synchronized VideoDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The object ids of the downloaded videos; an empty list when the folder is missing. */
    public ArrayList<String> getDownloadedVideos() {
        ArrayList<String> ids = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read, which is why the
        // empty list is returned below.
        File[] files = new File(StorageConstants.videoCacheDir).listFiles();
        if (files == null) {
            return ids;
        }
        for (File file : files) {
            String name = file.getName();
            // Empty files and other extensions are skipped: a 2 MB "abc.mp4" yields "abc", while a
            // zero-length "abc.mp4" yields nothing.
            if (file.isFile() && file.length() > 0 && name.endsWith(".mp4")) {
                ids.add(name.substring(0, name.length() - ".mp4".length()));
            }
        }
        return ids;
    }
}
