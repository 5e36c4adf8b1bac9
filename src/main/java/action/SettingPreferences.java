/*
 * Static helpers that keep integer settings in one private SharedPreferences file, along with the
 * key prefixes and the shared state field that the setting screens use.
 */
package action;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPreferences {
	public static int defaultState = 1;
	/**
	 * Last value written by the new-message checkbox: 1 for on, 0 for off.
	 */
	public static int state;
	public static String SP_NAME = "sp_setting_status";
	public static String noticeDetailKeyPrefix = "noticeDetailState_";
	public static String newMsgKeyPrefix = "newMsgState_";

	public static int getSettingValue(Context context, String settingKeyName) {
		// A missing key reads as 0 here, not as defaultState.
		return getSettingValue(context, settingKeyName, 0);
	}

	public static void putSettingValue(Context context, String keyNmae, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(keyNmae, value);
		// commit writes to storage before it returns.
		editor.commit();
	}

	public static int getSettingValue(Context context, String keyNmae, int defaultValue) {
		SharedPreferences result = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return result.getInt(keyNmae, defaultValue);
	}
}
