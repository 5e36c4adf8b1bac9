/*
 * Constants for the approval service: the app name and secret, two base URLs, and the remind
 * endpoint URLs.
 */
package oa.approval;

public class ApiConfig {
    public static final String APP_NAME = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public  static final String TEST_BASE_URL = "http://testapi.office.example/";
    public  static final String SUPPORT_BASE_URL = "http://support.office.example/";

    /**
     * Each remind URL is SUPPORT_BASE_URL plus a path ending in '?', so callers append query
     * parameters straight after it.
     */
    public  static final String REMIND_LIST_URL = SUPPORT_BASE_URL + "api/approve/remind/list?";
    public  static final String REMIND_TIP_URL = SUPPORT_BASE_URL + "api/approve/remind/tip?";
    public  static final String REMIND_TIP_READ_UPDATE_URL = SUPPORT_BASE_URL + "api/approve/remind/tip/read/update?";
    public  static final String REMIND_STATUS_URL = SUPPORT_BASE_URL + "api/approve/remind/status?";
}
