/*
 * Bracketed code strings that the login callbacks put before the localized login-error text, so a
 * message shows which branch produced it. For example, ERROR_0303 plus that text reads "[0303]"
 * followed by the message. Each constant holds its own number in brackets. PassportCallback uses
 * the 01 codes, LoginCallback the 02 codes and AccountLoginCallback the 03 codes.
 */
package app.account;

public final class ErrorCodes {
    /**
     * 用户登陆异常[0101]
     */
    public static final String ERROR_0101 = "[0101]";

    public static final String ERROR_0102 = "[0102]";
    /**
     * url为空[0103]
     */
    public static final String ERROR_0103 = "[0103]";
    /**
     * 未知状态值[0104]
     */
    public static final String ERROR_0104 = "[0104]";
    /**
     * 错误信息为空[0105]
     */
    public static final String ERROR_0105 = "[0105]";

    public static final String ERROR_0106 = "[0106]";

    public static final String ERROR_0107 = "[0107]";

    public static final String ERROR_0108 = "[0108]";
    /**
     * 登陆结果处理异常[0201]
     */
    public static final String ERROR_0201 = "[0201]";

    public static final String ERROR_0202 = "[0202]";
    /**
     * 账号信息为空[0203]
     */
    public static final String ERROR_0203 = "[0203]";

    public static final String ERROR_0204 = "[0204]";

    public static final String ERROR_0205 = "[0205]";

    public static final String ERROR_0206 = "[0206]";
    /**
     * 异常状态[0301]
     */
    public static final String ERROR_0301 = "[0301]";

    public static final String ERROR_0302 = "[0302]";
    /**
     * 账号信息为空[0303]
     */
    public static final String ERROR_0303 = "[0303]";

    public static final String ERROR_0304 = "[0304]";

    public static final String ERROR_0305 = "[0305]";

    public static final String ERROR_0306 = "[0306]";
}
