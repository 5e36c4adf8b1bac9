/*
 * Builds service addresses by plain concatenation onto two hosts: feedback and invitation paths go
 * on the mobile host, and circle paths on the group host. Values are inserted as given, with no
 * URL encoding.
 */
package app.core.mobile;

/**
 * Addresses of the feedback, suggestion, invitation and circle services of the mobile app.
 */
public class ApiUrls {

    public static final String MOBILE_HOST = app.config.ApiUrls.MOBILE_LEARN_URL;
    public static final String GROUP_HOST = app.group.api.GroupApi.GROUP_YD_HTTPS_URL;

    /**
     * Feedback messages after lastId; format with uid, anonymousId, lastId and productId.
     */
    public static final String FEEDBACK_LIST_URL = MOBILE_HOST
            + "feedback/list?uid=%s&anonymousId=%s&lastId=%s&productId=%s";

    public static final String FEEDBACK_UPLOAD_URL = MOBILE_HOST + "feedback/upload";

    public static final String SUGGESTION_URL = MOBILE_HOST + "feedback/suggestion";

    /**
     * The friends the user invited to the app, newest first.
     */
    public static String invitedPersonsUrl(String uid) {
        // A null uid is appended as the text null.
        return MOBILE_HOST + "invite/getInvitedPersons?uid=" + uid;
    }

    public static String updateCircleUrl() {
        return GROUP_HOST + "circle/update";
    }

    public static String getCircleUrl(String circleId, String bbsid, String puid, int flags) {
        // For example, getCircleUrl("12", "3", "7", 1) gives the group host plus
        // circle/get?circleId=12&bbsid=3&puid=7&flags=1.
        return GROUP_HOST + "circle/get?circleId=" + circleId + "&bbsid=" + bbsid + "&puid=" + puid
                + "&flags=" + flags;
    }

    /** The resources shared in a group's tab (a TabResource under "data"). */
    public static String cloudRecsV2Url(int type, String circleId, long folderId, int page) {
        // Uses the same value as MOBILE_HOST, not the group host.
        return app.config.ApiUrls.MOBILE_LEARN_URL + "circle/cloudRecsV2?type=" + type + "&circleId=" + circleId
                + "&folderId=" + folderId + "&page=" + page;
    }

    public static String circleGroupChatUrl(String puid, String circleId) {
        return GROUP_HOST + "circle/groupChat?puid=" + puid + "&circleId=" + circleId;
    }
}
