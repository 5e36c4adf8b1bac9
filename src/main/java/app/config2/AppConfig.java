/*
 * Holds app-wide constants: the SharedPreferences file name and the keys stored under it, which
 * RecorderActionHandler writes user data to, and base URLs that code prefixes to note and file
 * paths.
 */
package app.config2;

public class AppConfig {

	public static final class UserInfoPrefs {
		public static final String PREFS_NAME = "elnoren_userinfo_share_prefrence";

		public static final String KEY_USER_ID = "login_user_id";
		public static final String KEY_PERSONAL_NAME = "login_user_personal_name";
		public static final String KEY_REMEMBER_ME = "login_remember_me";
		public static final String KEY_CHOSEN_TEMPLATE = "user_choosed_template";
	}
	public static final String HYSJ_URL = "http://notes.example";
	public static final String FILE_API_URL = "http://203.0.113.10/file-apis/";
}
