/*
 * Static pass-throughs to UserKeyHelper: each method hands its two arguments on unchanged and
 * returns the helper's answer, so the behaviour on null or unknown input is the helper's.
 */
package app.ui;

import app.reader.ui.helper.UserKeyHelper;

/**
 * The signed-in reader's binding data for a bound book, as the book loaders ask for it; the answers
 * are UserKeyHelper's, which makes no key.
 */
public class UserInfoStore {

    /** The library list of the binding, readable only by a signed-in user, else null. */
    public static String getLibInfo(String bindingInfo, String deviceId) {
        return UserKeyHelper.getUserLibInfo(bindingInfo, deviceId);
    }

    /** The registration code (key) of the binding: none is made. */
    public static String getRegCode(String bindingInfo, String deviceId) {
        return UserKeyHelper.getBindingKey(bindingInfo, deviceId);
    }

    /** The user the bound book is read for. */
    public static String readUsername(String bindingInfo, String deviceId) {
        return UserKeyHelper.getBindingUserName(bindingInfo, deviceId);
    }

    /** The key of the given user: none is made. */
    public static String getUidOf(String userName, String deviceId) {
        // Takes a user name, not binding data, unlike the other three methods.
        return UserKeyHelper.findUserKey(userName, deviceId);
    }
}
