/*
 * Holds the single log tag shared by this package's Log calls.
 */
package app.screenshare;

/**
 * 日志标记
 */

public class LogTags {
    public static final String TAG = "ic_tag";
}
