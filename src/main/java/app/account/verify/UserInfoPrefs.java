/*
 * Static accessors for user data kept in two SharedPreferences files. "user_info" holds the
 * account (username, password, school, school id, uid, mode), and "validate_sign" holds the
 * validation state and a data-updated flag. Each getter opens its file and returns a fixed default
 * when the key is absent. Each setter writes through commit, which blocks until the write
 * finishes. A password may be stored encrypted, with a flag beside it telling getPassword to
 * decrypt.
 */
package app.account.verify;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.EditorUpdateTask;

// 读取、保存用户信息
public class UserInfoPrefs {
    public static final String PREFS_USER_INFO = "user_info";
    
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SCHOOL = "school";
    public static final String KEY_SCHOOL_ID = "schoolid";
    public static final String KEY_MODE = "mode";
    public static final String KEY_UID = "uid";
    public static final String KEY_ENCRYPTED_PASSWORD = "encryptedPassword";
    /**
     * Values stored under KEY_MODE; getMode falls back to MODE_NORMAL, not MODE_NONE, when nothing
     * is saved.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
    public static final int MODE_NONE = -1;

    public static final String PREFS_VALIDATE_SIGN = "validate_sign";
    public static final String KEY_VALIDATE_STATE = "validatestate";

    public static final String KEY_UPDATE_DATA_STATE = "updatedatastate";

    public static final String PASSWORD_SECRET = "<PASSWORD_KEY>";


    // 检查用户信息是否验证
    public static int getValidateState(Context context) {
        // Returns -1 until saveValidateState has written a state.
        return context.getSharedPreferences(PREFS_VALIDATE_SIGN, Context.MODE_PRIVATE).getInt(
                KEY_VALIDATE_STATE, -1);
    }
    
    public static int getMode(Context context){
        return context.getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE).getInt(KEY_MODE, MODE_NORMAL);
    }
    
    public static String getPassword(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE);
        // The flag, not the stored text, decides whether decryption runs. A plain password saved
        // without the flag is returned as is, and a missing password with the flag false gives the
        // empty string.
        boolean encryptedPassword = prefs.getBoolean(KEY_ENCRYPTED_PASSWORD, false);
        String password = prefs.getString(KEY_PASSWORD, "");
        if(encryptedPassword){
            password = EditorUpdateTask.decrypt(password, PASSWORD_SECRET);
        }
        return password;
    }

    public static int getSchoolId(Context context) {
        // -1 means no school id has been saved.
        return context.getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE).getInt(KEY_SCHOOL_ID, -1);
    }

    public static String getUid(Context context) {
        return context.getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE).getString(KEY_UID, "");
    }

    public static String getSchool(Context context) {
        return context.getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE).getString(KEY_SCHOOL, "");
    }

    public static boolean isDataUpdated(Context context) {
        return context.getSharedPreferences(PREFS_VALIDATE_SIGN, Context.MODE_PRIVATE).getBoolean(KEY_UPDATE_DATA_STATE, false);
    }

    /**
     * 获得保存的默认用户名
     */
    public static String getUsername(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE);
        // Falls back to "guest" when no username is saved.
        return prefs.getString(KEY_USERNAME, "guest");
    }

    /**
     * Writes a built-in account whose password is already encrypted, and sets the encrypted flag
     * in the same commit so getPassword decrypts it. Any saved username, password and school id
     * are replaced.
     */
    public static void saveDefaultAccount(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_USER_INFO, Context.MODE_PRIVATE);
        String username = "demo.user@mail.example";
        String encryptedPassword = "<ENCRYPTED_PASSWORD>";
        int schoolId = 9324;
        prefs.edit().putString(KEY_USERNAME, username).putString(KEY_PASSWORD, encryptedPassword).putInt(KEY_SCHOOL_ID, schoolId).putBoolean(KEY_ENCRYPTED_PASSWORD, true).commit();
    }

    public static void saveValidateState(Context context, int state) {
        context.getSharedPreferences(PREFS_VALIDATE_SIGN, Context.MODE_PRIVATE).edit().putInt(KEY_VALIDATE_STATE, state).commit();
    }

    public static void saveDataUpdated(Context context, boolean state) {
        context.getSharedPreferences(PREFS_VALIDATE_SIGN, Context.MODE_PRIVATE).edit().putBoolean(KEY_UPDATE_DATA_STATE, state).commit();
    }
}
