/*
 * Reads and writes push state in one private SharedPreferences file, push_shared_data, which
 * PushManager2 uses for the token, the client-state flags and the accept-push switch.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PushPrefs {

  public static final String PREFS_NAME = "push_shared_data";
  //保存的token
  public static final String tokenKey = "token";
  //是否注册客户端
  public static final String addClientStateKey = "add_client_state";
  //是否已经通知服务器注销
  public static final String cancelClientStateKey = "cancel_client_state";
  //是否第一次注册客户端
  public static final String firstAddClientStateKey = "first_add_client_state";
  //是否接受消息推送
  public static final String acceptPushMsgKey = "accept_push_msg";

  /**
   * 是否保存token
   */
  public static boolean hasToken(Context context) {
    String token = getStringPref(context, tokenKey);
    // The empty string is the stored default, so a token that was never saved counts as absent.
    return !TextUtils.isEmpty(token);
  }

  public static int getIntPref(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // Returns 0 for a missing key, so flags that are stored as 1 read as unset until written.
    return prefs.getInt(key, 0);
  }

  public static String getStringPref(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return prefs.getString(key, "");
  }

  public static void saveToken(Context context, String token) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(tokenKey, token);
    // commit writes synchronously before returning; its boolean success result is ignored here and
    // in the other setters.
    editor.commit();
  }


  public static void putIntPref(Context context, String key, int value) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static void putBooleanPref(Context context, String key, boolean value) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static boolean getBooleanPref(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // A missing key defaults to true, unlike the int flags that default to 0, so acceptPushMsgKey
    // reads as enabled until it is explicitly set false.
    return prefs.getBoolean(key, true);
  }

}
