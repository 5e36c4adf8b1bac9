/*
 * Thin address builders. Every endpoint method calls url() with the mobile learning host, an apis/
 * path and alternating name, value arguments, and url() hands these to app.api.urls.ApiUrls. The
 * name-value helpers and encode delegate to that same class, so the encoding and joining rules
 * live there alone.
 */
package app.core.mobile;

import static app.config.ApiUrls.MOBILE_LEARN_URL;
import static app.config.ApiUrls.PASSPORT_URL;
import static app.config.ApiUrls.STAT_URL;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;


/**
 * Addresses of the app's web api. The host comes from the server settings in app.config.ApiUrls
 * (changeable at run time); each address is the api path with its arguments as query parameters.
 * Endpoints that take a form body have no query. Addresses also kept by app.common.config.ApiUrls
 * are taken from there.
 */
public class ReaderUrls {

    public static ArrayList<NameValuePair> toNameValuePairs(String[] keys, Object[] values) {
        return app.api.urls.ApiUrls.toNameValuePairs(keys, values);
    }

    public static ArrayList<NameValuePair> buildNameValuePairs(String[] keys, Object[] values) {
        // Calls the same builder as toNameValuePairs, so both give the same list for the same
        // arrays.
        return app.api.urls.ApiUrls.toNameValuePairs(keys, values);
    }

    public static String encode(Object value) {
        return app.api.urls.ApiUrls.encode(value);
    }

    /**
     * Built as app.api.urls.ApiUrls builds its addresses.
     */
    public static String url(String base, String path, Object... nameValues) {
        // nameValues must alternate name and value, as every caller in this class passes them.
        return app.api.urls.ApiUrls.url(base, path, nameValues);
    }

    public static String buildReaderUrl(String resourcUrl, int retry) {
        // For example, buildReaderUrl(u, 2) sends path apis/reader with resourcUrl=u and retry=2;
        // the int is boxed into the varargs.
        return url(MOBILE_LEARN_URL, "apis/reader", "resourcUrl", resourcUrl, "retry", retry);
    }

    public static String buildRemindAuthUrl(Context context, int p2) {
        return url(MOBILE_LEARN_URL, "apis/remindAuth", "p2", p2);
    }

    public static String cancelNoticeTopUrl(Context activity, int id, String idCode) {
        // Takes the same id and idCode pair as setNoticeTopUrl and recallNoticeUrl; only the path
        // differs.
        return url(MOBILE_LEARN_URL, "apis/cancelNoticeTop", "id", id, "idCode", idCode);
    }

    public static String circleFolderTopicsUrl(String puid, String id) {
        // puid comes first, then id; the auto-join, group chat, dismiss and join builders use the
        // same pair.
        return url(MOBILE_LEARN_URL, "apis/circleFolderTopics", "puid", puid, "id", id);
    }

    public static String circleGroupChatAutoJoinUrl(String puid, String id) {
        return url(MOBILE_LEARN_URL, "apis/circleGroupChatAutoJoin", "puid", puid, "id", id);
    }

    public static String circleGroupChatUrl(String puid, String id) {
        // Shares its name with ApiUrls.circleGroupChatUrl in this package, but is built on the
        // mobile learning host under apis/ and uses id rather than circleId.
        return url(MOBILE_LEARN_URL, "apis/circleGroupChat", "puid", puid, "id", id);
    }

    public static String createCircleAnnouncementUrl(String uid, String id) {
        // Keyed by uid rather than puid, like getQuitGroupUrl.
        return url(MOBILE_LEARN_URL, "apis/createCircleAnnouncement", "uid", uid, "id", id);
    }

    public static String deleteNoticeFolderUrl(Context activity, String uuid, String p3) {
        // Sends uuid and p3; updateNoticeFolderUrl sends the same two plus p4.
        return url(MOBILE_LEARN_URL, "apis/deleteNoticeFolder", "uuid", uuid, "p3", p3);
    }

    public static String getCircleUrl(String id, String bbsid, String puid, int p4) {
        // Unlike ApiUrls.getCircleUrl, the fourth value goes under the name p4, not flags.
        return url(MOBILE_LEARN_URL, "apis/circle", "id", id, "bbsid", bbsid, "puid", puid, "p4", p4);
    }

    public static String getDismissGroupUrl(String puid, String id) {
        return url(MOBILE_LEARN_URL, "apis/dismissGroup", "puid", puid, "id", id);
    }

    public static String getJoinGroupUrl(String puid, String id) {
        // Join and dismiss take the same puid and id; only the path chooses the action.
        return url(MOBILE_LEARN_URL, "apis/joinGroup", "puid", puid, "id", id);
    }

    public static String getPersonalFolderWebUrl(String filePath, int p2) {
        // Same shape as getUnitFolderWebUrl: filePath and p2, under a different path.
        return url(MOBILE_LEARN_URL, "apis/personalFolderWeb", "filePath", filePath, "p2", p2);
    }

