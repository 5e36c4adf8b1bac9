package app.account;

/**
 * Url 相关常量定义：登录服务器的地址，可由设置改指（setSignInUrl）
 */
public class UrlConstants {
    // 通行证接口地址
    public static String PASSPORT_URL = "https://passport.example/";
    // 单点登录地址
    public static String SSO_URL = "https://sso.example/";
    // 门户单点登录地址
    public static String PORTAL_SSO_URL = "https://portal-sso.example/";

    /** Points the passport and single-sign-on requests at one sign-in server (a URL without a trailing slash). */
    public static void setSignInUrl(String url) {
        PASSPORT_URL = url + "/";
        SSO_URL = url + "/";
    }
}
