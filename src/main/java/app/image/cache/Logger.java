/*
 * Wraps android.util.Log with one method per level, each of which logs only while the ENABLED
 * constant is true.
 */
package app.image.cache;

import android.util.Log;

/**
 * 輸出日誌
 */
public class Logger {

	/**
	 * 是否開啟日誌
	 */
	public static final boolean ENABLED = true;

	public static void debug(String tag, String msg) {
		if (ENABLED)
			Log.d(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		if (ENABLED)
			Log.v(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (ENABLED)
			Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (ENABLED)
			Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (ENABLED)
			Log.e(tag, msg);
	}

	/**
	 * Like error, but also passes the exception so Log prints its stack trace.
	 */
	public static void errorWithException(String tag, String msg, Exception e) {
		if (ENABLED)
			Log.e(tag, msg, e);
	}
}