    public static String getQuitGroupUrl(String uid, String id) {
        return url(MOBILE_LEARN_URL, "apis/quitGroup", "uid", uid, "id", id);
    }

    public static String getShareFolderWebUrl(String resid, String shareid, String p3) {
        return url(MOBILE_LEARN_URL, "apis/shareFolderWeb", "resid", resid, "shareid", shareid, "p3", p3);
    }

    public static String getUnitFolderWebUrl(String filePath, int p2) {
        return url(MOBILE_LEARN_URL, "apis/unitFolderWeb", "filePath", filePath, "p2", p2);
    }

    public static String groupTopicCountUrl(String id, String uid, int p3, int stype, String sinfo) {
        // Mixes string and int values; url() receives all of them as Objects through the varargs.
        return url(MOBILE_LEARN_URL, "apis/groupTopicCount", "id", id, "uid", uid, "p3", p3, "stype", stype, "sinfo", sinfo);
    }

    public static String myNoticesUrl(Context context, String p2, int p3, String p4, String fid, int p6, int p7, int p8) {
        // Seven query values follow the path, in the order of the parameters after context.
        return url(MOBILE_LEARN_URL, "apis/myNotices", "p2", p2, "p3", p3, "p4", p4, "fid", fid, "p6", p6, "p7", p7, "p8", p8);
    }

    public static String myNoticesV2FilterUrl(Context activity, String statusFilter, int p3, String searchKeyword, String tag, int p6, String p7, int p8, int maxSize, String lastValue, String readFilter, String noticeTypeFilter, int orderType) {
        // The longest builder, with twelve name, value pairs; keep each name next to its value
        // when adding one.
        return url(MOBILE_LEARN_URL, "apis/myNoticesV2Filter", "statusFilter", statusFilter, "p3", p3, "searchKeyword", searchKeyword, "tag", tag, "p6", p6, "p7", p7, "p8", p8, "maxSize", maxSize, "lastValue", lastValue, "readFilter", readFilter, "noticeTypeFilter", noticeTypeFilter, "orderType", orderType);
    }

    public static String myNoticesV2ListUrl(Context activity, String lastValue, String statusParam, String noticeTypeFilter, int orderType, int p6, int maxSize, String readFilter) {
        // Seven pairs; here lastValue comes first, while the filter and search builders place it
        // near or at the end.
        return url(MOBILE_LEARN_URL, "apis/myNoticesV2List", "lastValue", lastValue, "statusParam", statusParam, "noticeTypeFilter", noticeTypeFilter, "orderType", orderType, "p6", p6, "maxSize", maxSize, "readFilter", readFilter);
    }

    public static String myNoticesV2SearchUrl(Context activity, String p2, int p3, String searchKeyword, String condition, int p6, String p7, int p8, int maxSize, String lastValue) {
        // Nine pairs, ending with maxSize and then lastValue.
        return url(MOBILE_LEARN_URL, "apis/myNoticesV2Search", "p2", p2, "p3", p3, "searchKeyword", searchKeyword, "condition", condition, "p6", p6, "p7", p7, "p8", p8, "maxSize", maxSize, "lastValue", lastValue);
    }

    public static String myNoticesV2TagUrl(Context activity, String statusFilter, String condition, String lastValue, int maxSize) {
        return url(MOBILE_LEARN_URL, "apis/myNoticesV2Tag", "statusFilter", statusFilter, "condition", condition, "lastValue", lastValue, "maxSize", maxSize);
    }

    public static String noticeRequestUrl(Context activity, int id) {
        return url(MOBILE_LEARN_URL, "apis/noticeRequest", "id", id);
    }

    public static String recallNoticeUrl(Context activity, int id, String idCode) {
        return url(MOBILE_LEARN_URL, "apis/recallNotice", "id", id, "idCode", idCode);
    }

    public static String setNoticeTopUrl(Context activity, int id, String idCode) {
        return url(MOBILE_LEARN_URL, "apis/setNoticeTop", "id", id, "idCode", idCode);
    }

    public static String noticeFolderListUrl(Context activity) {
        // Passes no name-value arguments, only the host and the path.
        return url(MOBILE_LEARN_URL, "apis/noticeFolderList");
    }

    public static String moveNoticeFolderUrl(Context activity, String noticeIds, int folderId) {
        // noticeIds is a single string passed as one value; folderId is an int.
        return url(MOBILE_LEARN_URL, "apis/moveNoticeFolder", "noticeIds", noticeIds, "folderId", folderId);
    }

    public static String updateNoticeFolderUrl(Context activity, String uuid, String p3, int p4) {
        // Same uuid and p3 as deleteNoticeFolderUrl, plus p4.
        return url(MOBILE_LEARN_URL, "apis/updateNoticeFolder", "uuid", uuid, "p3", p3, "p4", p4);
    }
}
