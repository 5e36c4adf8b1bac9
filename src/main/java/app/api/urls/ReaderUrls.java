/*
 * Builds request addresses for the app's web api. Nearly every method calls url(base, path, …)
 * with a host from app.config.ApiUrls (MOBILE_LEARN_URL, or PASSPORT_URL for a few), a path, and
 * its values given as name, value pairs in alternation. url, the pair builders and several
 * addresses are handed off to app.api.urls.ApiUrls, and only buildRequestUrl assembles its text
 * here.
 */
package app.api.urls;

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

    /**
     * Both pair builders hand the same arrays to app.api.urls.ApiUrls.toNameValuePairs and so
     * return the same result; keys[i] goes with values[i].
     */
    public static ArrayList<NameValuePair> toNameValuePairs(String[] keys, Object[] values) {
        return app.api.urls.ApiUrls.toNameValuePairs(keys, values);
    }

    public static ArrayList<NameValuePair> buildNameValuePairs(String[] keys, Object[] values) {
        return app.api.urls.ApiUrls.toNameValuePairs(keys, values);
    }

    public static String encode(Object value) {
        // The argument is typed Object, so numbers can be passed without first turning them into
        // text.
        return app.api.urls.ApiUrls.encode(value);
    }

    /**
     * Built as app.api.urls.ApiUrls builds its addresses.
     */
    public static String url(String base, String path, Object... nameValues) {
        // Names sit at even positions and each value follows its name: url(MOBILE_LEARN_URL,
        // "apis/getUser", "uid", u, "puid", p, "puid3", q) gives three values named uid, puid and
        // puid3. The quoted names, not the Java parameter names, are the ones the address carries.
        return app.api.urls.ApiUrls.url(base, path, nameValues);
    }

    public static String addNoticeFolderUrl(Context activity, String folderName) {
        return url(MOBILE_LEARN_URL, "apis/addNoticeFolder", "folderName", folderName);
    }

    /** The audio (mp3) of an uploaded voice, by the object id of its file ("data.mp3" in the answer). */
    public static String getMp3Url(String objectId) {
        return url(MOBILE_LEARN_URL, "apis/mp3", "objectId", objectId);
    }

    /** The address of a recorded voice, by its object id. */
    public static String getVoiceUrl(String objectId) {
        // Takes the same value under the same name as getMp3Url; only the path differs, apis/voice
        // instead of apis/mp3.
        return url(MOBILE_LEARN_URL, "apis/voice", "objectId", objectId);
    }

    /** Form post (field "data": the members as json) answering the flower scores of those members. */
    public static String findScoreListUrl() {
        // Like every method here with no values, only the host and path go to url; the data
        // travels in the form body.
        return url(MOBILE_LEARN_URL, "apis/findScoreList");
    }

    /** Form post (naddScore, type, uid, classId) adding flower score to a member. */
    public static String addScoreUrl() {
        return url(MOBILE_LEARN_URL, "apis/addScore");
    }

    /** The web page of the student's learning track. */
    public static String stuTrackUrl() {
        return url(MOBILE_LEARN_URL, "apis/stuTrack");
    }

    public static String scribeCataResUrl(String cataId, int p2, int pageNumber) {
        // The three arguments are passed on unchanged and in the same order.
        return app.api.urls.ApiUrls.scribeCataResUrl(cataId, p2, pageNumber);
    }

    public static String allCityUrl() {
        // One of the two addresses on PASSPORT_URL (tokenUrl is the other), and the only path here
        // that is not under "apis/".
        return url(PASSPORT_URL, "org/allcity");
    }

    public static String batchReOrderUrl() {
        return url(MOBILE_LEARN_URL, "apis/batchReOrder");
    }

    public static String buildGetUserUrl(String uid, String puid, String puid3) {
        return url(MOBILE_LEARN_URL, "apis/getUser", "uid", uid, "puid", puid, "puid3", puid3);
    }

    public static String buildLeftSlipUrl(String courseId, String cataId, long cfId, int type, String cpi) {
        // The numbers go in boxed, cfId as a Long and type as an Integer, in the order courseId,
        // cataId, cfId, type, cpi.
        return url(MOBILE_LEARN_URL, "apis/leftSlip", "courseId", courseId, "cataId", cataId, "cfId", cfId, "type", type, "cpi", cpi);
    }

    public static String buildNoFinishActiveCountUrl(Context context, String param) {
        return url(MOBILE_LEARN_URL, "apis/noFinishActiveCount", "param", param);
    }

    public static String buildSelfSubjectUrl(String accountId, String key, String cataid, long cfid) {
        return url(MOBILE_LEARN_URL, "apis/selfSubject", "accountId", accountId, "key", key, "cataid", cataid, "cfid", cfid);
    }

    public static String buildUploadKeyType1Url(String p1, int p2) {
        // Placeholder-named parameters are sent under the same placeholder names, here "p1" and
        // "p2"; the same holds for p3, p4, p5 and p8 further down.
        return url(MOBILE_LEARN_URL, "apis/uploadKeyType1", "p1", p1, "p2", p2);
    }

    public static String cancelPraiseReplyUrl(String puid, long id) {
        return url(MOBILE_LEARN_URL, "apis/cancelPraiseReply", "puid", puid, "id", id);
    }

    public static String cancelPraiseTopicUrl(String uuid, String puid) {
        return url(MOBILE_LEARN_URL, "apis/cancelPraiseTopic", "uuid", uuid, "puid", puid);
    }

    public static String cancelTopTopicUrl(long id, String uid) {
        return url(MOBILE_LEARN_URL, "apis/cancelTopTopic", "id", id, "uid", uid);
    }

    public static String circleCategoryListUrl(String uid, String p2, String p3) {
        return url(MOBILE_LEARN_URL, "apis/circleCategoryList", "uid", uid, "p2", p2, "p3", p3);
    }

    public static String circleInfoUrl(String uid, int p2, String circleId) {
        return url(MOBILE_LEARN_URL, "apis/circleInfo", "uid", uid, "p2", p2, "circleId", circleId);
    }

    public static String delMessageNewsUrl(String puid, String index) {
        return url(MOBILE_LEARN_URL, "apis/delMessageNews", "puid", puid, "index", index);
    }

    public static String deleteReplyUrl(long id, long id2, String uid) {
        return url(MOBILE_LEARN_URL, "apis/deleteReply", "id", id, "id2", id2, "uid", uid);
    }

    public static String editCatalogUrl(String p1) {
        return url(MOBILE_LEARN_URL, "apis/editCatalog", "p1", p1);
    }

    public static String fixedNotebookUrl(String p1, String folderId) {
        return url(MOBILE_LEARN_URL, "apis/fixedNotebook", "p1", p1, "folderId", folderId);
    }

    public static String getLiveUrl(String streamName) {
        return url(MOBILE_LEARN_URL, "apis/live", "streamName", streamName);
    }

    public static String getMediaInfoUrl(String accountId, String key, String cataid, long cfid) {
        // Uses the same four names in the same order as buildSelfSubjectUrl; only the path
        // differs.
        return url(MOBILE_LEARN_URL, "apis/mediaInfo", "accountId", accountId, "key", key, "cataid", cataid, "cfid", cfid);
    }

    public static String getMoveResourceUrl() {
        return url(MOBILE_LEARN_URL, "apis/moveResource");
    }

    public static String getRecommendChannelUrl() {
        return url(MOBILE_LEARN_URL, "apis/recommendChannel");
    }

    public static String getResourceControlUrl(String p1) {
        return url(MOBILE_LEARN_URL, "apis/resourceControl", "p1", p1);
    }

    public static String getResourceListUrl(String timestamp) {
        // timestamp is a String and is sent exactly as the caller formatted it.
        return url(MOBILE_LEARN_URL, "apis/resourceList", "timestamp", timestamp);
    }

    public static String getRssServerUrl() {
        return url(MOBILE_LEARN_URL, "apis/rssServer");
    }

    public static String getSubmitUrl() {
        return url(MOBILE_LEARN_URL, "apis/submit");
    }

    public static String groupInfoUrl(String id, String bbsid, String puid, int p4) {
        return url(MOBILE_LEARN_URL, "apis/groupInfo", "id", id, "bbsid", bbsid, "puid", puid, "p4", p4);
    }

    /**
     * Follows a person as a friend (form: uid, puid, tuid, gids = comma-joined group ids).
     */
    public static String addFriendUrl() {
        // The form fields go in the body; gids must already be comma-joined by the caller, because
        // nothing here joins them.
        return url(MOBILE_LEARN_URL, "apis/friend/addFriend");
    }

    /**
     * Stops following a friend (form: uid, puid, tuid).
     */
    public static String deleteFriendUrl() {
        return url(MOBILE_LEARN_URL, "apis/friend/deleteFriend");
    }

    /**
     * The classes the user joined: data[0] holds "course" (each with its classes) and "clazz".
     */
    public static String joinedClazzUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/joinedClazz", "puid", puid);
    }

    public static String haveElectiveCourseUrl() {
        return url(MOBILE_LEARN_URL, "apis/haveElectiveCourse");
    }

    public static String liveAllLivingUrl(String requestParam) {
        return url(MOBILE_LEARN_URL, "apis/liveAllLiving", "requestParam", requestParam);
    }

    public static String myCourseRssUrl(String mcodeString) {
        return url(MOBILE_LEARN_URL, "apis/myCourseRss", "mcodeString", mcodeString);
    }

    public static String noteReadPersonsUrl(Context activity, String noteId, int pageIndex, int pageSize) {
        // pageIndex and pageSize are passed as given, with no range check.
        return url(MOBILE_LEARN_URL, "apis/noteReadPersons", "noteId", noteId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static String praiseReplyUrl(String puid, long id) {
        // Uses the same names and values as cancelPraiseReplyUrl; only the path separates a praise
        // from taking one back.
        return url(MOBILE_LEARN_URL, "apis/praiseReply", "puid", puid, "id", id);
    }

    public static String praiseTopicUrl(String uuid, String puid) {
        return url(MOBILE_LEARN_URL, "apis/praiseTopic", "uuid", uuid, "puid", puid);
    }

    public static String replyListUrl(long id, String uid, int page, int p4, int orders, int resultImageWidth, String keyword, String p8) {
        // The longest query here, with eight pairs from id to p8; each value sits beside its name,
        // so adding a parameter means adding both strings.
        return url(MOBILE_LEARN_URL, "apis/replyList", "id", id, "uid", uid, "page", page, "p4", p4, "orders", orders, "resultImageWidth", resultImageWidth, "keyword", keyword, "p8", p8);
    }

    public static String replyPositionUrl(String uid, int replyId) {
        return url(MOBILE_LEARN_URL, "apis/replyPosition", "uid", uid, "replyId", replyId);
    }

    public static String rewardListUrl(String uid, String p2, String id, int p4, int p5) {
        return url(MOBILE_LEARN_URL, "apis/rewardList", "uid", uid, "p2", p2, "id", id, "p4", p4, "p5", p5);
    }

    public static String saveAndFindPlantIdUrl(int request, String id, String puid, long id4) {
        // id and id4 differ in type: id is a String, while id4 is a long that goes in boxed as a
        // Long.
        return url(MOBILE_LEARN_URL, "apis/saveAndFindPlantId", "request", request, "id", id, "puid", puid, "id4", id4);
    }

    public static String screenCastUrl(long id) {
        return url(MOBILE_LEARN_URL, "apis/screenCast", "id", id);
    }

    public static String setLogAltUrl(String puid, String id, String bbsid, String uuid, String p5) {
        return url(MOBILE_LEARN_URL, "apis/setLogAlt", "puid", puid, "id", id, "bbsid", bbsid, "uuid", uuid, "p5", p5);
    }

    public static String shieldingUsersUrl(Context activity, int pageIndex, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/shieldingUsers", "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static String teachingResourceUrl() {
        return url(MOBILE_LEARN_URL, "apis/teachingResource");
    }

    public static String topRepliesUrl(String uuid, String puid, int resultImageWidth, int p4, String p5) {
        return url(MOBILE_LEARN_URL, "apis/topReplies", "uuid", uuid, "puid", puid, "resultImageWidth", resultImageWidth, "p4", p4, "p5", p5);
    }

    public static String topReplyUrl(String uid, long id, int p3) {
        return url(MOBILE_LEARN_URL, "apis/topReply", "uid", uid, "id", id, "p3", p3);
    }

    /** Marks the topic as a choice one (choice 1) or takes the mark back (choice 0). */
    public static String choiceTopicUrl(long id, String uid, int choice) {
        // choice is passed on as given: choiceTopicUrl(12, uid, 1) marks topic 12,
        // choiceTopicUrl(12, uid, 0) removes the mark, and no other value is checked or refused
        // here.
        return url(MOBILE_LEARN_URL, "apis/choiceTopic", "id", id, "uid", uid, "choice", choice);
    }

    public static String topTopicUrl(long id, String uid) {
        // Takes the same id and uid as cancelTopTopicUrl; the path alone decides the action.
        return url(MOBILE_LEARN_URL, "apis/topTopic", "id", id, "uid", uid);
    }

    public static String topicBodyByTextIdUrl(String puid, int maxImageWidth, String topicIdText) {
        // maxImageWidth is sent as given; topicBodyUrl sends the same name in last place.
        return url(MOBILE_LEARN_URL, "apis/topicBodyByTextId", "puid", puid, "maxImageWidth", maxImageWidth, "topicIdText", topicIdText);
    }

    public static String topicBodyUrl(String p1, String uuid, String puid, int maxImageWidth) {
        return url(MOBILE_LEARN_URL, "apis/topicBody", "p1", p1, "uuid", uuid, "puid", puid, "maxImageWidth", maxImageWidth);
    }

    public static String topicWebUrl(long id) {
        return url(MOBILE_LEARN_URL, "apis/topicWeb", "id", id);
    }

    public static String updateFolderUrl(Context activity, String uuid, String folderNameNew) {
        return url(MOBILE_LEARN_URL, "apis/updateFolder", "uuid", uuid, "folderNameNew", folderNameNew);
    }

    public static String updateNoticeApproveUrl(Context context, String noticeId, int sourceType, int type, String remark) {
        return url(MOBILE_LEARN_URL, "apis/updateNoticeApprove", "noticeId", noticeId, "sourceType", sourceType, "type", type, "remark", remark);
    }

    public static String updateShieldingUserUrl(String uid, String uid2, String puid, int state) {
        return url(MOBILE_LEARN_URL, "apis/updateShieldingUser", "uid", uid, "uid2", uid2, "puid", puid, "state", state);
    }

    public static String userAuthUrl(String uid, String id, long id3) {
        return url(MOBILE_LEARN_URL, "apis/userAuth", "uid", uid, "id", id, "id3", id3);
    }

    /**
     * Takes the uids (comma-joined, as a form body "uid") and answers their user cards.
     */
    public static String user4CUrl() {
        // The uids go in the body, comma-joined by the caller, and the address itself carries no
        // query.
        return url(MOBILE_LEARN_URL, "apis/user/getUser4C");
    }

    public static String zhexuezjInfoUrl(String p1) {
        return url(MOBILE_LEARN_URL, "apis/zhexuezjInfo", "p1", p1);
    }

    /**
     * Screen-cast addresses of the course classroom: the phone drives what the classroom screen shows.
     */
    public static String scrollUrl() {
        // The screen-cast addresses that follow all sit under "apis/screen/", and those without
        // values take their data as a form body.
        return url(MOBILE_LEARN_URL, "apis/screen/scroll");
    }

    public static String videoControlPageUrl() {
        return url(MOBILE_LEARN_URL, "apis/screen/videoControlPage");
    }

    public static String noteToScreenUrl(String webUrl, int type) {
        // The web address is sent under the name "url", not "webUrl"; buildScreenUrl does the same
        // and puts "time" between "url" and "type".
        return url(MOBILE_LEARN_URL, "apis/screen/noteToScreen", "url", webUrl, "type", type);
    }

    public static String pageToScreenUrl(String pageId, int type) {
        return url(MOBILE_LEARN_URL, "apis/screen/pageToScreen", "pageId", pageId, "type", type);
    }

    public static String buildScreenUrl(String webUrl, String time, int type) {
        return url(MOBILE_LEARN_URL, "apis/screen/urlToScreen", "url", webUrl, "time", time, "type", type);
    }

    public static String courseScreenUrl() {
        return url(MOBILE_LEARN_URL, "apis/screen/courseScreen");
    }

    public static String buildChoiceClassUrl(String jsClass, String jsCve) {
        return url(MOBILE_LEARN_URL, "apis/screen/choiceClass", "jsClass", jsClass, "jsCve", jsCve);
    }

    public static String imMessageToScreenUrl() {
        return url(MOBILE_LEARN_URL, "apis/screen/imMessageToScreen");
    }

    public static String resourceToScreenUrl() {
        return url(MOBILE_LEARN_URL, "apis/screen/resourceToScreen");
    }

    public static String sendCmdUrl() throws java.io.UnsupportedEncodingException {
        // Any UnsupportedEncodingException from app.api.urls.ApiUrls.sendCmdUrl is passed on to
        // the caller.
        return app.api.urls.ApiUrls.sendCmdUrl();
    }

    /**
     * The content is sent URL-encoded as UTF-8.
     */
    public static String buildRequestUrl(String url, String content, int type, int flag) throws java.io.UnsupportedEncodingException {
        // Built by hand rather than through url: a null text becomes "" first, and both texts are
        // then percent-encoded in UTF-8, so buildRequestUrl(null, "a b", 1, 0) ends in
        // "apis/screen/sendRequest?url=&content=a+b&type=1&flag=0". Every Java platform supports
        // UTF-8; the checked exception is declared only because URLEncoder.encode(String, String)
        // declares it.
        return MOBILE_LEARN_URL + "apis/screen/sendRequest?url=" + java.net.URLEncoder.encode(url == null ? "" : url, "UTF-8")
                + "&content=" + java.net.URLEncoder.encode(content == null ? "" : content, "UTF-8")
                + "&type=" + type + "&flag=" + flag;
    }

    public static String tokenUrl() {
        return url(PASSPORT_URL, "apis/token");
    }

    public static String cloudVideoInfoUrl(String puid, String resid, String objectId, String token) {
        // The token is sent under the name "_token", with a leading underscore that the Java
        // parameter lacks.
        return url(MOBILE_LEARN_URL, "apis/cloudVideoInfo", "puid", puid, "resid", resid, "objectId", objectId, "_token", token);
    }

    public static String objectStatusUrl(String objectId) {
        // Supplied by app.api.urls.ApiUrls.getObjectStatusUrl, with objectId passed on unchanged.
        return app.api.urls.ApiUrls.getObjectStatusUrl(objectId);
    }

    public static String filePreviewUrl(String objectId) {
        // Unlike objectStatusUrl, built here through url on the mobile-learn host.
        return url(MOBILE_LEARN_URL, "apis/filePreview", "objectId", objectId);
    }

    public static String groupRecentUrl(String puid, String uid, String bbsid, String groupId) {
        return url(MOBILE_LEARN_URL, "apis/groupRecent", "puid", puid, "uid", uid, "bbsid", bbsid, "groupId", groupId);
    }
}
