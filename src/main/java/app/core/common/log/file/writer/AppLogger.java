/*
 * Every message goes to logcat first. When the SD card is mounted, it is also appended as one line
 * to a per-note file. info and error differ only in the logcat level and the letter written. write
 * is synchronized, so lines from several threads do not interleave within a file.
 */
package app.core.common.log.file.writer;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.storage.recording.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音笔记的文件日志：每条笔记的日志按行追加到 log 目录下的 "笔记id.log"，同时写入 logcat。
 */
public class AppLogger {

    public static void info(String tag, String message, String noteId) {
        // String.valueOf turns a null message into the text "null" for logcat.
        Log.i(tag, String.valueOf(message));
        write("I", tag, message, noteId);
    }

    public static void error(String tag, String message, String noteId) {
        Log.e(tag, String.valueOf(message));
        write("E", tag, message, noteId);
    }

    private static synchronized void write(String level, String tag, String message, String noteId) {
        // Without mounted storage, the line goes to logcat only.
        if (!StoragePaths.isSdCardMounted()) {
            return;
        }
        // logDir is joined to the storage root as plain text, with no separator added between
        // them.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An empty or null note id falls back to one shared file, record.log.
        String name = TextUtils.isEmpty(noteId) ? "record" : noteId;
        // Locale.US keeps the timestamp digits and separators fixed whatever the device language
        // is.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            // true opens the file in append mode, so each call adds one line of the form "time
            // I/Tag: message".
            writer = new FileWriter(new File(dir, name + ".log"), true);
            writer.write(time + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            // A failed write is only logged to logcat; the caller is not told.
            Log.w("AppLogger", e);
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
