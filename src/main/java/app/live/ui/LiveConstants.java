/*
 * Holds shared string constants: a log tag and a version label.
 */
package app.live.ui;

public class LiveConstants {
    public static final String TAG = "live_tag";
    public static final String VERSION = "2.6.1";
}
