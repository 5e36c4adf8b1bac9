/*
 * Builds request addresses for the library seat service. Most methods append an endpoint path to
 * BASE_URL, then a question mark and a query string that ImageLoader.buildQuery produces from two
 * parallel arrays of keys and values. Numeric arguments become decimal strings through
 * concatenation. seatClassUrl is the exception, because it returns a fixed address that is not
 * under BASE_URL.
 */
package seat.api;

import app.common.util.ImageLoader;

public class SeatUrls {
    public static final String BASE_URL = "https://seat.service.example/";

    public static String seatClassUrl() {
        return "https://course.portal.example/mobile/mooc/tocourse/200326427";
    }

    public static String getCampusLibraryInfoUrl() {
        return BASE_URL + "apis/library/getCampusLibraryInfo";
    }

    public static String getMyLearningInfoUrl() {
        return BASE_URL + "apis/library/myLearningInfo";
    }

    public static String getAppointmentInfoUrl(int enc, long rstime, long retime) {
        // Keys and values pair by position, so both arrays must have the same length and order.
        // The enc argument is sent as lid, and the two times are sent as stime and etime.
        String urlField[] = new String[]{"lid", "stime", "etime"};
        String urlParams[] = new String[]{enc + "", rstime + "", retime + ""};
        return BASE_URL + "apis/library/getLibraryAppointmentInfo" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }

    public static String getLibraryRoomSeatInfoUrl(int enc, long rstime, long retime) {
        // Same shape as the appointment info query, but enc is sent as rid.
        String urlField[] = new String[]{"rid", "stime", "etime"};
        String urlParams[] = new String[]{enc + "", rstime + "", retime + ""};
        return BASE_URL + "apis/library/getLibraryRoomSeatInfo" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }

    public static String getCancelAppointmentUrl(int aid) {
        String urlField[] = new String[]{"aid"};
        String urlParams[] = new String[]{aid + ""};
        return BASE_URL + "apis/library/cancelAppointment" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }

    public static String getMyAppointmentListUrl(int page) {
        String urlField[] = new String[]{"page"};
        String urlParams[] = new String[]{page + ""};
        return BASE_URL + "apis/library/myAppointmentList" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }

    public static String getLibraryEarlyLeaveUrl(int id) {
        String urlField[] = new String[]{"aid"};
        // The id argument is sent under the aid key, the same key the cancel request uses.
        String urlParams[] = new String[]{id + ""};
        return BASE_URL + "apis/library/earlyLeave" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }

    public static String getSeatQuickSelectUrl(int lib_id, int hours) {
        String urlField[] = new String[]{"lid", "hours"};
        String urlParams[] = new String[]{lib_id + "", hours + ""};
        return BASE_URL + "apis/library/quickSelectSeat" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }



    public static String getAppointmentSelectSeatUrl(int enc,long rstime, long retime) {
        String urlField[] = new String[]{"sid", "stime", "etime"};
        // Here enc is sent as the sid value.
        String urlParams[] = new String[]{enc + "", rstime + "", retime + ""};
        return BASE_URL + "apis/library/selectSeat" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }
    public static String getAppointmentSignUrl(String seat_code) {
        String urlField[] = new String[]{"signcode"};
        // The sign code is passed through as given, with no conversion.
        String urlParams[] = new String[]{seat_code};
        return BASE_URL + "apis/library/sign" + "?" + ImageLoader.buildQuery(urlField, urlParams);
    }

    /**
     * Unlike the methods above, no question mark is inserted, so url must already end with
     * whatever separator the query needs.
     */
    public static String buildUrl(String url, String[] keys, String[] values) {
        return url + ImageLoader.buildQuery(keys, values);
    }


}
