/*
 * Reads the telephony device id, logs it with an IMEI prefix and returns it unchanged.
 */
package b.f.q.ba.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
	public static String getImei(Context context) {
		TelephonyManager demo = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = demo.getDeviceId();
		LogUtil.logInfo("IMEI:"+imei);
		return imei;

	}
}
