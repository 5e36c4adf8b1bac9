/*
 * Keeps the last server JSON of each list page as a UTF-8 file under "note_records" in the app's
 * files directory, one file per list type, group, user and page. A single manager holds the cache.
 * saveRecord writes on the calling thread; loadCachedList reads through DynamicListTask on the
 * shared thread pool. Every RecordCache method is synchronized on the cache, so a read never sees
 * a half-written file from another write through the same cache.
 */
package app.note.video;

import android.content.Context;
import android.os.AsyncTask;

import app.common.task.TaskCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 动态列表的本地记录：每种列表、小组、用户和页码各存一份服务器返回的json
 */
public class NoteRecordManager {
    private static NoteRecordManager instance;

    public Context context;
    public RecordCache cache;

    private NoteRecordManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        cache = new RecordCache(new File(this.context.getFilesDir(), "note_records"));
    }

    public static synchronized NoteRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoteRecordManager(context);
        }
        return instance;
    }

    /**
     * Here page comes before puid, unlike in the cache and in loadCachedList; the arguments are
     * reordered on the way through.
     */
    public void saveRecord(int type, String groupId, int page, String puid, String json) {
        cache.put(type, groupId, puid, page, json);
    }

    /**
     * Reads the saved page off the UI thread; the callback gets the parsed list, or null when
     * nothing was saved.
     */
    public void loadCachedList(int type, String groupId, String puid, int page, TaskCallback callback) {
        // executeOnExecutor with the thread pool means this read does not wait behind AsyncTasks
        // on the default serial executor.
        new DynamicListTask(this, type, groupId, puid, page, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static RecordCache getCache(NoteRecordManager manager) {
        return manager.cache;
    }

    /**
     * One file per list type, group, user and page.
     */
    public static class RecordCache {
        private static final Charset UTF_8 = Charset.forName("UTF-8");
        public final File dir;

        public RecordCache(File dir) {
            this.dir = dir;
        }

        private File fileOf(int type, String groupId, String puid, int page) {
            // For example, type 2, group "g1", user "u9" and page 3 give the key "2_g1_u9_3" and a
            // file named with that key's hashCode in hex followed by "_3.json"; a null group or
            // user becomes the text "null" in the key.
            String name = type + "_" + groupId + "_" + puid + "_" + page;
            return new File(dir, Integer.toHexString(name.hashCode()) + "_" + page + ".json");
        }

        public synchronized String get(int type, String groupId, String puid, int page) {
            File file = fileOf(type, groupId, puid, page);
            // No file yet gives null, the "nothing saved" answer.
            if (!file.exists()) {
                return null;
            }
            try {
                InputStream in = new FileInputStream(file);
                try {
                    // The buffer is sized to the file, and the loop repeats because a read may
                    // return fewer bytes; at end of stream only the bytes read are decoded.
                    byte[] data = new byte[(int) file.length()];
                    int read = 0;
                    while (read < data.length) {
                        int n = in.read(data, read, data.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                    return new String(data, 0, read, UTF_8);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        public synchronized void put(int type, String groupId, String puid, int page, String json) {
            // A null JSON is ignored, so any earlier file for that page stays in place.
            if (json == null) {
                return;
            }
            // Creates the directory on the first write; after that it changes nothing.
            dir.mkdirs();
            try {
                // FileOutputStream truncates an existing file, so a new save replaces that page's
                // earlier JSON.
                OutputStream out = new FileOutputStream(fileOf(type, groupId, puid, page));
                try {
                    out.write(json.getBytes(UTF_8));
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public synchronized void remove(int type, String groupId, String puid, int page) {
            // The delete result is ignored; removing a page that was never saved does nothing.
            fileOf(type, groupId, puid, page).delete();
        }
    }
}
