/*
 * Sends each message to logcat and, once init has set logFile, appends it with a timestamp to
 * logs/app.log under the app's files folder. log is synchronized on the single instance, so lines
 * from different threads are written one at a time.
 */
package app.api.urls;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log: lines appended with their time to logs/app.log in the app's files folder.
 * Before init the lines go to logcat only.
 */
public class AppLogger {

    public static final String TAG = "AppLogger";

    /**
     * 1 MiB, that is 1,048,576 bytes.
     */
    public static final long MAX_SIZE = 1024 * 1024;

    public static final AppLogger INSTANCE = new AppLogger();

    public File logFile;

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        logFile = new File(dir, "app.log");
    }

    /**
     * Appends one line; a file grown past MAX_SIZE is started anew.
     */
    public synchronized void log(String message) {
        Log.i(TAG, message);
        if (logFile == null) {
            return;
        }
        // A missing file has length 0, so it is appended to and thereby created. From 1,048,576
        // bytes on, append is false and FileWriter truncates the file, which restarts holding only
        // this line.
        boolean append = logFile.length() < MAX_SIZE;
        // A new formatter on each call, because SimpleDateFormat keeps mutable state; the time is
        // in the default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(logFile, append);
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.w(TAG, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
