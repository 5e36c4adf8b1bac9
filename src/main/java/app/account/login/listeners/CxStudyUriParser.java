/*
 * Detects and reads cxstudy login links by passing loader tasks to TaskRunner.runOrDefault with
 * null as the default value.
 */
package app.account.login.listeners;

import android.net.Uri;

import java.util.Map;

import core.util.TaskRunner;

/**
 * cxstudy:// 跳转的判断和解析。
 */
public class CxStudyUriParser {
    /**
     * 判断uri是否为带登录数据的 cxstudy:// 跳转
     */
    public static boolean hasCxStudyLogin(Uri uri) {
        // This is true whenever extractLoginData returns non-null, including an empty string after
        // the prefix.
        return extractLoginData(uri) != null;
    }

    public static String extractLoginData(Uri uri) {
        return TaskRunner.runOrDefault(null, new UriLoginTokenLoader(uri));
    }

    public static Map<String, String> parseLoginParams(Uri uri) {
        return TaskRunner.runOrDefault(null, new UriParamsLoader(uri));
    }
}
