package b.f.q.ba.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
	public static String tag = "zxing";
	public static boolean enabled = true;

	public static void logError(String str) {
		if (enabled) {
			// Null and empty messages are dropped before reaching Log, and nothing is logged when
			// enabled is false.
			if (str == null || TextUtils.isEmpty(str)) {
				return;
			}
			Log.e(tag, str);
		}
	}

	public static void logInfo(String str) {
		if (enabled) {
			if (str == null || TextUtils.isEmpty(str)) {
				return;
			}
			Log.i(tag, str);
		}
	}

	public static void logDebug(String str) {
		if (enabled) {
			if (str == null || TextUtils.isEmpty(str)) {
				return;
			}
			Log.d(tag, str);
		}
	}

}
