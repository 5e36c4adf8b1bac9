// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMError (SDK not served by any registry).
package com.hyphenate;

/** Error codes the SDK reports. */
public class EMError {

    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int SERVER_TIMEOUT = 301;
    public static final int CONNECTION_CONFLICT = 206;
    public static final int USER_REMOVED = 207;
    public static final int GROUP_INVALID_ID = 600;
    public static final int MESSAGE_SEND_TRAFFIC_LIMIT = 509;
    public static final int FILE_NOT_FOUND = 400;
    public static final int CALL_NOT_ACTIVE = 803;
}
