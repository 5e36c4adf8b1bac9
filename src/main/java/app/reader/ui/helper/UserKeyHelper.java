package app.reader.ui.helper;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The reader's signed-in user and the keys derived from it: the user key handed to the page
 * engine (hex MD5 of the user name) and the key of a book bound to a library for this user and
 * device. Without a signed-in user there is no key, and the reader asks the user to sign in.
 */
public class UserKeyHelper {
    public static boolean loggedIn;
    public static String userName;

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    /** The key of the signed-in user, "" when nobody is signed in. */
    public static String getUserKey() {
        if (!loggedIn || TextUtils.isEmpty(userName)) {
            return "";
        }
        return md5(userName);
    }

    /** The key of the given user when that user is the one signed in here, else null. */
    public static String findUserKey(String name, String deviceId) {
        if (!loggedIn || TextUtils.isEmpty(name) || !name.equals(userName)) {
            return null;
        }
        return md5(name);
    }

    /** The user a bound book is read for: the signed-in user, or null. */
    public static String getBindingUserName(String bindingInfo, String deviceId) {
        return loggedIn && !TextUtils.isEmpty(userName) ? userName : null;
    }

    /** The library list (ULib XML) of the binding, readable only by a signed-in user, else null. */
    public static String getUserLibInfo(String bindingInfo, String deviceId) {
        if (!loggedIn || TextUtils.isEmpty(userName) || TextUtils.isEmpty(bindingInfo)) {
            return null;
        }
        return bindingInfo;
    }

    /** The key of a bound book for the signed-in user on this device, or null. */
    public static String getBindingKey(String bindingInfo, String deviceId) {
        if (!loggedIn || TextUtils.isEmpty(userName) || bindingInfo == null) {
            return null;
        }
        return md5(userName + bindingInfo + (deviceId == null ? "" : deviceId));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
