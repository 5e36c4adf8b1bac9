package app.account;

/**
 * 登录 Url 构建器
 */
public class LoginUrls {

    /**
     * 构建 fid 登录地址
     *
     * @param fid fid
     * @return url
     */
    public static String buildFidLoginUrl(String fid) {
        return String.format("https://passport.example/v5/login?fid=%s&status=openid4&type=2", fid);
    }

    /**
     * 构建绑定登录地址
     *
     * @return 地址
     */
    public static String buildBindStatusUrl() {
        return "https://passport.example/v5/login?status=bind&retainStatus=1";
    }
}
