/*
 * Appends timestamped entries to text log files in a "log" folder under AppPaths.rootDir. Each of
 * the four methods skips empty content and creates the folder if needed. Each then writes a line
 * with the current time, followed by the content line, at the end of the file. writeLog uses a
 * name from the caller, logByTime a name from the current time, and the other two the fixed files
 * quickPunch.log and punchReminder.log. Those two also report a failure to MobclickAgent as well
 * as to logcat.
 */
package app.location.support;

import android.content.Context;
import android.util.Log;

import app.common.util.StringUtils3;
import app.config.AppPaths;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

public class PunchLogger {

    public static final String TAG = "q";

    /**
     * 记录运行日志
     */
    public static void writeLog(String fileName, String content) {
        if (StringUtils3.isEmpty(content)) {
            return;
        }
        try {
            String logDir = AppPaths.rootDir.getAbsolutePath() + "/log";
            // A fileName of "sync" gives <rootDir>/log/sync.log. A name that contains "/" lands in
            // a subfolder, which the mkdirs below creates.
            String logPath = logDir + "/" + fileName + ".log";
            final File logFile = new File(logPath);

            if (!logFile.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                logFile.getParentFile().mkdirs();
            }

            // Mode "rw" creates the file when it is absent and keeps any existing content, so
            // seeking to the current length appends.
            RandomAccessFile fileStorage = new RandomAccessFile(logFile, "rw");
            long length = logFile.length();
            fileStorage.seek(length);

            String time = WifiPunchHelper.formatDateTime(new Date().getTime());
            // getBytes uses the platform default charset, and the next seek adds the byte length,
            // not the character count.
            byte temp[] = (time + "\n").getBytes();
            fileStorage.write(temp);
            // Moves the pointer past the timestamp line. With an old length of 100 and a 20-byte
            // timestamp, the content is written at 100 + 20 = 120, which is where the write
            // already left the pointer.
            fileStorage.seek(length + temp.length);

            // content is a local parameter, so adding the newline leaves the caller's string
            // unchanged.
            content += "\n";
            temp = content.getBytes();
            fileStorage.write(temp);
            fileStorage.close();
        } catch (Exception e) {
            // An I/O error is logged and swallowed, so the caller cannot tell whether the entry
            // was written.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 保存运行信息到以当前时间命名的日志文件
     */
    public static void logByTime(String content) {
        if (StringUtils3.isEmpty(content)) {
            return;
        }
        try {
            String logDir = AppPaths.rootDir.getAbsolutePath() + "/log";
            // There is one file for each formatted time value. Calls that format to the same value
            // share a file, and each later call appends to it.
            String logPath = logDir + "/" + WifiPunchHelper.formatDateTime(new Date().getTime()) + ".log";
            final File logFile = new File(logPath);

            if (!logFile.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                logFile.getParentFile().mkdirs();
            }

            RandomAccessFile fileStorage = new RandomAccessFile(logFile, "rw");
            long length = logFile.length();
            fileStorage.seek(length);

            // The time is formatted again here, apart from the file name, so the header can differ
            // from the name if the clock moves on between the two calls.
            String time = WifiPunchHelper.formatDateTime(new Date().getTime());
            byte temp[] = (time + "\n").getBytes();
            fileStorage.write(temp);
            fileStorage.seek(length + temp.length);

            fileStorage.write((content + "\n").getBytes());
            fileStorage.close();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 保存快速签到日志
     */
    public static void logQuickPunch(final Context context, String content) {
        if (StringUtils3.isEmpty(content)) {
            return;
        }
        try {
            String logDir = AppPaths.rootDir.getAbsolutePath() + "/log";
            String logPath = logDir + "/quickPunch.log";
            final File logFile = new File(logPath);

            if (!logFile.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                logFile.getParentFile().mkdirs();
            }

            RandomAccessFile fileStorage = new RandomAccessFile(logFile, "rw");
            long length = logFile.length();
            fileStorage.seek(length);

            String time = WifiPunchHelper.formatDateTime(new Date().getTime());
            byte temp[] = (time + "\n").getBytes();
            fileStorage.write(temp);
            fileStorage.seek(length + temp.length);

            fileStorage.write((content + "\n").getBytes());
            fileStorage.close();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            // The report includes the content that could not be written, so the entry survives in
            // the error report.
            MobclickAgent.reportError(context.getApplicationContext(), e.getLocalizedMessage() + " log:" + content);
        }
    }

    /**
     * 保存提醒日志
     */
    public static void logPunchReminder(final Context context, String content) {
        if (StringUtils3.isEmpty(content)) {
            return;
        }
        try {
            String logDir = AppPaths.rootDir.getAbsolutePath() + "/log";
            String logPath = logDir + "/punchReminder.log";
            final File logFile = new File(logPath);

            if (!logFile.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                logFile.getParentFile().mkdirs();
            }

            RandomAccessFile fileStorage = new RandomAccessFile(logFile, "rw");
            long length = logFile.length();
            fileStorage.seek(length);

            String time = WifiPunchHelper.formatDateTime(new Date().getTime());
            byte temp[] = (time + "\n").getBytes();
            fileStorage.write(temp);
            fileStorage.seek(length + temp.length);

            fileStorage.write((content + "\n").getBytes());
            fileStorage.close();
        } catch (Exception e) {
            // Sends the same report as logQuickPunch, but before the logcat line.
            MobclickAgent.reportError(context.getApplicationContext(), e.getLocalizedMessage() + " log:" + content);
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
