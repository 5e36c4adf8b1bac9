/*
 * Builds the request addresses for group topics, notes, praise, follows and dynamic settings. Most
 * go through the private url helper on the MOBILE_LEARN_URL host; the praise, newest-note and
 * follow-circle addresses are delegated to the other ReaderUrls and ApiUrls classes.
 */
package app.main.mobile;

import android.content.Context;

import static app.config.ApiUrls.MOBILE_LEARN_URL;

/**
 * Addresses of a group's topic lists; the host is the configurable MOBILE_LEARN_URL, each address
 * base + path with its values as query parameters.
 */
public class ReaderUrls {

    private static String url(String path, Object... nameValues) {
        // nameValues alternate parameter name and value, so every caller must pass them in pairs
        // in that order.
        return app.api.urls.ApiUrls.url(MOBILE_LEARN_URL, path, nameValues);
    }

    /**
     * The first page of a group's topics (pinned and latest) and its folders, with what the user
     * may do; imgWidth sizes the topic pictures, folderKey narrows to a course class's folders.
     */
    public static String getTopicListUrl(String bbsid, String puid, String keyword, int imgWidth, int page, int pageSize, String folderKey) {
        // imgWidth travels as "maxW", and the first page is addressed by page number, unlike
        // getTopicPageUrl, which continues from lastValue.
        return url("apis/topic/getTopicList", "bbsid", bbsid, "puid", puid, "keyword", keyword, "maxW", imgWidth,
                "page", page, "pageSize", pageSize, "folderKey", folderKey);
    }

    /**
     * The next page of a group's topics after lastValue (empty for the first page).
     */
    public static String getTopicPageUrl(String bbsid, String puid, String keyword, int imgWidth, String lastValue, int pageSize,
                           String startOffset, String folderKey) {
        // startOffset travels as "start" and imgWidth as "maxW"; the rest keep their own names.
        return url("apis/topic/getTopicPage", "bbsid", bbsid, "puid", puid, "keyword", keyword, "maxW", imgWidth,
                "lastValue", lastValue, "pageSize", pageSize, "start", startOffset, "folderKey", folderKey);
    }

    /**
     * The topics of one folder of a group; style picks how they are listed.
     */
    public static String getFolderTopicsUrl(Context context, String groupId, String folderId, int style) {
        // The group id is sent under the name "circleId".
        return url("apis/topic/getFolderTopics", "circleId", groupId, "folderId", folderId, "style", style);
    }

    /** A user's latest notes and topics (the dynamic of his profile), paged by the last item seen. */
    public static String getNewestNote3Url(Context context, int type, String uid, String puid, int page, int pageSize,
                                           String keyword, String tag, String circleId, int imageWidth,
                                           String lastId, String lastIndex) {
        // Every argument is passed unchanged to the core ReaderUrls builder of the same name.
        return app.core.main.ReaderUrls.getNewestNote3Url(context, type, uid, puid, page, pageSize, keyword, tag,
                circleId, imageWidth, lastId, lastIndex);
    }

    /** The activity of a group (circle) for the user. */
    public static String getCircleActivityUrl(int circleId, String uid, int type) {
        // Numeric ids and types are passed as Object values to the helper like the strings.
        return url("apis/circle/getCircleActivity", "circleId", circleId, "uid", uid, "type", type);
    }

    public static String buildDeleteTopicUrl(String uid, String circleId, String bbsid, String uuid, String topicId) {
        // All five ids, including uuid and topicId, are sent as given; none of them is checked for
        // null or emptiness here.
        return url("apis/topic/deleteTopic", "uid", uid, "circleId", circleId, "bbsid", bbsid, "uuid", uuid, "topicId", topicId);
    }

    public static String addNotePraiseUrl(Context context, String cid) {
        return app.api.urls.ApiUrls.addNotePraiseUrl(context, cid);
    }

    public static String cancelNotePraiseUrl(Context context, String cid) {
        return app.api.urls.ApiUrls.cancelNotePraiseUrl(context, cid);
    }

    public static String addPraiseUrl(String uuid, String puid) {
        return app.core.main.ReaderUrls.addPraiseUrl(uuid, puid);
    }

    public static String cancelPraiseUrl(String uuid, String puid) {
        return app.core.main.ReaderUrls.cancelPraiseUrl(uuid, puid);
    }

    /** Pins (1) or unpins (0) a followed user's dynamic. */
    public static String updateFollowTopsignUrl(String puid, String uid, String p3, String followUid, int topsign) {
        // The p3 value is passed through as given, alongside the two user ids.
        return url("apis/updateFollowTopsign", "puid", puid, "uid", uid, "p3", p3, "followUid", followUid, "topsign", topsign);
    }

    /** Follows (1) or unfollows (0) a group. */
    public static String attentionCircleUrl(String circleId, String uid, int attention) {
        // The attention flag goes to the core followCircleUrl unchanged.
        return app.core.main.ReaderUrls.followCircleUrl(circleId, uid, attention);
    }

    /** Shows (1) or hides (0) another user's dynamic in the user's news. */
    public static String buildDynamicSettingUrl(String uid, String otherUid, String p3, int status) {
        // The status flag is sent as "status" next to both user ids and p3.
        return url("apis/dynamicSetting", "uid", uid, "otherUid", otherUid, "p3", p3, "status", status);
    }
}
