/*
 * Builds GET request URLs as strings by joining a fixed host, a path and query parameters. Every
 * string value goes through Uri.encode, so characters such as & or spaces cannot split a
 * parameter.
 */
package app.study.mobile;

import android.net.Uri;

/**
 * Addresses of the app's update and account services.
 */
public class ReaderUrls {

    public static final String APP_HOST = "https://mobile.elnoren.com/";
    public static final String PASSPORT_HOST = "https://passport.example/";

    /**
     * Version information of the app package: its newest version, update text and download URL.
     */
    public static String apkInfosUrl(String applicationId, String channel) {
        // A null channel becomes an empty parameter. For example, applicationId a.b with a null
        // channel gives packageName=a.b&channel=.
        return APP_HOST + "apis/apk/getApkInfos?packageName=" + Uri.encode(applicationId)
                + "&channel=" + Uri.encode(channel == null ? "" : channel);
    }

    /**
     * Sets (mode 0) or changes (mode 1) the password of the account, a phone number or an email.
     */
    public static String renewPasswordUrl(String account, String newPwd, String oldPwd, int mode, String deviceId, String fid) {
        // oldPwd, deviceId and fid may be null and are then sent empty. mode is appended as a
        // plain number.
        return PASSPORT_HOST + "api/renewPassword?account=" + Uri.encode(account)
                + "&newpwd=" + Uri.encode(newPwd) + "&oldpwd=" + Uri.encode(oldPwd == null ? "" : oldPwd)
                + "&mode=" + mode + "&deviceId=" + Uri.encode(deviceId == null ? "" : deviceId)
                + "&fid=" + Uri.encode(fid == null ? "" : fid);
    }
}
