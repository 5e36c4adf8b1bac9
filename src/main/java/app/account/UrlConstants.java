package app.account;

/**
 * Url 相关常量定义
 */
public interface UrlConstants {
    // 通行证接口地址
    String PASSPORT_URL = "https://passport.example/";
    // 单点登录地址
    String SSO_URL = "https://sso.example/";
    // 门户单点登录地址
    String PORTAL_SSO_URL = "https://portal-sso.example/";
}
