/*
 * Static logging helpers that share one tag and one enabled switch. Setting enabled to false
 * silences every level, and null or empty messages are dropped instead of logged.
 */
package b.f.q.ba.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
	public static String tag = "zxing";
	public static boolean enabled = true;

	public static void logError(String msg) {
		if (enabled) {
			if (msg == null || TextUtils.isEmpty(msg)) {
				return;
			}
			Log.e(tag, msg);
		}
	}

	public static void logInfo(String msg) {
		if (enabled) {
			if (msg == null || TextUtils.isEmpty(msg)) {
				return;
			}
			Log.i(tag, msg);
		}
	}

	public static void logDebug(String msg) {
		if (enabled) {
			if (msg == null || TextUtils.isEmpty(msg)) {
				return;
			}
			Log.d(tag, msg);
		}
	}

}
