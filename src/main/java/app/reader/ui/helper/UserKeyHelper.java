package app.reader.ui.helper;

import android.text.TextUtils;

/**
 * The reader's signed-in user and the book keys the page engine asks for. The keys of bound and
 * encrypted books come from the maker's rights service, which is not here: no key is made, so such
 * books stay locked (the reader asks the user to sign in, or fails to open them).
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

    /** The key of the signed-in user: none is made here, so "". */
    public static String getUserKey() {
        return "";
    }

    /** The key of the given user: none is made here, so null (the reader asks for a sign-in). */
    public static String findUserKey(String name, String deviceId) {
        return null;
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

    /** The key of a bound book: none is made here, so null. */
    public static String getBindingKey(String bindingInfo, String deviceId) {
        return null;
    }
}
