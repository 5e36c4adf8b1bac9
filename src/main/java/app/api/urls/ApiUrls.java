/*
 * Builds the string addresses of the app's web api through static methods only; the class holds no
 * fields and keeps no state between calls. Most builders pass a host constant, an "apis/" path and
 * alternating names and values to url(). url() appends the values as a query, turning each into
 * text and passing it through encode() and then NetworkUtils2.encode. A few builders hand the work
 * to app.common.config.ApiUrls or app.core.mobile.ReaderUrls, and userAvatarUrl and
 * getCourseChapterToScreenUrl join their strings directly. toNameValuePairs turns parallel key and
 * value arrays into form pairs, and url() also accepts lists of such pairs, spreading them into
 * separate query parameters.
 */
package app.api.urls;

import static app.config.ApiUrls.MOBILE_LEARN_URL;
import static app.config.ApiUrls.PASSPORT_URL;
import static app.config.ApiUrls.STAT_URL;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.common.util.NetworkUtils2;

/**
 * Addresses of the app's web api. The host comes from the server settings in app.config.ApiUrls
 * (changeable at run time); each address is the api path with its arguments as query parameters.
 * Endpoints that take a form body have no query. Addresses also kept by app.common.config.ApiUrls
 * are taken from there.
 */
public class ApiUrls {

    /**
     * keys[i]=values[i] as form pairs; a null value is sent empty.
     */
    public static ArrayList<NameValuePair> toNameValuePairs(String[] keys, Object[] values) {
        // A new list is made on each call, so callers may add to it freely; it is returned even
        // when nothing gets paired.
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        // If either array is missing, the result is an empty list rather than an exception.
        if (keys == null || values == null) {
            return list;
        }
        // The loop stops at the shorter array, so extra keys or values are dropped. Keys
        // {"a","b","c"} with values {1, null} give a=1 and b with an empty value, and c is left
        // out.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            // String.valueOf turns numbers and booleans into text (7 becomes "7", true becomes
            // "true"). The null check keeps the literal text "null" out of the form.
            list.add(new BasicNameValuePair(keys[i], values[i] == null ? "" : String.valueOf(values[i])));
        }
        return list;
    }

    /**
     * Returns exactly what toNameValuePairs returns, so either name gives the same pairs.
     */
    public static ArrayList<NameValuePair> buildNameValuePairs(String[] keys, Object[] values) {
        return toNameValuePairs(keys, values);
    }

    /**
     * Null becomes an empty string before NetworkUtils2.encode, so a missing argument still sends
     * its name with an empty value. Other objects go through String.valueOf first, so 42 is passed
     * on as "42".
     */
    public static String encode(Object value) {
        return NetworkUtils2.encode(value == null ? "" : String.valueOf(value));
    }

    /**
     * base + path, then the name/value arguments as query parameters (a list of form pairs is
     * added pair by pair, another list is sent comma-joined under its name).
     */
    public static String url(String base, String path, Object... nameValues) {
        // The path is appended directly to base with no separator inserted, so base must already
        // end where the path begins. A null base makes the StringBuilder constructor throw
        // NullPointerException.
        StringBuilder sb = new StringBuilder(base).append(path);
        // The first parameter written gets '?' in front of it and every later one gets '&'. With
        // no name/value arguments the result is just base plus path, with no '?' at all.
        char sep = '?';
        // Arguments are read as name, value, name, value. The i + 1 bound means a trailing name
        // with no value is skipped. Names are appended as given, without encoding.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            Object value = nameValues[i + 1];
            // A null value is not a List, so it falls through to encode and is written as an empty
            // value.
            if (value instanceof List) {
                List<?> items = (List<?>) value;
                // A list counts as form pairs only when its first element is a NameValuePair; then
                // every element is cast, so such a list must hold only pairs. An empty list goes
                // to the comma-join path instead and sends its name with an empty value.
                if (!items.isEmpty() && items.get(0) instanceof NameValuePair) {
                    // Each pair becomes its own name=value parameter, and the outer name (for
                    // example "params") is never written. A pair with a null value is sent empty
                    // through encode.
                    for (Object o : items) {
                        NameValuePair pair = (NameValuePair) o;
                        sb.append(sep).append(pair.getName()).append('=').append(encode(pair.getValue()));
                        sep = '&';
                    }
                    // Skips the single append below, because the pairs are already written and sep
                    // has already switched to '&'.
                    continue;
                }
                // Any other list is joined into one text: a list of 3 and 5 becomes "3,5", which
                // then goes to encode as a single value.
                StringBuilder joined = new StringBuilder();
                for (Object o : items) {
                    // A comma is added only once something has been written, so an empty first
                    // item adds no comma: "" followed by "a" joins to "a". A null item appends the
                    // text "null".
                    if (joined.length() > 0) {
                        joined.append(',');
                    }
                    joined.append(o);
                }
                // The joined text replaces the list, so the shared append below writes it under
                // the list's own name.
                value = joined.toString();
            }
            // Plain values of any type (String, int, long, double, boolean) reach encode through
            // String.valueOf. For example, name "page" with value 2, after one earlier parameter,
            // adds "&page=" followed by encode("2").
            sb.append(sep).append(nameValues[i]).append('=').append(encode(value));
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * Shares the apis/activeList path with getActiveListUrl, but sends p1, Puids, name and
     * receivemsg instead of chatId and p2.
     */
    public static String activeListUrl(String p1, String Puids, String name, String receivemsg) {
        return url(MOBILE_LEARN_URL, "apis/activeList", "p1", p1, "Puids", Puids, "name", name, "receivemsg", receivemsg);
    }

    /**
     * listPic is comma-joined by url, so a list of "a.png" and "b.png" is sent as one listPic
     * value "a.png,b.png". A list of NameValuePair would instead be spread into separate
     * parameters, and no listPic name would appear.
     */
    public static String addChatGroupUrl(String groupId, String groupName, List<?> listPic) {
        return url(MOBILE_LEARN_URL, "apis/addChatGroup", "groupId", groupId, "groupName", groupName, "listPic", listPic);
    }

    /**
     * Same path as the three-argument overload, which differs by this fourth int argument.
     * groupLogos is comma-joined the same way, and p4 goes as decimal text.
     */
    public static String addChatGroupUrl(String groupId, String inviteInfo, List<?> groupLogos, int p4) {
        return url(MOBILE_LEARN_URL, "apis/addChatGroup", "groupId", groupId, "inviteInfo", inviteInfo, "groupLogos", groupLogos, "p4", p4);
    }

    /**
     * Takes no query, so the result is MOBILE_LEARN_URL followed by the path alone. The same holds
     * for the other builders here that call url with no name/value arguments.
     */
    public static String addClsMultiMemberFyUrl() {
        return url(MOBILE_LEARN_URL, "apis/addClsMultiMemberFy");
    }

    public static String addClsMultiMemberUrl() {
        return url(MOBILE_LEARN_URL, "apis/addClsMultiMember");
    }

    /**
     * addExternalSubscribeUrl, addSpecialSubscribeUrl, addSubscribeBatchUrl and addSubscribeUrl
     * all take no query. externalSubscribeUrl, by contrast, puts uid, attachmentId and Source_ in
     * the query.
     */
    public static String addExternalSubscribeUrl() {
        return url(MOBILE_LEARN_URL, "apis/addExternalSubscribe");
    }

    /**
     * cancelNotePraiseUrl takes the same single cid for the reverse action. getNotePraiseUrl and
     * getNoteCancelPraiseUrl use other paths with the same cid argument.
     */
    public static String addNotePraiseUrl(Context activity, String cid) {
        return url(MOBILE_LEARN_URL, "apis/addNotePraise", "cid", cid);
    }

    /**
     * addPraiseUrl and cancelPraiseUrl send the same uuid and createId pair to paired paths, and
     * so do choiceAddUrl and choiceCancelUrl.
     */
    public static String addPraiseUrl(String uuid, String createId) {
        return url(MOBILE_LEARN_URL, "apis/addPraise", "uuid", uuid, "createId", createId);
    }

    public static String addReadNoteUrl() {
        return url(MOBILE_LEARN_URL, "apis/addReadNote");
    }

    /**
     * A list of NameValuePair is spread into one parameter per pair, with no "params" name. Any
     * other list is comma-joined under "params".
     */
    public static String addReplyUrl(List<?> params) {
        return url(MOBILE_LEARN_URL, "apis/addReply", "params", params);
    }

    public static String addResourceUrl() {
        return url(MOBILE_LEARN_URL, "apis/addResource");
    }

    public static String addSpecialSubscribeUrl() {
        return url(MOBILE_LEARN_URL, "apis/addSpecialSubscribe");
    }

    public static String addSubscribeBatchUrl() {
        return url(MOBILE_LEARN_URL, "apis/addSubscribeBatch");
    }

    public static String addSubscribeUrl() {
        return url(MOBILE_LEARN_URL, "apis/addSubscribe");
    }

    /**
     * All four ids are strings and are written in the given order; topicfolderUUid keeps that
     * exact spelling as its query name.
     */
    public static String addTopicToFolderUrl(String uid, String topicId, String topicfolderId, String topicfolderUUid) {
        return url(MOBILE_LEARN_URL, "apis/addTopicToFolder", "uid", uid, "topicId", topicId, "topicfolderId", topicfolderId, "topicfolderUUid", topicfolderUUid);
    }

    /**
     * Same query shape as the three-argument addChatGroupUrl, including the comma-joined listPic,
     * sent to a different path.
     */
    public static String addUserFollowUrl(String groupId, String groupName, List<?> listPic) {
        return url(MOBILE_LEARN_URL, "apis/addUserFollow", "groupId", groupId, "groupName", groupName, "listPic", listPic);
    }

    /**
     * Only groupId goes in the query; the users to add are not part of this address.
     */
    public static String addUsersToGroupUrl(String groupId) {
        return url(MOBILE_LEARN_URL, "apis/addUsersToGroup", "groupId", groupId);
    }

    public static String apkInfosUrl(String applicationId, String puid) {
        return url(MOBILE_LEARN_URL, "apis/apkInfos", "applicationId", applicationId, "puid", puid);
    }

    /**
     * appConfigUrl, appIndexUrl, homePageUrl and homeUrl take no arguments and so build no query.
     */
    public static String appConfigUrl() {
        return url(MOBILE_LEARN_URL, "apis/appConfig");
    }

    public static String appIndexUrl() {
        return url(MOBILE_LEARN_URL, "apis/appIndex");
    }

    public static String appInfosUrl(Context activity, String p2) {
        return url(MOBILE_LEARN_URL, "apis/appInfos", "p2", p2);
    }

    /**
     * applyJoinCircleUrl sends puid and id; buildJoinCircleUrl and joinCircleAsTypeUrl reach their
     * own join paths with uid or groupId.
     */
    public static String applyJoinCircleUrl(String puid, String id) {
        return url(MOBILE_LEARN_URL, "apis/applyJoinCircle", "puid", puid, "id", id);
    }

    /**
     * attention is an int and goes as decimal text, so 1 is written as "1".
     */
    public static String attentionCircleUrl(String id, String uid, int attention) {
        return url(MOBILE_LEARN_URL, "apis/attentionCircle", "id", id, "uid", uid, "attention", attention);
    }

    public static String authSignUrl() {
        return url(MOBILE_LEARN_URL, "apis/authSign");
    }

    /**
     * The NoticeId name keeps its capital N in the query, unlike the noticeId name that the notice
     * builders send.
     */
    public static String bindAppUrl(Context context, String contentType, String NoticeId) {
        return url(MOBILE_LEARN_URL, "apis/bindApp", "contentType", contentType, "NoticeId", NoticeId);
    }

    public static String buildAcceptCheckUrl(String puid, String uuid) {
        return url(MOBILE_LEARN_URL, "apis/acceptCheck", "puid", puid, "uuid", uuid);
    }

    public static String buildActivityGraphUrl(String puid, String uid) {
        return url(MOBILE_LEARN_URL, "apis/activityGraph", "puid", puid, "uid", uid);
    }

    /**
     * p2 is an int written as decimal text after uid.
     */
    public static String buildAddShareUrl(String uid, int p2) {
        return url(MOBILE_LEARN_URL, "apis/addShare", "uid", uid, "p2", p2);
    }

    /**
     * Uses the same apis/deleteTopic path as buildDeleteTopicUrl and getDeleteTopicUrl, but sends
     * only puid, uuid and bbsid.
     */
    public static String deleteCheckTopicUrl(String puid, String uuid, String bbsid) {
        return url(MOBILE_LEARN_URL, "apis/deleteTopic", "puid", puid, "uuid", uuid, "bbsid", bbsid);
    }

    /**
     * Same three names as deleteCheckTopicUrl, sent to apis/addTopic. The getAddTopicUrl overloads
     * reach the same path with other arguments.
     */
    public static String buildAddTopicUrl(String puid, String uuid, String bbsid) {
        return url(MOBILE_LEARN_URL, "apis/addTopic", "puid", puid, "uuid", uuid, "bbsid", bbsid);
    }

    public static String buildAtToMesUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/atToMes", "puid", puid);
    }

    /**
     * The query name is lowercase classid. classGasUrl, on a different path, takes id, size and
     * pageSize instead.
     */
    public static String buildClazzGasUrl(android.content.Context context, String classid) {
        return url(MOBILE_LEARN_URL, "apis/clazzGas", "classid", classid);
    }

    public static String buildCreateChatGroupsUrl(String uid, String p2) {
        return url(MOBILE_LEARN_URL, "apis/createChatGroups", "uid", uid, "p2", p2);
    }

    public static String buildCustomUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/custom");
    }

    public static String buildDelCmemsUrl(String id, String uid, String uid3) {
        return url(MOBILE_LEARN_URL, "apis/delCmems", "id", id, "uid", uid, "uid3", uid3);
    }

    public static String buildDelFriendGroupUrl(Context context, String groupId) {
        return url(MOBILE_LEARN_URL, "apis/delFriendGroup", "groupId", groupId);
    }

    /**
     * Five string arguments. Compared with getDeleteTopicUrl, only the second name differs: id
     * here, p2 there.
     */
    public static String buildDeleteTopicUrl(String puid, String id, String bbsid, String uuid, String p5) {
        return url(MOBILE_LEARN_URL, "apis/deleteTopic", "puid", puid, "id", id, "bbsid", bbsid, "uuid", uuid, "p5", p5);
    }

    /**
     * buildDisCircleUrl, quitCircleUrl and quitCircleAltUrl send the same uid and id names to
     * three paths. quitCircleToCreatorUrl sends puid instead of uid.
     */
    public static String buildDisCircleUrl(String uid, String id) {
        return url(MOBILE_LEARN_URL, "apis/disCircle", "uid", uid, "id", id);
    }

    public static String buildGetRosterUsersUrl(Context activity, String id, String p3) {
        return url(MOBILE_LEARN_URL, "apis/getRosterUsers", "id", id, "p3", p3);
    }

    public static String buildIsExistsSharedSubscribeUrl(String uid, String puid) {
        return url(MOBILE_LEARN_URL, "apis/isExistsSharedSubscribe", "uid", uid, "puid", puid);
    }

    public static String buildJoinCircleUrl(String uid, String id, int p3, String sourceId) {
        return url(MOBILE_LEARN_URL, "apis/joinCircle", "uid", uid, "id", id, "p3", p3, "sourceId", sourceId);
    }

    /**
     * The url argument is itself a query value, so it goes through encode like any other value
     * rather than being appended raw.
     */
    public static String buildMsgListUrl(String url, int page) {
        return url(MOBILE_LEARN_URL, "apis/msgList", "url", url, "page", page);
    }

    public static String buildMyReplysUrl(String uid, String searchContent, int pageIndex, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/myReplys", "uid", uid, "searchContent", searchContent, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static String buildNoteListUrl(Context activity, String notebookId) {
        return url(MOBILE_LEARN_URL, "apis/noteList", "notebookId", notebookId);
    }

    /**
     * The three praise-list builders share start and limit but key the list differently: p1 as
     * text, noticeId as an int, topicId as a long. A long such as 123456789012 is written as
     * "123456789012".
     */
    public static String buildNotePraisesUrl(String p1, int start, int limit) {
        return url(MOBILE_LEARN_URL, "apis/notePraises", "p1", p1, "start", start, "limit", limit);
    }

    /**
     * Its path, apis/noticePraises, is also used by getNoticePraisesUrl, which pages by
     * lastPosition and pageSize instead of start and limit.
     */
    public static String buildNoticePraisesUrl(int noticeId, int start, int limit) {
        return url(MOBILE_LEARN_URL, "apis/noticePraises", "noticeId", noticeId, "start", start, "limit", limit);
    }

    public static String buildTopicPraisesUrl(long topicId, int start, int limit) {
        return url(MOBILE_LEARN_URL, "apis/topicPraises", "topicId", topicId, "start", start, "limit", limit);
    }

    public static String buildNoticeSendAuthUrl(Context context, String type, String noticeId) {
        return url(MOBILE_LEARN_URL, "apis/noticeSendAuth", "type", type, "noticeId", noticeId);
    }

    public static String buildNotificationStyleUrl(String puid, int page) {
        return url(MOBILE_LEARN_URL, "apis/notificationStyle", "puid", puid, "page", page);
    }

    /**
     * oldMD5 is sent as an ordinary encoded value; getUsersByCatalogUrl sends the same name to
     * another path.
     */
    public static String buildPagedLeftSlipUrl(Context context, String p2, String p3, String oldMD5) {
        return url(MOBILE_LEARN_URL, "apis/pagedLeftSlip", "p2", p2, "p3", p3, "oldMD5", oldMD5);
    }

    public static String buildPersonGasUrl(Context context, String puid) {
        return url(MOBILE_LEARN_URL, "apis/personGas", "puid", puid);
    }

    public static String buildPhoneTimeListUrl(String groupId, int p2) {
        return url(MOBILE_LEARN_URL, "apis/phoneTimeList", "groupId", groupId, "p2", p2);
    }

    public static String buildPraiseListUrl(String puid, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/praiseList", "puid", puid, "page", page, "pageSize", pageSize);
    }

    /**
     * Sets who may see the user's notes (limit: one of the note limit screen's options).
     */
    /**
     * Reports that the user joins the class of this name and type.
     */
    /**
     * A user's avatar picture, size pixels wide.
     */
    public static String userAvatarUrl(String userId, int size) {
        // Built by plain concatenation, not url, so userId is not encoded and a null userId
        // becomes the text "null". userId "12" with size 100 gives PHOTO_URL followed by
        // "p/12_100".
        return app.config.ApiUrls.PHOTO_URL + "p/" + userId + "_" + size;
    }

    /**
     * The cover picture of the RSS channel with this uuid.
     */
    public static String rssChannelCoverUrl(String uuid) {
        // uuid is the same value that rssChannelContentUrl takes when paging through the channel's
        // articles.
        return url(MOBILE_LEARN_URL, "apis/rss/channelCover", "uuid", uuid);
    }

    /**
     * One page of the articles of the RSS channel with this uuid; token is the one the previous
     * page returned (empty for the first page).
     */
    public static String rssChannelContentUrl(String uuid, int page, String token) {
        // The null check makes the first page send "token=" with an empty value. encode would also
        // map null to empty, so both forms give the same address.
        return url(MOBILE_LEARN_URL, "apis/rss/channelContent", "uuid", uuid, "page", page, "token", token == null ? "" : token);
    }

    /**
     * The path has a second segment, apis/clazz/join; name and type are both strings.
     */
    public static String buildJoinClazzUrl(String name, String type) {
        return url(MOBILE_LEARN_URL, "apis/clazz/join", "name", name, "type", type);
    }

    /**
     * limit is an int and goes as decimal text after uid and puid.
     */
    public static String buildNoteLimitUrl(String uid, String puid, int limit) {
        return url(MOBILE_LEARN_URL, "apis/noteLimit", "uid", uid, "puid", puid, "limit", limit);
    }

    public static String buildPrivacyUrl(String uid, String puid, String p3) {
        return url(MOBILE_LEARN_URL, "apis/privacy", "uid", uid, "puid", puid, "p3", p3);
    }

    public static String buildPurseUrl(Context activity) {
        return url(MOBILE_LEARN_URL, "apis/purse");
    }

    public static String buildRedPacketBlessUrl(Context activity) {
        return url(MOBILE_LEARN_URL, "apis/redPacketBless");
    }

    public static String buildRedPacketSplitUrl(String id, int p2) {
        return url(MOBILE_LEARN_URL, "apis/redPacketSplit", "id", id, "p2", p2);
    }

    /**
     * id is a long. cancelReplyPraiseUrl sends the same puid and id to the cancelling path.
     */
    public static String buildReplyPraiseUrl(String puid, long id) {
        return url(MOBILE_LEARN_URL, "apis/replyPraise", "puid", puid, "id", id);
    }

    /**
     * As in addReplyUrl, a pair list spreads into separate parameters, and any other list is
     * comma-joined under params.
     */
    public static String buildReplyUpdateUrl(List<?> params) {
        return url(MOBILE_LEARN_URL, "apis/replyUpdate", "params", params);
    }

    /**
     * cfid is a long here. getCancelStickSubscribeUrl takes the same four arguments for the
     * reverse path.
     */
    public static String buildStickSubscribeUrl(String uid, String key, String cataid, long cfid) {
        return url(MOBILE_LEARN_URL, "apis/stickSubscribe", "uid", uid, "key", key, "cataid", cataid, "cfid", cfid);
    }

    /**
     * buildStreamUrl and getLiveStreamUrl both send streamName alone, to apis/stream and
     * apis/liveStream respectively.
     */
    public static String buildStreamUrl(String streamName) {
        return url(MOBILE_LEARN_URL, "apis/stream", "streamName", streamName);
    }

    public static String buildTopicReplyScoreByReplyUrl(String puid, String uuid, String ruid) {
        return url(MOBILE_LEARN_URL, "apis/topicReplyScoreByReply", "puid", puid, "uuid", uuid, "ruid", ruid);
    }

    /**
     * Same three names as buildTopicReplyScoreByReplyUrl, sent to apis/topicReplyScore.
     */
    public static String buildTopicReplyScoreUrl(String puid, String uuid, String ruid) {
        return url(MOBILE_LEARN_URL, "apis/topicReplyScore", "puid", puid, "uuid", uuid, "ruid", ruid);
    }

    /**
     * maxUserCount is an int; a null description is still sent, with an empty value.
     */
    public static String buildUpdateChatGroupsUrl(String p1, String groupName, String description, int maxUserCount) {
        return url(MOBILE_LEARN_URL, "apis/updateChatGroups", "p1", p1, "groupName", groupName, "description", description, "maxUserCount", maxUserCount);
    }

    /**
     * param is written only for a non-pair list. A NameValuePair list is spread into its own
     * parameters, and the name param does not appear.
     */
    public static String buildUpdateCircleUrl(List<?> param) {
        return url(MOBILE_LEARN_URL, "apis/updateCircle", "param", param);
    }

    public static String buildUploadKeyType1Url(String p1, int maxSize) {
        return url(MOBILE_LEARN_URL, "apis/uploadKeyType1", "p1", p1, "maxSize", maxSize);
    }

    /**
     * Goes to STAT_URL instead of MOBILE_LEARN_URL. So do cloudStatusUrl, flowerScoreStatusUrl,
     * followStatusUrl, getLiveStatusUrl, getObjectStatusUrl, getUpdateChatStatusUrl, both
     * liveStatusUrl forms, packetPayStatusUrl and packetStatusUrl.
     */
    public static String buildUserStatusUrl(int p1) {
        return url(STAT_URL, "apis/userStatus", "p1", p1);
    }

    public static String buildUserUrl(String p1, String attendeeAccount, String attendeeAccount3) {
        return url(MOBILE_LEARN_URL, "apis/user", "p1", p1, "attendeeAccount", attendeeAccount, "attendeeAccount3", attendeeAccount3);
    }

    public static String cancelNotePraiseUrl(Context activity, String cid) {
        return url(MOBILE_LEARN_URL, "apis/cancelNotePraise", "cid", cid);
    }

    public static String cancelPraiseUrl(String uuid, String createId) {
        return url(MOBILE_LEARN_URL, "apis/cancelPraise", "uuid", uuid, "createId", createId);
    }

    /**
     * Reverse of buildReplyPraiseUrl, with the same puid and long id.
     */
    public static String cancelReplyPraiseUrl(String puid, long id) {
        return url(MOBILE_LEARN_URL, "apis/cancelReplyPraise", "puid", puid, "id", id);
    }

    public static String cancelSubscribeBatchUrl(String uid) {
        return url(MOBILE_LEARN_URL, "apis/cancelSubscribeBatch", "uid", uid);
    }

    public static String cancelSubscribeDefaultUrl() {
        return url(MOBILE_LEARN_URL, "apis/cancelSubscribeDefault");
    }

    /**
     * Two overloads share this path: this one sends uid alone, and the three-argument one adds key
     * and cataid.
     */
    public static String cancelSubscribeUrl(String uid) {
        return url(MOBILE_LEARN_URL, "apis/cancelSubscribe", "uid", uid);
    }

    public static String cancelSubscribeUrl(String uid, String key, String cataid) {
        return url(MOBILE_LEARN_URL, "apis/cancelSubscribe", "uid", uid, "key", key, "cataid", cataid);
    }

    /**
     * Returns an address like the other builders despite lacking the Url suffix; id is a long.
     */
    public static String cancelTopic(long id, String uid) {
        return url(MOBILE_LEARN_URL, "apis/cancelTopic", "id", id, "uid", uid);
    }

    public static String chatAttachmentListUrl(String chatId, String p2, String keyWord, int page) {
        return url(MOBILE_LEARN_URL, "apis/chatAttachmentList", "chatId", chatId, "p2", p2, "keyWord", keyWord, "page", page);
    }

    public static String checkCircleUrl(String inviteCode, String param3) {
        return url(MOBILE_LEARN_URL, "apis/checkCircle", "inviteCode", inviteCode, "param3", param3);
    }

    /**
     * cfid is a long, written as its decimal text.
     */
    public static String checkOrCreateNotebookUrl(Context activity, long cfid) {
        return url(MOBILE_LEARN_URL, "apis/checkOrCreateNotebook", "cfid", cfid);
    }

    public static String checkResdataRightsUrl(String key, String cataid) {
        return url(MOBILE_LEARN_URL, "apis/checkResdataRights", "key", key, "cataid", cataid);
    }

    public static String choiceCancelUrl(String uuid, String createId) {
        return url(MOBILE_LEARN_URL, "apis/choiceCancel", "uuid", uuid, "createId", createId);
    }

    public static String circleDataRecordUrl(String uid, int replyId) {
        return url(MOBILE_LEARN_URL, "apis/circleDataRecord", "uid", uid, "replyId", replyId);
    }

    public static String circleGroupChatUrl(String uid, String id, String field, String joinWay) {
        return url(MOBILE_LEARN_URL, "apis/circleGroupChat", "uid", uid, "id", id, "field", field, "joinWay", joinWay);
    }

    public static String circleListUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/circleList", "puid", puid);
    }

    /**
     * Three overloads share apis/circleList and differ by argument count. They take one argument
     * (puid), five (puid, puid2 and three ints), or six (uid, fid, keyword and three ints).
     */
    public static String circleListUrl(String puid, String puid2, int p3, int page, int p5) {
        return url(MOBILE_LEARN_URL, "apis/circleList", "puid", puid, "puid2", puid2, "p3", p3, "page", page, "p5", p5);
    }

    public static String circleListUrl(String uid, String fid, String keyword, int searchType, int p5, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/circleList", "uid", uid, "fid", fid, "keyword", keyword, "searchType", searchType, "p5", p5, "pageSize", pageSize);
    }

    /** The user's groups and folders ("stainfo") with their orders and counts ("dyinfo"). */
    public static String circleFolderTreeUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/circleFolderTree", "puid", puid);
    }

    /** Only the orders and counts ("dyinfo") of the user's groups and folders. */
    public static String circleDyInfoUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/circleDyInfo", "puid", puid);
    }

    /** Creates a group named name in the folder folderId ("0" the top level); the new group comes back in "data". */
    public static String createCircleUrl(String puid, String name, String folderId) {
        // folderId is a string, so the top level "0" is sent as the text "0".
        return url(MOBILE_LEARN_URL, "apis/createCircle", "puid", puid, "name", name, "folderId", folderId);
    }

    /** Every group the user has joined, as one list. */
    public static String joinedCircleListUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/joinedCircleList", "puid", puid);
    }

    public static String circleMarketUrl(String p1, String fid) {
        return url(MOBILE_LEARN_URL, "apis/circleMarket", "p1", p1, "fid", fid);
    }

    /**
     * Shares apis/circle with getCircleUrl, which sends id, bbsid, puid and p4 as separate
     * arguments instead of a list.
     */
    public static String circleUrl(List<?> params) {
        return url(MOBILE_LEARN_URL, "apis/circle", "params", params);
    }

    /**
     * size and pageSize are ints, while id stays a string.
     */
    public static String classGasUrl(String id, int size, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/classGas", "id", id, "size", size, "pageSize", pageSize);
    }

    public static String classTaskCountUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/classTaskCount", "puid", puid);
    }

    /**
     * value is a long, written as decimal text.
     */
    public static String clearCircleMemberUrl(String uid, String id, long value) {
        return url(MOBILE_LEARN_URL, "apis/clearCircleMember", "uid", uid, "id", id, "value", value);
    }

    public static String closeDeptInviteCodeUrl(String deptid) {
        return url(MOBILE_LEARN_URL, "apis/closeDeptInviteCode", "deptid", deptid);
    }

    /**
     * Goes to STAT_URL; the token is sent as a plain query value through encode.
     */
    public static String cloudStatusUrl(String token, String p2) {
        return url(STAT_URL, "apis/cloudStatus", "token", token, "p2", p2);
    }

    public static String cntForPubSubUrl(String toString) {
        return url(MOBILE_LEARN_URL, "apis/cntForPubSub", "toString", toString);
    }

    public static String courseActiveCountUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/courseActiveCount", "puid", puid);
    }

    public static String courseInvitecodeUrl(String id, String uid) {
        return url(MOBILE_LEARN_URL, "apis/courseInvitecode", "id", id, "uid", uid);
    }

    public static String courseManageUrl() {
        // Returns whatever app.common.config.ApiUrls builds, so the host and path are decided
        // there, not by url. examListUrl, examTchUrl, statisticChartUrl, updateClassFieldUrl and
        // workPublishListUrl delegate the same way.
        return app.common.config.ApiUrls.courseManageUrl();
    }

    /** The group's name and up to four member avatars go as one JSON value. */
    public static String createChatGroupInCodeUrl(String groupId, String groupName, List<?> memberAvatars, int expandFlag) throws JSONException {
        // groupName and the avatars are packed into one JSON object, whose text becomes the single
        // groupInfo value.
        JSONObject groupInfo = new JSONObject();
        groupInfo.put("groupName", groupName);
        // new JSONArray copies the list's items into a JSON array, so two avatar addresses become
        // a two-item array.
        groupInfo.put("memberAvatars", new JSONArray(memberAvatars));
        // groupInfo.toString() gives compact JSON text holding both keys, which url then encodes
        // like any string.
        return url(MOBILE_LEARN_URL, "apis/createChatGroupInCode", "groupId", groupId, "groupInfo", groupInfo.toString(), "expandFlag", expandFlag);
    }

    public static String createClassTaskTimerUrl(String courseId, String classId) {
        return url(MOBILE_LEARN_URL, "apis/createClassTaskTimer", "courseId", courseId, "classId", classId);
    }

    /**
     * createUnitDeptChatGroupsUrl sends the same first five names; this one adds p6.
     */
    public static String createCustomDeptChatGroupsUrl(String creatorId, String groupName, String id, String uid, String groupIcons, String p6) {
        return url(MOBILE_LEARN_URL, "apis/createCustomDeptChatGroups", "creatorId", creatorId, "groupName", groupName, "id", id, "uid", uid, "groupIcons", groupIcons, "p6", p6);
    }

    public static String createDeptInviteCodeUrl(String id) {
        return url(MOBILE_LEARN_URL, "apis/createDeptInviteCode", "id", id);
    }

    public static String createLiveUrl(Context activity, int p2) {
        return url(MOBILE_LEARN_URL, "apis/createLive", "p2", p2);
    }

    /** A page of the messages in which the user was @-mentioned. */
    public static String getAtMeListUrl(String puid, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/atMeList", "puid", puid, "page", page, "pageSize", pageSize);
    }

    /** Marks one @-mention as read. */
    public static String getReadAtMeUrl(String puid, int id) {
        return url(MOBILE_LEARN_URL, "apis/readAtMe", "puid", puid, "id", id);
    }

    public static String createOneKeyGroupUrl(String id, String name) {
        return url(MOBILE_LEARN_URL, "apis/createOneKeyGroup", "id", id, "name", name);
    }

    public static String createQaUrl(Context activity, int p2) {
        return url(MOBILE_LEARN_URL, "apis/createQa", "p2", p2);
    }

    public static String createStudentFeedbackUrl(String courseId, String classId, String puid) {
        return url(MOBILE_LEARN_URL, "apis/createStudentFeedback", "courseId", courseId, "classId", classId, "puid", puid);
    }

    public static String createUnitDeptChatGroupsUrl(String creatorId, String groupName, String id, String uid, String groupIcons) {
        return url(MOBILE_LEARN_URL, "apis/createUnitDeptChatGroups", "creatorId", creatorId, "groupName", groupName, "id", id, "uid", uid, "groupIcons", groupIcons);
    }

    public static String dataActivityUrl(String uid, String puid, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/dataActivity", "uid", uid, "puid", puid, "page", page, "pageSize", pageSize);
    }

    public static String defaultListUrl() {
        return url(MOBILE_LEARN_URL, "apis/defaultList");
    }

    /**
     * The two overloads send the same names. This one takes all three as strings; the other takes
     * an int p1 and a long cfid, which url writes as the same decimal text.
     */
    public static String defaultRecsUrl(String p1, String id, String cfid) {
        return url(MOBILE_LEARN_URL, "apis/defaultRecs", "p1", p1, "id", id, "cfid", cfid);
    }

    public static String defaultRecsUrl(int p1, String id, long cfid) {
        return url(MOBILE_LEARN_URL, "apis/defaultRecs", "p1", p1, "id", id, "cfid", cfid);
    }

    public static String delMessageNewsUrl(String puid, String messageId) {
        return url(MOBILE_LEARN_URL, "apis/delMessageNews", "puid", puid, "messageId", messageId);
    }

    public static String delUnFidUsersFromGroupUrl(String groupId) {
        return url(MOBILE_LEARN_URL, "apis/delUnFidUsersFromGroup", "groupId", groupId);
    }

    public static String deleteCircleFolderUrl(String uid, String id) {
        return url(MOBILE_LEARN_URL, "apis/deleteCircleFolder", "uid", uid, "id", id);
    }

    public static String deleteDeptUrl(String id) {
        return url(MOBILE_LEARN_URL, "apis/deleteDept", "id", id);
    }

    public static String deleteResourceListUrl() {
        return url(MOBILE_LEARN_URL, "apis/deleteResourceList");
    }

    /**
     * deleteResourcesUrl takes key and cataid in the query; deleteResourceListUrl and
     * removeResourcesUrl take none.
     */
    public static String deleteResourcesUrl(String key, String cataid) {
        return url(MOBILE_LEARN_URL, "apis/deleteResources", "key", key, "cataid", cataid);
    }

    public static String deleteUserDeptUrl(String id) {
        return url(MOBILE_LEARN_URL, "apis/deleteUserDept", "id", id);
    }

    /**
     * This overload sends fid; the three-argument one sends id and p3 to the same path.
     */
    public static String deptsUrl(Context p1, String fid) {
        return url(MOBILE_LEARN_URL, "apis/depts", "fid", fid);
    }

    /**
     * Same path, names and argument types as getDeptsUrl, so the two give identical addresses.
     */
    public static String deptsUrl(Context activity, String id, int p3) {
        return url(MOBILE_LEARN_URL, "apis/depts", "id", id, "p3", p3);
    }

    /** The state of each chapter of the course for the user in the class (open, task, time or close). */
    public static String knowledgeStatusUrl(String courseId, String clazzId, String puid) {
        return url(MOBILE_LEARN_URL, "apis/knowledgeStatus", "courseId", courseId, "clazzId", clazzId, "puid", puid);
    }

    /** The discussions of the class, those of one chapter (knowledgeId) when given; elite ones only when asked. */
    public static String discussListUrl(String clazzId, String knowledgeId, String courseId, String puid, boolean elite) {
        // elite becomes 1 or 0 under the name isdelicate, not the "true"/"false" that url would
        // write for a boolean. A null knowledgeId is sent empty.
        return url(MOBILE_LEARN_URL, "apis/discussList", "clazzId", clazzId, "knowledgeId", knowledgeId, "courseId",
                courseId, "puid", puid, "isdelicate", elite ? 1 : 0);
    }

    /** A chapter (knowledge point) with the counts of its task points and of those the user finished in the class. */
    public static String knowledgeJobUrl(String knowledgeId, String courseId, String clazzId, String puid) {
        // Same path, apis/knowledge, as knowledgeUrl, which sends only knowledgeId and courseId;
        // this form adds clazzId and puid.
        return url(MOBILE_LEARN_URL, "apis/knowledge", "knowledgeId", knowledgeId, "courseId", courseId, "clazzId",
                clazzId, "puid", puid);
    }

    public static String discussDetailUrl(String uuid) {
        return url(MOBILE_LEARN_URL, "apis/discussDetail", "uuid", uuid);
    }

    public static String editPhoneSaveUrl() {
        return url(MOBILE_LEARN_URL, "apis/editPhoneSave");
    }

    public static String examListUrl() {
        return app.common.config.ApiUrls.examListUrl();
    }

    public static String examTchUrl() {
        return app.common.config.ApiUrls.examTchUrl();
    }

    public static String extFilesInfoUrl(String resid, String cloudToken) {
        // cloudToken goes as an ordinary encoded value after resid.
        return url(MOBILE_LEARN_URL, "apis/extFilesInfo", "resid", resid, "cloudToken", cloudToken);
    }

    public static String externalSubscribeUrl(String uid, long attachmentId, int Source_) {
        return url(MOBILE_LEARN_URL, "apis/externalSubscribe", "uid", uid, "attachmentId", attachmentId, "Source_", Source_);
    }

    public static String fetchStudentDetailUrl(String classId, String courseId, String puid) {
        return url(MOBILE_LEARN_URL, "apis/studentDetail", "classId", classId, "courseId", courseId, "puid", puid);
    }

    public static String fixedNotebookUrl(String mid, String cid) {
        return url(MOBILE_LEARN_URL, "apis/fixedNotebook", "mid", mid, "cid", cid);
    }

    public static String flowerScoreStatusUrl(int p1) {
        // STAT_URL host; p1 is an int.
        return url(STAT_URL, "apis/flowerScoreStatus", "p1", p1);
    }

    public static String followStatusUrl(String uid) {
        // STAT_URL host, with uid as the only parameter.
        return url(STAT_URL, "apis/followStatus", "uid", uid);
    }

    public static String getActionListUrl(String puid, String uid, String puid3, String actionTypeSecond, int requestPage, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/actionList", "puid", puid, "uid", uid, "puid3", puid3, "actionTypeSecond", actionTypeSecond, "requestPage", requestPage, "pageSize", pageSize);
    }

    /** What the user's friends shared, a page at a time. */
    public static String getSharedListUrl(String puid, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/sharedList", "puid", puid, "page", page, "pageSize", pageSize);
    }

    /**
     * Converts p2 to text and defers to the String overload, which gives the same address url
     * would build from the int directly.
     */
    public static String getActiveListUrl(String chatId, int p2) {
        return getActiveListUrl(chatId, String.valueOf(p2));
    }

    public static String getActiveListUrl(String chatId, String p2) {
        return url(MOBILE_LEARN_URL, "apis/activeList", "chatId", chatId, "p2", p2);
    }

    public static String getAddChatGroupUserUrl(String code) {
        return url(MOBILE_LEARN_URL, "apis/addChatGroupUser", "code", code);
    }

    public static String getAddCommendUrl() {
        return url(MOBILE_LEARN_URL, "apis/addCommend");
    }

    public static String getAddContactsUrl(String parentPid) {
        return url(MOBILE_LEARN_URL, "apis/addContacts", "parentPid", parentPid);
    }

    public static String getAddCourseMemberUrl() {
        return url(MOBILE_LEARN_URL, "apis/addCourseMember");
    }

    public static String getAddGroupMembersUrl(Context context, String tuid, String gid, String p4, String puids) {
        // puids is taken as one string and written as given, so any joining of several ids happens
        // before this call.
        return url(MOBILE_LEARN_URL, "apis/addGroupMembers", "tuid", tuid, "gid", gid, "p4", p4, "puids", puids);
    }

    public static String getAddGroupResourceUrl() {
        return url(MOBILE_LEARN_URL, "apis/addGroupResource");
    }

    public static String getAddRecommendUrl() {
        return url(MOBILE_LEARN_URL, "apis/addRecommend");
    }

    public static String getAddTopicUrl(String p1) {
        // The String overload sends a single p1 value; the List overload below spreads its pairs
        // instead.
        return url(MOBILE_LEARN_URL, "apis/addTopic", "p1", p1);
    }

    /** The topic's fields travel as the query (each pair name=value). */
    public static String getAddTopicUrl(List<NameValuePair> params) {
        // Each pair becomes its own query parameter. An empty list adds "params=" with an empty
        // value instead.
        return url(MOBILE_LEARN_URL, "apis/addTopic", "params", params);
    }

    public static String getAddUserFriendGroupUrl(Context context, String cfid, String key, String cataid) {
        return url(MOBILE_LEARN_URL, "apis/addUserFriendGroup", "cfid", cfid, "key", key, "cataid", cataid);
    }

    public static String getAddUserFriendGroupUrl(Context context, long cfid, String key, String cataid) {
        // Converts cfid to text and uses the String overload, so both forms produce the same
        // query.
        return getAddUserFriendGroupUrl(context, String.valueOf(cfid), key, cataid);
    }

    public static String getAllGroupChatsUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/allGroupChats");
    }

    public static String getAttentionUrl(Object senderIds, Object uid) {
        // Both arguments are Objects. A List senderIds is comma-joined (3 and 5 become "3,5"), and
        // anything else goes through String.valueOf.
        return url(MOBILE_LEARN_URL, "apis/attention", "senderIds", senderIds, "uid", uid);
    }

    public static String getBookNoteBookUrl(String uid, String resPath, String aid, int bookType, String cid) {
        return url(MOBILE_LEARN_URL, "apis/bookNoteBook", "uid", uid, "resPath", resPath, "aid", aid, "bookType", bookType, "cid", cid);
    }

    public static String getCancelPraiseUrl(Object puid, Object cid) {
        // Uses apis/cancelPraise like cancelPraiseUrl, but sends puid and cid as Objects instead
        // of uuid and createId.
        return url(MOBILE_LEARN_URL, "apis/cancelPraise", "puid", puid, "cid", cid);
    }

    public static String getCancelStickSubscribeUrl(String uid, String key, String cataid, long cfid) {
        return url(MOBILE_LEARN_URL, "apis/cancelStickSubscribe", "uid", uid, "key", key, "cataid", cataid, "cfid", cfid);
    }

    public static String getChannelListUrl() {
        return url(MOBILE_LEARN_URL, "apis/channelList");
    }

    public static String getCircleByIdUrl(String uid, int p2, String circleId) {
        return url(MOBILE_LEARN_URL, "apis/circleById", "uid", uid, "p2", p2, "circleId", circleId);
    }

    public static String getCircleMemberListUrl(String id, String bbsid, String uid, int p4, int pageIndex, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/circleMemberList", "id", id, "bbsid", bbsid, "uid", uid, "p4", p4, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static String getCircleMembersByNameUrl(String id, String bbsid, String puid, String searchContent, String lastJoinTime, String lastId, int page, int pageSize) {
        // getCircleMembersUrl sends the same names without searchContent, and takes lastId as an
        // Object.
        return url(MOBILE_LEARN_URL, "apis/circleMembersByName", "id", id, "bbsid", bbsid, "puid", puid, "searchContent", searchContent, "lastJoinTime", lastJoinTime, "lastId", lastId, "page", page, "pageSize", pageSize);
    }

    public static String getCircleMembersUrl(String id, String bbsid, String puid, String lastJoinTime, Object lastId, int page, int pageSize) {
        // lastId is an Object, so a number or string is written via String.valueOf and null is
        // sent empty.
        return url(MOBILE_LEARN_URL, "apis/circleMembers", "id", id, "bbsid", bbsid, "puid", puid, "lastJoinTime", lastJoinTime, "lastId", lastId, "page", page, "pageSize", pageSize);
    }

    public static String getCircleUrl(String id, String bbsid, String puid, int p4) {
        return url(MOBILE_LEARN_URL, "apis/circle", "id", id, "bbsid", bbsid, "puid", puid, "p4", p4);
    }

    public static String getClearAllUrl(Context activity, String p2) {
        return url(MOBILE_LEARN_URL, "apis/clearAll", "p2", p2);
    }

    public static String getCloseCircleDynamicUrl(int circleId, String uid, int p3) {
        // circleId is an int here, unlike the String ids most circle builders take.
        return url(MOBILE_LEARN_URL, "apis/closeCircleDynamic", "circleId", circleId, "uid", uid, "p3", p3);
    }

    public static String getCloseCreatorDynamicUrl(String accountUid, String creator, String p3, int type) {
        return url(MOBILE_LEARN_URL, "apis/closeCreatorDynamic", "accountUid", accountUid, "creator", creator, "p3", p3, "type", type);
    }

    public static String getContactInfoUrl(Context context, String puid, String tuid, String ids) {
        return url(MOBILE_LEARN_URL, "apis/contactInfo", "puid", puid, "tuid", tuid, "ids", ids);
    }

    /** The texts go into the query URL-encoded as UTF-8. */
    public static String getCourseChapterToScreenUrl(String firstText, String secondText, int firstNumber, int secondNumber, int thirdNumber) throws java.io.UnsupportedEncodingException {
        // Built without url. The two texts go through URLEncoder as UTF-8 (a space becomes "+")
        // and null texts are sent empty. The three ints are appended as decimal text with no
        // encoding.
        return MOBILE_LEARN_URL + "apis/courseChapterToScreen?firstText=" + java.net.URLEncoder.encode(firstText == null ? "" : firstText, "UTF-8")
                + "&secondText=" + java.net.URLEncoder.encode(secondText == null ? "" : secondText, "UTF-8")
                + "&firstNumber=" + firstNumber + "&secondNumber=" + secondNumber + "&thirdNumber=" + thirdNumber;
    }

    public static String getCoursesUrl() {
        return url(MOBILE_LEARN_URL, "apis/courses");
    }

    public static String getCreateGroupUrl(Context context, String name) {
        return url(MOBILE_LEARN_URL, "apis/createGroup", "name", name);
    }

    public static String getDefaultNotebooksUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/defaultNotebooks");
    }

    public static String getDeleteFolderUrl(Context activity, String uuids, String ids) {
        return url(MOBILE_LEARN_URL, "apis/deleteFolder", "uuids", uuids, "ids", ids);
    }

    /**
     * The overloads sharing apis/deleteFolder differ by parameter types: (Context, String,
     * String), four Strings, and (Context, String, String, int). Each sends a different set of
     * names.
     */
    public static String getDeleteFolderUrl(String activity, String id, String id3, String mode) {
        return url(MOBILE_LEARN_URL, "apis/deleteFolder", "activity", activity, "id", id, "id3", id3, "mode", mode);
    }

    public static String getDeleteMsgUrl(Context activity, String p2, String p3) {
        return url(MOBILE_LEARN_URL, "apis/deleteMsg", "p2", p2, "p3", p3);
    }

    public static String getDeleteTopicUrl(String puid, String p2, String bbsid, String uuid, String p5) {
        return url(MOBILE_LEARN_URL, "apis/deleteTopic", "puid", puid, "p2", p2, "bbsid", bbsid, "uuid", uuid, "p5", p5);
    }

    public static String getDeptsUrl(Context activity, String id, int p3) {
        return url(MOBILE_LEARN_URL, "apis/depts", "id", id, "p3", p3);
    }

    public static String getDxidDetail(String dxid) {
        return url(MOBILE_LEARN_URL, "apis/dxidDetail", "dxid", dxid);
    }

    public static String getFolderListUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/folderList");
    }

    public static String getFolderResourcesUrl(long parentId, long classId, int pageIndex, int p4) {
        // parentId and classId are longs; pageIndex and p4 are ints.
        return url(MOBILE_LEARN_URL, "apis/folderResources", "parentId", parentId, "classId", classId, "pageIndex", pageIndex, "p4", p4);
    }

    public static String getFolderSortUrl(Context activity, String detailObj) {
        return url(MOBILE_LEARN_URL, "apis/folderSort", "detailObj", detailObj);
    }

    public static String getFolderTopicListUrl(String bbsid, String puid, int defaultPageSize, int p4, String folderUuid, String p6) {
        // getFolderTopicListUrl has two overloads on one path. This six-argument one takes an int
        // defaultPageSize and p4; the eight-argument one pages by lastValue and adds keyword and
        // classKey.
        return url(MOBILE_LEARN_URL, "apis/folderTopicList", "bbsid", bbsid, "puid", puid, "defaultPageSize", defaultPageSize, "p4", p4, "folderUuid", folderUuid, "p6", p6);
    }

    public static String getFolderUrl(Context context, String folderId) {
        return url(MOBILE_LEARN_URL, "apis/folder", "folderId", folderId);
    }

    /**
     * Creates a conversation folder (empty folderId) under pid, or renames the folder folderId.
     */
    public static String getSaveFolderUrl(Context context, String folderId, String pid, String name) {
        // An empty folderId and a null one reach the server the same way, as "folderId=" with
        // nothing after it, because encode maps null to an empty string.
        return url(MOBILE_LEARN_URL, "apis/saveFolder", "folderId", folderId, "pid", pid, "name", name);
    }

    public static String getFollowDynamicUrl(Context activity, int p2, String searchKeyword, int width, String lastUpdateTime, String lastIndexId) {
        // getFriendDynamicUrl, getGroupDynamicUrl and getNewDynamicUrl send the same six names to
        // their own paths; getFriendGroupDynamicUrl adds groupId in front.
        return url(MOBILE_LEARN_URL, "apis/followDynamic", "p2", p2, "searchKeyword", searchKeyword, "width", width, "lastUpdateTime", lastUpdateTime, "lastIndexId", lastIndexId);
    }

    public static String getFollowersUrl(int p1, int p2, int nextPage, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/followers", "p1", p1, "p2", p2, "nextPage", nextPage, "pageSize", pageSize);
    }

    public static String getFriendDynamicUrl(Context activity, int p2, String searchKeyword, int width, String lastUpdateTime, String lastIndexId) {
        return url(MOBILE_LEARN_URL, "apis/friendDynamic", "p2", p2, "searchKeyword", searchKeyword, "width", width, "lastUpdateTime", lastUpdateTime, "lastIndexId", lastIndexId);
    }

    public static String getFriendGroupDynamicUrl(Context activity, String groupId, int p3, String searchKeyword, int width, String lastUpdateTime, String lastIndexId) {
        return url(MOBILE_LEARN_URL, "apis/friendGroupDynamic", "groupId", groupId, "p3", p3, "searchKeyword", searchKeyword, "width", width, "lastUpdateTime", lastUpdateTime, "lastIndexId", lastIndexId);
    }

    public static String getFriendGroupMemberUrl(Context context, String classId, int p3, int p4) {
        return url(MOBILE_LEARN_URL, "apis/friendGroupMember", "classId", classId, "p3", p3, "p4", p4);
    }

    public static String getGroupChatsUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/groupChats");
    }

    public static String getGroupDynamicUrl(Context activity, int p2, String searchKeyword, int width, String lastUpdateTime, String lastIndexId) {
        return url(MOBILE_LEARN_URL, "apis/groupDynamic", "p2", p2, "searchKeyword", searchKeyword, "width", width, "lastUpdateTime", lastUpdateTime, "lastIndexId", lastIndexId);
    }

    public static String getGroupListUrl(Context context, String p2, String p3) {
        // Two overloads share apis/groupList: this one sends the strings p2 and p3, the other the
        // ints start, limit and p4.
        return url(MOBILE_LEARN_URL, "apis/groupList", "p2", p2, "p3", p3);
    }

    public static String getGroupListUrl(Context activity, int start, int limit, int p4) {
        return url(MOBILE_LEARN_URL, "apis/groupList", "start", start, "limit", limit, "p4", p4);
    }

    public static String getGroupMemberListUrl(Context context, String p2, String p3) {
        return url(MOBILE_LEARN_URL, "apis/groupMemberList", "p2", p2, "p3", p3);
    }

    public static String getGroupShieldUrl(int p1, String uid, int p3) {
        return url(MOBILE_LEARN_URL, "apis/groupShield", "p1", p1, "uid", uid, "p3", p3);
    }

    public static String getHisSpecialListUrl(String puid, Object userPuid, String hisUid, int page, int pageSize) {
        // userPuid is an Object here but a String in getHisSpecialListWithKeywordUrl, which also
        // adds searchKw.
        return url(MOBILE_LEARN_URL, "apis/hisSpecialList", "puid", puid, "userPuid", userPuid, "hisUid", hisUid, "page", page, "pageSize", pageSize);
    }

    public static String getHisSpecialListWithKeywordUrl(String puid, String userPuid, String hisUid, int page, int pageSize, String searchKw) {
        return url(MOBILE_LEARN_URL, "apis/hisSpecialListWithKeyword", "puid", puid, "userPuid", userPuid, "hisUid", hisUid, "page", page, "pageSize", pageSize, "searchKw", searchKw);
    }

    public static String getInviteUrl(String uid, String phone, String email) {
        return url(MOBILE_LEARN_URL, "apis/invite", "uid", uid, "phone", phone, "email", email);
    }

    public static String getJoinCourseUrl() {
        return url(MOBILE_LEARN_URL, "apis/joinCourse");
    }

    public static String getJsonMessageUrl(Context context, String id) {
        return url(MOBILE_LEARN_URL, "apis/jsonMessage", "id", id);
    }

    public static String getLiveRewardUrl() {
        return url(MOBILE_LEARN_URL, "apis/liveReward");
    }

    public static String getLiveStatusUrl(String streamName, String vdoid, int p3, int resultCode) {
        // STAT_URL host; two ints follow the two stream ids.
        return url(STAT_URL, "apis/liveStatus", "streamName", streamName, "vdoid", vdoid, "p3", p3, "resultCode", resultCode);
    }

    public static String getLiveStreamUrl(String streamName) {
        return url(MOBILE_LEARN_URL, "apis/liveStream", "streamName", streamName);
    }

    public static String getLogoffUrl(String uid, String puId, String fid, String p4, String token) {
        // token goes through encode as an ordinary value, like uid and the others.
        return url(MOBILE_LEARN_URL, "apis/logoff", "uid", uid, "puId", puId, "fid", fid, "p4", p4, "token", token);
    }

    public static String getMediaInfoUrl(String puid, String resId, String objectId, String strResult) {
        return url(MOBILE_LEARN_URL, "apis/mediaInfo", "puid", puid, "resId", resId, "objectId", objectId, "strResult", strResult);
    }

    public static String getMessageBodyUrl(String uid, String messageId, String t) {
        // messageBodyUrl uses the same apis/messageBody path with serverUrl and id instead of uid,
        // messageId and t.
        return url(MOBILE_LEARN_URL, "apis/messageBody", "uid", uid, "messageId", messageId, "t", t);
    }

    public static String getMessageListUrl(Context activity, int skip, String uniqueId, long countTime, int limit, int pageSize) {
        // countTime is a long, while skip, limit and pageSize are ints.
        return url(MOBILE_LEARN_URL, "apis/messageList", "skip", skip, "uniqueId", uniqueId, "countTime", countTime, "limit", limit, "pageSize", pageSize);
    }

    public static String getMoveToGroupUrl() {
        return url(MOBILE_LEARN_URL, "apis/moveToGroup");
    }

    public static String getMoveUrl(Context context, String targetFolder, String toString, int type) {
        return url(MOBILE_LEARN_URL, "apis/move", "targetFolder", targetFolder, "toString", toString, "type", type);
    }

    public static String getMyNoteUrl(Context activity, String p2, String p3, String p4, String p5, String p6, int p7, int width) {
        return url(MOBILE_LEARN_URL, "apis/myNote", "p2", p2, "p3", p3, "p4", p4, "p5", p5, "p6", p6, "p7", p7, "width", width);
    }

    public static String getNewDynamicUrl(Context activity, int p2, String searchKeyword, int width, String lastUpdateTime, String lastIndexId) {
        return url(MOBILE_LEARN_URL, "apis/newDynamic", "p2", p2, "searchKeyword", searchKeyword, "width", width, "lastUpdateTime", lastUpdateTime, "lastIndexId", lastIndexId);
    }

    public static String getNoteCancelPraiseUrl(Context activity, String cid) {
        return url(MOBILE_LEARN_URL, "apis/noteCancelPraise", "cid", cid);
    }

    public static String getNoteDetailUrl(Context activity, String cid, int p3, int p4) {
        // getUpdateNoteUrl sends the same cid, p3 and p4 to apis/updateNote.
        return url(MOBILE_LEARN_URL, "apis/noteDetail", "cid", cid, "p3", p3, "p4", p4);
    }

    public static String getNotePraiseUrl(Context activity, String cid) {
        return url(MOBILE_LEARN_URL, "apis/notePraise", "cid", cid);
    }

    public static String getNoticeDetailUrl(Context context, int p2, String sid, String p4, int width) {
        return url(MOBILE_LEARN_URL, "apis/noticeDetail", "p2", p2, "sid", sid, "p4", p4, "width", width);
    }

    /** Who praised the notice, a page from lastPosition on. */
    public static String getNoticePraisesUrl(Context context, String noticeId, String lastPosition, int pageSize, int type) {
        return url(MOBILE_LEARN_URL, "apis/noticePraises", "noticeId", noticeId, "lastPosition", lastPosition, "pageSize", pageSize, "type", type);
    }

    public static String getNoticeReadersUrl(Context context, int noticeId, String sid, String keyword, String url, int direction) {
        // Differs from the seven-argument overload by argument count; this one passes a url string
        // as an ordinary encoded value.
        return url(MOBILE_LEARN_URL, "apis/noticeReaders", "noticeId", noticeId, "sid", sid, "keyword", keyword, "url", url, "direction", direction);
    }

    public static String getNoticeReadersUrl(Context context, int id, String idCode, boolean read, String keyword, int page, int pageSize) {
        // read is a boolean, so url writes "true" or "false" through String.valueOf.
        // discussListUrl maps its boolean to 1 or 0 instead.
        return url(MOBILE_LEARN_URL, "apis/noticeReaders", "id", id, "idCode", idCode, "read", read, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    public static String getNoticeUrl(Context activity, int noticeId, String sid, String p4, int p5) {
        return url(MOBILE_LEARN_URL, "apis/notice", "noticeId", noticeId, "sid", sid, "p4", p4, "p5", p5);
    }

    public static String recallNoticeUrl(String uid, int noticeId, String idCode) {
        return url(MOBILE_LEARN_URL, "apis/recallNotice", "uid", uid, "noticeId", noticeId, "idCode", idCode);
    }

    /** All the people a notice went to and was copied to (NoticeDetailsPersonnel), for replying to all. */
    public static String getNoticePersonnelUrl(String uid, int noticeId, String idCode) {
        return url(MOBILE_LEARN_URL, "apis/noticePersonnel", "uid", uid, "noticeId", noticeId, "idCode", idCode);
    }

    public static String getObjectStatusUrl(String objectId) {
        // STAT_URL host, with objectId alone.
        return url(STAT_URL, "apis/objectStatus", "objectId", objectId);
    }

    public static String getOpenedNoteList2Url(Context activity, String puidsText, int p3, int contentWidth) {
        return url(MOBILE_LEARN_URL, "apis/openedNoteList2", "puidsText", puidsText, "p3", p3, "contentWidth", contentWidth);
    }

    public static String getPptUrl(int aid) {
        return url(MOBILE_LEARN_URL, "apis/ppt", "aid", aid);
    }

    public static String getPraiseUnreadCountUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/praiseUnreadCount", "puid", puid);
    }

    public static String getPraiseUrl(Object puid, Object cid) {
        // Object arguments: a List puid or cid is comma-joined, and anything else is written via
        // String.valueOf. getCancelPraiseUrl is the reverse with the same shape.
        return url(MOBILE_LEARN_URL, "apis/praise", "puid", puid, "cid", cid);
    }

    public static String getQuitUrl(String uid) {
        return url(MOBILE_LEARN_URL, "apis/quit", "uid", uid);
    }

    public static String getReadCountUrl(String uid, int p2, String searchContent, int p4, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/readCount", "uid", uid, "p2", p2, "searchContent", searchContent, "p4", p4, "page", page, "pageSize", pageSize);
    }

    public static String getReadRecordUrl() {
        return url(MOBILE_LEARN_URL, "apis/readRecord");
    }

    public static String getReadReportUrl() {
        return url(MOBILE_LEARN_URL, "apis/readReport");
    }

    public static String getRedPacketAttachUrl() {
        return url(MOBILE_LEARN_URL, "apis/redPacketAttach");
    }

    public static String getRegisterUrl(String uid, String puId, String fid, String p4, String version) {
        // Sent to PASSPORT_URL, as is userLogin4ThirdUrl; the other url-built addresses use
        // MOBILE_LEARN_URL or STAT_URL.
        return url(PASSPORT_URL, "apis/register", "uid", uid, "puId", puId, "fid", fid, "p4", p4, "version", version);
    }

    public static String getRemoveContactUrl(Context context, String puid, String tuid) {
        return url(MOBILE_LEARN_URL, "apis/removeContact", "puid", puid, "tuid", tuid);
    }

    public static String getRemoveFromFolderUrl(String folderId, String groupId, int type) {
        return url(MOBILE_LEARN_URL, "apis/removeFromFolder", "folderId", folderId, "groupId", groupId, "type", type);
    }

    public static String getRemoveFromGroupUrl() {
        return url(MOBILE_LEARN_URL, "apis/removeFromGroup");
    }

    public static String getReplyMeListUrl(String uid, int p2, String searchContent, int imageWidth, int pageIndex, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/replyMeList", "uid", uid, "p2", p2, "searchContent", searchContent, "imageWidth", imageWidth, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public static String getResourceListUrl(String searchKeyword, int p2, int requestCount, String p4, int width, String recommendSourceType, String p7, String p8, String p9) {
        return url(MOBILE_LEARN_URL, "apis/resourceList", "searchKeyword", searchKeyword, "p2", p2, "requestCount", requestCount, "p4", p4, "width", width, "recommendSourceType", recommendSourceType, "p7", p7, "p8", p8, "p9", p9);
    }

    public static String getResourceSelectUrl() {
        return url(MOBILE_LEARN_URL, "apis/resourceSelect");
    }

    public static String getResourceUrl(String key, String cataid) {
        return url(MOBILE_LEARN_URL, "apis/resource", "key", key, "cataid", cataid);
    }

    public static String getRosterUsersUrl(Context activity, String deptId, String p3, String p4) {
        return url(MOBILE_LEARN_URL, "apis/rosterUsers", "deptId", deptId, "p3", p3, "p4", p4);
    }

    public static String getSchoolCircleUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/schoolCircle");
    }

    public static String getSearchGroupsUrl(int p1, int p2, int p3, String keyword, int p5, int p6) {
        // Same path, names and argument types as searchGroupsUrl, so the two give identical
        // addresses.
        return url(MOBILE_LEARN_URL, "apis/searchGroups", "p1", p1, "p2", p2, "p3", p3, "keyword", keyword, "p5", p5, "p6", p6);
    }

    public static String getShareNoteListUrl(Context activity, String puid, String cid, String p4, int p5, String p6, int p7, int itemWidth, int p9, int p10) {
        return url(MOBILE_LEARN_URL, "apis/shareNoteList", "puid", puid, "cid", cid, "p4", p4, "p5", p5, "p6", p6, "p7", p7, "itemWidth", itemWidth, "p9", p9, "p10", p10);
    }

    public static String getSortGroupsUrl(Context context, String ids) {
        return url(MOBILE_LEARN_URL, "apis/sortGroups", "ids", ids);
    }

    public static String getSubjectRecommendUrl(String puid, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/subjectRecommend", "puid", puid, "page", page, "pageSize", pageSize);
    }

    public static String getSubscribeInfoUrl(String puid, int p2) {
        return url(MOBILE_LEARN_URL, "apis/subscribeInfo", "puid", puid, "p2", p2);
    }

    public static String getSuperFlowerConfigsUrl(int p1, int p2, int flowerVersion) {
        return url(MOBILE_LEARN_URL, "apis/superFlowerConfigs", "p1", p1, "p2", p2, "flowerVersion", flowerVersion);
    }

    public static String getTokenUrl(String p1) {
        return url(MOBILE_LEARN_URL, "apis/token", "p1", p1);
    }

    public static String getTopAttentionUrl(String puid, String uid, String p3, String createrId, int p5) {
        return url(MOBILE_LEARN_URL, "apis/topAttention", "puid", puid, "uid", uid, "p3", p3, "createrId", createrId, "p5", p5);
    }

    public static String getTopSetUrl(long id, String uid) {
        // Shares apis/topSet with topSetUrl, but id is a long here and a String there. The order
        // also differs: id then uid here, uid then id there.
        return url(MOBILE_LEARN_URL, "apis/topSet", "id", id, "uid", uid);
    }

    public static String getTopicCancelPraiseUrl(String uuid, String puid) {
        // getTopicPraiseUrl and getTopicCancelPraiseUrl send uuid then puid to paired paths.
        return url(MOBILE_LEARN_URL, "apis/topicCancelPraise", "uuid", uuid, "puid", puid);
    }

    public static String getTopicDetailUrl(Context activity, String topicId, int p3) {
        return url(MOBILE_LEARN_URL, "apis/topicDetail", "topicId", topicId, "p3", p3);
    }

    public static String getTopicInfoUrl(String uuid, String puid) {
        return url(MOBILE_LEARN_URL, "apis/topicInfo", "uuid", uuid, "puid", puid);
    }

    public static String getTopicListUrl(String bbsid, String puid, String p3, int defaultPageSize, int p5, int folderId, String p7) {
        return url(MOBILE_LEARN_URL, "apis/topicList", "bbsid", bbsid, "puid", puid, "p3", p3, "defaultPageSize", defaultPageSize, "p5", p5, "folderId", folderId, "p7", p7);
    }

    public static String getTopicPraiseUrl(String uuid, String puid) {
        return url(MOBILE_LEARN_URL, "apis/topicPraise", "uuid", uuid, "puid", puid);
    }

    public static String getTopicReadPersonUrl(Context context, String topicId, String deptId, int page) {
        return url(MOBILE_LEARN_URL, "apis/topicReadPerson", "topicId", topicId, "deptId", deptId, "page", page);
    }

    public static String getUpdateChatStatusUrl(Context context, int chatType, String target, int p4) {
        // STAT_URL host; chatType and p4 are ints around the target string.
        return url(STAT_URL, "apis/updateChatStatus", "chatType", chatType, "target", target, "p4", p4);
    }

    public static String getUpdateContactGroupsUrl(Context context, String puid, String groupIds) {
        // groupIds is one string, written as given through encode.
        return url(MOBILE_LEARN_URL, "apis/updateContactGroups", "puid", puid, "groupIds", groupIds);
    }

    /** The users group of the given persons (comma-separated puids); the answer's data holds its "usersGroupId". */
    public static String getUsersGroupIdUrl(String puids) {
        return url(MOBILE_LEARN_URL, "apis/getUsersGroupId", "puids", puids);
    }

    public static String getUpdateNoteUrl(Context activity, String cid, int p3, int p4) {
        return url(MOBILE_LEARN_URL, "apis/updateNote", "cid", cid, "p3", p3, "p4", p4);
    }

    public static String getUserByMyPuidUrl(String url, String param, String puid) {
        // url and param are sent as encoded values, so an address passed as url travels inside the
        // query.
        return url(MOBILE_LEARN_URL, "apis/userByMyPuid", "url", url, "param", param, "puid", puid);
    }

    public static String getUserFriendGroupUrl(Context context, int p2, int p3) {
        return url(MOBILE_LEARN_URL, "apis/userFriendGroup", "p2", p2, "p3", p3);
    }

    public static String getUserInfoUrl(Context context, String puid, String tuid) {
        return url(MOBILE_LEARN_URL, "apis/userInfo", "puid", puid, "tuid", tuid);
    }

    public static String getUserTalentsUrl(int page, int pageSize, int p3) {
        return url(MOBILE_LEARN_URL, "apis/userTalents", "page", page, "pageSize", pageSize, "p3", p3);
    }

    public static String getUsersByCatalogUrl(Context p1, String p2, String p3, String oldMD5, String fid) {
        return url(MOBILE_LEARN_URL, "apis/usersByCatalog", "p2", p2, "p3", p3, "oldMD5", oldMD5, "fid", fid);
    }

    public static String getUsersByContactUrl() {
        return url(MOBILE_LEARN_URL, "apis/usersByContact");
    }

    public static String getValidateActionUrl(Context activity, String p2, String p3) {
        return url(MOBILE_LEARN_URL, "apis/validateAction", "p2", p2, "p3", p3);
    }

    public static String getValidateListUrl(Context activity, int page, int p3, String p4, String p5) {
        return url(MOBILE_LEARN_URL, "apis/validateList", "page", page, "p3", p3, "p4", p4, "p5", p5);
    }

    public static String getVipRedPacketConfigUrl(Context activity) {
        return url(MOBILE_LEARN_URL, "apis/vipRedPacketConfig");
    }

    public static String getVisitReportUrl(int type, String puid, String pageUrl, String time, String toUpperCase) {
        return url(MOBILE_LEARN_URL, "apis/visitReport", "type", type, "puid", puid, "pageUrl", pageUrl, "time", time, "toUpperCase", toUpperCase);
    }

    public static String helloInfoUrl(String p1) {
        return url(MOBILE_LEARN_URL, "apis/helloInfo", "p1", p1);
    }

    public static String homePageUrl() {
        return url(MOBILE_LEARN_URL, "apis/homePage");
    }

    public static String homeUrl() {
        return url(MOBILE_LEARN_URL, "apis/home");
    }

    public static String imUserInfoUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/imUserInfo", "puid", puid);
    }

    public static String imageGestureUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/imageGesture", "puid", puid);
    }

    public static String isFollowerUrl(String uid, String puid) {
        return url(MOBILE_LEARN_URL, "apis/isFollower", "uid", uid, "puid", puid);
    }

    public static String joinCircleAsTypeUrl(String puid, String groupId) {
        return url(MOBILE_LEARN_URL, "apis/joinCircleAsType", "puid", puid, "groupId", groupId);
    }

    public static String knowledgeUrl(String knowledgeId, String courseId) {
        return url(MOBILE_LEARN_URL, "apis/knowledge", "knowledgeId", knowledgeId, "courseId", courseId);
    }

    public static String liveStatusUrl() {
        return url(STAT_URL, "apis/liveStatus");
    }

    public static String liveStatusUrl(String streamName, String vdoid) {
        // The no-argument form sends no query; this form adds streamName and vdoid to the same
        // STAT_URL path.
        return url(STAT_URL, "apis/liveStatus", "streamName", streamName, "vdoid", vdoid);
    }

    public static String loadResourcesUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/loadResources", "puid", puid);
    }

    public static String mediaUrl(String crc) {
        return url(MOBILE_LEARN_URL, "apis/media", "crc", crc);
    }

    public static String messageBodyUrl(String serverUrl, String id) {
        return url(MOBILE_LEARN_URL, "apis/messageBody", "serverUrl", serverUrl, "id", id);
    }

    public static String messageMenusUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/messageMenus");
    }

    public static String mobileLibIndexUrl() {
        return url(MOBILE_LEARN_URL, "apis/mobileLibIndex");
    }

    public static String moneyUrl() {
        return url(MOBILE_LEARN_URL, "apis/money");
    }

    public static String moveFolderUrl(Context activity, long cfid, String key, String cataid) {
        // cfid is a long here. getAddUserFriendGroupUrl sends the same cfid, key and cataid names
        // to another path.
        return url(MOBILE_LEARN_URL, "apis/moveFolder", "cfid", cfid, "key", key, "cataid", cataid);
    }

    public static String moveFolderUserSubsUrl() {
        return url(MOBILE_LEARN_URL, "apis/moveFolderUserSubs");
    }

    public static String moveResourcesUrl() {
        return url(MOBILE_LEARN_URL, "apis/moveResources");
    }

    public static String moveSubscribeOrderUrl() {
        return url(MOBILE_LEARN_URL, "apis/moveSubscribeOrder");
    }

    public static String moveTopUrl(String courseId, String classId, int p3, String cpi) {
        return url(MOBILE_LEARN_URL, "apis/moveTop", "courseId", courseId, "classId", classId, "p3", p3, "cpi", cpi);
    }

    public static String myNoticesV2FilterUrl(Context activity, String statusFilter, int p3, String keyword, String tag, int p6, String p7, int p8, int pageSize, String lastValue, String readFilter, String noticeTypeFilter, int orderType) {
        // Delegates to app.core.mobile.ReaderUrls with the arguments in the same order, so the
        // address is built there. myNoticesV2ListUrl, myNoticesV2SearchUrl and myNoticesV2TagUrl
        // do the same.
        return app.core.mobile.ReaderUrls.myNoticesV2FilterUrl(activity, statusFilter, p3, keyword, tag, p6, p7, p8, pageSize, lastValue, readFilter, noticeTypeFilter, orderType);
    }

    public static String myNoticesV2ListUrl(Context activity, String lastValue, String statusParam, String noticeTypeFilter, int orderType, int folderId, int pageSize, String readFilter) {
        return app.core.mobile.ReaderUrls.myNoticesV2ListUrl(activity, lastValue, statusParam, noticeTypeFilter, orderType, folderId, pageSize, readFilter);
    }

    public static String myNoticesV2PageUrl(Context activity, String id, String extendParam, String keyword, int page, int pageSize) {
        // Built here by url, unlike the other myNoticesV2 builders, which delegate to
        // app.core.mobile.ReaderUrls.
        return url(MOBILE_LEARN_URL, "apis/myNoticesV2Page", "id", id, "extendParam", extendParam, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    public static String myNoticesV2SearchUrl(Context activity, String p2, int p3, String keyword, String condition, int p6, String p7, int p8, int pageSize, String lastValue) {
        return app.core.mobile.ReaderUrls.myNoticesV2SearchUrl(activity, p2, p3, keyword, condition, p6, p7, p8, pageSize, lastValue);
    }

    public static String myNoticesV2TagUrl(Context activity, String statusFilter, String condition, String lastValue, int pageSize) {
        return app.core.mobile.ReaderUrls.myNoticesV2TagUrl(activity, statusFilter, condition, lastValue, pageSize);
    }

    public static String myPurseUrl() {
        return url(MOBILE_LEARN_URL, "apis/myPurse");
    }

    public static String noteLiveUrl(Context activity, int p2) {
        return url(MOBILE_LEARN_URL, "apis/noteLive", "p2", p2);
    }

    public static String oaUrl() {
        return url(MOBILE_LEARN_URL, "apis/oa");
    }

    public static String packetPayStatusUrl(String redPacketId) {
        // packetPayStatusUrl and packetStatusUrl both go to STAT_URL with redPacketId alone.
        return url(STAT_URL, "apis/packetPayStatus", "redPacketId", redPacketId);
    }

    public static String packetSendUrl() {
        return url(MOBILE_LEARN_URL, "apis/packetSend");
    }

    public static String packetStatusUrl(String redPacketId) {
        return url(STAT_URL, "apis/packetStatus", "redPacketId", redPacketId);
    }

    public static String payResultUrl() {
        return url(MOBILE_LEARN_URL, "apis/payResult");
    }

    public static String paySignatureUrl() {
        return url(MOBILE_LEARN_URL, "apis/paySignature");
    }

    public static String preAddQuestionUrl(Context hostActivity, int p2, String courseId) {
        return url(MOBILE_LEARN_URL, "apis/preAddQuestion", "p2", p2, "courseId", courseId);
    }

    public static String publishActiveNoticeUrl() {
        return url(MOBILE_LEARN_URL, "apis/publishActiveNotice");
    }

    public static String quitCircleAltUrl(String uid, String id) {
        return url(MOBILE_LEARN_URL, "apis/quitCircleAlt", "uid", uid, "id", id);
    }

    public static String quitCircleToCreatorUrl(String puid, String id) {
        return url(MOBILE_LEARN_URL, "apis/quitCircleToCreator", "puid", puid, "id", id);
    }

    public static String quitCircleUrl(String uid, String id) {
        return url(MOBILE_LEARN_URL, "apis/quitCircle", "uid", uid, "id", id);
    }

    public static String rankListUrl() {
        return url(MOBILE_LEARN_URL, "apis/rankList");
    }

    public static String recDatasCntsUrl(String cataId) {
        return url(MOBILE_LEARN_URL, "apis/recDatasCnts", "cataId", cataId);
    }

    public static String recMarketsUrl(Context activity, long p2) {
        // p2 is a long, written as decimal text.
        return url(MOBILE_LEARN_URL, "apis/recMarkets", "p2", p2);
    }

    public static String recsUrl(String p1, String id, String cfid, String cataId) {
        return url(MOBILE_LEARN_URL, "apis/recs", "p1", p1, "id", id, "cfid", cfid, "cataId", cataId);
    }

    public static String recsUrl(int p1, String id, long cfid, int cataId) {
        // Same names as the String overload; int p1, long cfid and int cataId become the same
        // decimal text.
        return url(MOBILE_LEARN_URL, "apis/recs", "p1", p1, "id", id, "cfid", cfid, "cataId", cataId);
    }

    public static String removeDeptUrl(String id) {
        return url(MOBILE_LEARN_URL, "apis/removeDept", "id", id);
    }

    public static String removeResourcesUrl() {
        return url(MOBILE_LEARN_URL, "apis/removeResources");
    }

    public static String renWuTitleUrl(String editKey) {
        return url(MOBILE_LEARN_URL, "apis/renWuTitle", "editKey", editKey);
    }

    public static String renwuSetTitleUrl() {
        return url(MOBILE_LEARN_URL, "apis/renwuSetTitle");
    }

    public static String replySetTopUrl(String uid, long id, int p3) {
        // id is a long and p3 an int.
        return url(MOBILE_LEARN_URL, "apis/replySetTop", "uid", uid, "id", id, "p3", p3);
    }

    public static String rosterUsersUrl(Context activity, String deptId, String p3, String p4, String fidMu) {
        // Adds fidMu to the query that getRosterUsersUrl sends to the same apis/rosterUsers path.
        return url(MOBILE_LEARN_URL, "apis/rosterUsers", "deptId", deptId, "p3", p3, "p4", p4, "fidMu", fidMu);
    }

    public static String scannerPageUrl2(String id) {
        return url(MOBILE_LEARN_URL, "apis/scannerPageUrl2", "id", id);
    }

    public static String scribeCataResUrl(String cataId, int p2, int pageNumber) {
        return url(MOBILE_LEARN_URL, "apis/scribeCataRes", "cataId", cataId, "p2", p2, "pageNumber", pageNumber);
    }

    public static String searchGroupsUrl(int p1, int p2, int p3, String keyword, int p5, int p6) {
        return url(MOBILE_LEARN_URL, "apis/searchGroups", "p1", p1, "p2", p2, "p3", p3, "keyword", keyword, "p5", p5, "p6", p6);
    }

    public static String searchUserWithCntUrl(String keyword, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/searchUserWithCnt", "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    /** Posted with a form body; callers encode that body and handle its encoding failure. */
    public static String sendCmdUrl() throws java.io.UnsupportedEncodingException {
        return url(MOBILE_LEARN_URL, "apis/sendCmd");
    }

    public static String sendInviteMsgUrl(String uid, String phone, String email) {
        // Same uid, phone and email names as getInviteUrl, sent to apis/sendInviteMsg.
        return url(MOBILE_LEARN_URL, "apis/sendInviteMsg", "uid", uid, "phone", phone, "email", email);
    }

    public static String sendNoticeUrl() {
        return url(MOBILE_LEARN_URL, "apis/sendNotice");
    }

    public static String sendRemindUrl(Context context, int p2, String cacheKey, String groupName, String type) {
        return url(MOBILE_LEARN_URL, "apis/sendRemind", "p2", p2, "cacheKey", cacheKey, "groupName", groupName, "type", type);
    }

    public static String setManagerUrl(String id, String uid, String uid3, int flag) {
        return url(MOBILE_LEARN_URL, "apis/setManager", "id", id, "uid", uid, "uid3", uid3, "flag", flag);
    }

    public static String setUserDeptsUrl(String id) {
        return url(MOBILE_LEARN_URL, "apis/setUserDepts", "id", id);
    }

    public static String showCircleActivityUrl(String id, String uid, int show) {
        // show is an int; updateCircleIsShowUrl sends a value under the same name to another path.
        return url(MOBILE_LEARN_URL, "apis/showCircleActivity", "id", id, "uid", uid, "show", show);
    }

    public static String specialChaptersUrl(String specialId) {
        return url(MOBILE_LEARN_URL, "apis/specialChapters", "specialId", specialId);
    }

    public static String specialCourseUrl() {
        return url(MOBILE_LEARN_URL, "apis/specialCourse");
    }

    public static String specialUrl(String toString) {
        return url(MOBILE_LEARN_URL, "apis/special", "toString", toString);
    }

    public static String statisticChartUrl() {
        return app.common.config.ApiUrls.statisticChartUrl();
    }

    public static String subscribeByUidUrl(String puid, String courseId) {
        return url(MOBILE_LEARN_URL, "apis/subscribeByUid", "puid", puid, "courseId", courseId);
    }

    public static String toMeetUrl() {
        return url(MOBILE_LEARN_URL, "apis/toMeet");
    }

    public static String tokenValidUrl() {
        return url(MOBILE_LEARN_URL, "apis/tokenValid");
    }

    public static String toolsCreativeUrl() {
        return url(MOBILE_LEARN_URL, "apis/toolsCreative");
    }

    public static String toolsHudongUrl() {
        return url(MOBILE_LEARN_URL, "apis/toolsHudong");
    }

    public static String toolsMoreUrl() {
        return url(MOBILE_LEARN_URL, "apis/toolsMore");
    }

    public static String toolsMoreV2Url() {
        return url(MOBILE_LEARN_URL, "apis/toolsMoreV2");
    }

    public static String topCancelUrl(String uid, String id) {
        // topCancelUrl, topSetUrl and topCircleFolderUrl send uid then id; topCircleFolderUrl adds
        // an int status.
        return url(MOBILE_LEARN_URL, "apis/topCancel", "uid", uid, "id", id);
    }

    public static String topCircleFolderUrl(String uid, String id, int status) {
        return url(MOBILE_LEARN_URL, "apis/topCircleFolder", "uid", uid, "id", id, "status", status);
    }

    public static String topSetUrl(String uid, String id) {
        return url(MOBILE_LEARN_URL, "apis/topSet", "uid", uid, "id", id);
    }

    public static String topicCheckListUrl(String bbsid, String puid, int itemWidth, String folderUuid, String searchKeyword, int pageSize, String lastValue) {
        return url(MOBILE_LEARN_URL, "apis/topicCheckList", "bbsid", bbsid, "puid", puid, "itemWidth", itemWidth, "folderUuid", folderUuid, "searchKeyword", searchKeyword, "pageSize", pageSize, "lastValue", lastValue);
    }

    public static String topicFolderTreeUrl(String id, String beginId, String uid) {
        return url(MOBILE_LEARN_URL, "apis/topicFolderTree", "id", id, "beginId", beginId, "uid", uid);
    }

    public static String unitUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/unit");
    }

    /** Publishes the resource (type 0) or submits it for review (type 1), with its cover image. */
    public static String publishResourceUrl(String uid, String cataid, String key, int type, String cover) {
        // type is an int, so 0 or 1 is written as "0" or "1".
        return url(MOBILE_LEARN_URL, "apis/publishResource", "uid", uid, "cataid", cataid, "key", key, "type", type, "cover", cover);
    }

    /** The resources the user keeps in the folder cfid. */
    public static String resourceListUrl(String uid, String cfid) {
        // Shares apis/resourceList with getResourceListUrl, which sends nine search and paging
        // values instead. cfid is a String here but a long in updateResourceFolderUrl.
        return url(MOBILE_LEARN_URL, "apis/resourceList", "uid", uid, "cfid", cfid);
    }

    /** Creates a resource folder named name under the folder pid with the given share type. */
    public static String createResourceFolderUrl(String uid, long pid, String shareType, String name) {
        // pid is a long. shareType is a String here and an int in updateResourceFolderUrl; both
        // reach the query as text.
        return url(MOBILE_LEARN_URL, "apis/createResourceFolder", "uid", uid, "pid", pid, "shareType", shareType, "name", name);
    }

    /** Renames the resource folder cfid and sets its share type. */
    public static String updateResourceFolderUrl(String uid, long cfid, int shareType, String name) {
        return url(MOBILE_LEARN_URL, "apis/updateResourceFolder", "uid", uid, "cfid", cfid, "shareType", shareType, "name", name);
    }

    public static String unpublishResourceUrl(String key) {
        return url(MOBILE_LEARN_URL, "apis/unpublishResource", "key", key);
    }

    public static String unreadPraiseCountUrl(String uid) {
        // Another path for an unread praise count, keyed by uid where getPraiseUnreadCountUrl uses
        // puid.
        return url(MOBILE_LEARN_URL, "apis/unreadPraiseCount", "uid", uid);
    }

    public static String updateAttachsUrl() {
        return url(MOBILE_LEARN_URL, "apis/updateAttachs");
    }

    public static String updateChatAttachmentUrl(String conversationId) {
        return url(MOBILE_LEARN_URL, "apis/updateChatAttachment", "conversationId", conversationId);
    }

    public static String updateChatGroupInCodeUrl(String groupId, String inviteCode, long p3) {
        return url(MOBILE_LEARN_URL, "apis/updateChatGroupInCode", "groupId", groupId, "inviteCode", inviteCode, "p3", p3);
    }

    public static String updateCircleCheckUrl(String uid, String id, int check) {
        // updateCircleCheckUrl, updateCircleExtendPicUrl, updateCircleGroupChatUrl,
        // updateCircleIsShowUrl, updateCircleLockAddUrl, updateCircleMemberVisibleUrl and
        // updateCircleShowQrcodeUrl share one shape: uid, id, then one int setting under its own
        // name.
        return url(MOBILE_LEARN_URL, "apis/updateCircleCheck", "uid", uid, "id", id, "check", check);
    }

    public static String updateCircleExtendPicUrl(String uid, String id, int showPic) {
        return url(MOBILE_LEARN_URL, "apis/updateCircleExtendPic", "uid", uid, "id", id, "showPic", showPic);
    }

    public static String updateCircleExtendUrl(String puid, String query, int p3) {
        // query is an ordinary value here, encoded like the rest, not appended as a raw query
        // string.
        return url(MOBILE_LEARN_URL, "apis/updateCircleExtend", "puid", puid, "query", query, "p3", p3);
    }

    public static String updateCircleFolderOrderUrl(String currentUid, String joinFolderIds) {
        // joinFolderIds is a single string, written as given through encode.
        return url(MOBILE_LEARN_URL, "apis/updateCircleFolderOrder", "currentUid", currentUid, "joinFolderIds", joinFolderIds);
    }

    public static String updateCircleGroupChatUrl(String uid, String id, int groupChat) {
        return url(MOBILE_LEARN_URL, "apis/updateCircleGroupChat", "uid", uid, "id", id, "groupChat", groupChat);
    }

    public static String updateCircleIsShowUrl(String uid, String id, int show) {
        return url(MOBILE_LEARN_URL, "apis/updateCircleIsShow", "uid", uid, "id", id, "show", show);
    }

    public static String updateCircleLockAddUrl(String uid, String id, int lockAdd) {
        return url(MOBILE_LEARN_URL, "apis/updateCircleLockAdd", "uid", uid, "id", id, "lockAdd", lockAdd);
    }

    public static String updateCircleMemberVisibleUrl(String uid, String id, int memberVisible) {
        return url(MOBILE_LEARN_URL, "apis/updateCircleMemberVisible", "uid", uid, "id", id, "memberVisible", memberVisible);
    }

    public static String updateCircleShowQrcodeUrl(String uid, String id, int showQrcode) {
        return url(MOBILE_LEARN_URL, "apis/updateCircleShowQrcode", "uid", uid, "id", id, "showQrcode", showQrcode);
    }

    public static String updateCircleUrl() {
        return url(MOBILE_LEARN_URL, "apis/updateCircle");
    }

    public static String updateCircleUrl(String uid, String id, long time) {
        // Two overloads share apis/updateCircle: the no-argument form sends no query, and this one
        // sends uid, id and a long time. buildUpdateCircleUrl also uses this path, with a list.
        return url(MOBILE_LEARN_URL, "apis/updateCircle", "uid", uid, "id", id, "time", time);
    }

    public static String updateClassFieldUrl() {
        return app.common.config.ApiUrls.updateClassFieldUrl();
    }

    public static String updateFollowTopsignUrl(String puid, String uid, String p3, String puid4, int p5) {
        return url(MOBILE_LEARN_URL, "apis/updateFollowTopsign", "puid", puid, "uid", uid, "p3", p3, "puid4", puid4, "p5", p5);
    }

    public static String updateImPassUrl(Context context) {
        return url(MOBILE_LEARN_URL, "apis/updateImPass");
    }

    public static String updateNoticeUrl(Context activity) {
        return url(MOBILE_LEARN_URL, "apis/updateNotice");
    }

    public static String updateResourceUrl() {
        return url(MOBILE_LEARN_URL, "apis/updateResource");
    }

    public static String updateShieldingUserUrl(String uid, String uid2, String puid, int shield) {
        return url(MOBILE_LEARN_URL, "apis/updateShieldingUser", "uid", uid, "uid2", uid2, "puid", puid, "shield", shield);
    }

    public static String updateTopicCountUrl(Context activity, String deptId) {
        return url(MOBILE_LEARN_URL, "apis/updateTopicCount", "deptId", deptId);
    }

    public static String updateTopicFolderUrl(String folderUuid, int id, String name, String puid, String bbsid) {
        // id is an int, while folderUuid, name, puid and bbsid are strings.
        return url(MOBILE_LEARN_URL, "apis/updateTopicFolder", "folderUuid", folderUuid, "id", id, "name", name, "puid", puid, "bbsid", bbsid);
    }

    public static String updateTopicUrl(String p1) {
        return url(MOBILE_LEARN_URL, "apis/updateTopic", "p1", p1);
    }

    /** The topic's fields travel as the query (each pair name=value). */
    public static String updateTopicUrl(List<NameValuePair> params) {
        // As with getAddTopicUrl, each pair becomes a parameter, here of apis/updateTopic; an
        // empty list sends "params=" empty.
        return url(MOBILE_LEARN_URL, "apis/updateTopic", "params", params);
    }

    public static String uploadCircleLogoUrl(String uid, String id) {
        // uploadCircleLogoUrl and uploadHeadUrl carry only ids in the query; the image itself is
        // not part of the address.
        return url(MOBILE_LEARN_URL, "apis/uploadCircleLogo", "uid", uid, "id", id);
    }

    public static String uploadHeadUrl(String uid) {
        return url(MOBILE_LEARN_URL, "apis/uploadHead", "uid", uid);
    }

    public static String userJoinCirclesUrl(String puid, String puid2, int p3, int page, int p5) {
        // Same names and types as the five-argument circleListUrl, sent to apis/userJoinCircles.
        return url(MOBILE_LEARN_URL, "apis/userJoinCircles", "puid", puid, "puid2", puid2, "p3", p3, "page", page, "p5", p5);
    }

    public static String userLogin4ThirdUrl() {
        return url(PASSPORT_URL, "apis/userLogin4Third");
    }

    public static String userRightsUrl(String uid, String puid, String p3) {
        return url(MOBILE_LEARN_URL, "apis/userRights", "uid", uid, "puid", puid, "p3", p3);
    }

    public static String userTongUrl(String uid) {
        return url(MOBILE_LEARN_URL, "apis/userTong", "uid", uid);
    }

    public static String userUnitListUrl() {
        return url(MOBILE_LEARN_URL, "apis/userUnitList");
    }

    public static String verifyInviteCodeUrl(List<?> list) {
        return url(MOBILE_LEARN_URL, "apis/verifyInviteCode", "list", list);
    }

    public static String workPublishListUrl() {
        return app.common.config.ApiUrls.workPublishListUrl();
    }

    public static String zhexueCourseUrl() {
        return url(MOBILE_LEARN_URL, "apis/zhexueCourse");
    }

    /** Upload of one picture (multipart part "file"); the answer names the picture's address. */
    public static String uploadImageUrl() {
        return url(MOBILE_LEARN_URL, "apis/uploadImage");
    }

    /** The topic that a shared topic address points to. */
    public static String getTopicApiUrl(String topicUrl) {
        // The topic address goes under the name url and is passed through encode as one value.
        return url(MOBILE_LEARN_URL, "apis/getTopicByUrl", "url", topicUrl);
    }

    /** The course page that takes forwarded data (posted as a form). */
    public static String getForwardToCourseUrl() {
        return url(MOBILE_LEARN_URL, "apis/forwardToCourse");
    }

    /** The state of the course for the user (its "result" and status fields). */
    public static String courseStatusUrl(String courseId, String puid) {
        return url(MOBILE_LEARN_URL, "apis/courseStatus", "courseId", courseId, "puid", puid);
    }

    /** The user's class in the course as plain text: its id, "noClazz" or "look". */
    public static String courseClassStateUrl(String clazzId, String courseId, String puid) {
        // Same courseId and puid names as courseStatusUrl, with clazzId added in front.
        return url(MOBILE_LEARN_URL, "apis/courseClassState", "clazzId", clazzId, "courseId", courseId, "puid", puid);
    }

    /** The user's notices carrying the tag (relationKey), a page of them. */
    public static String myNoticesByTagUrl(Context context, String p2, int p3, String keyword, String tag, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/myNoticesByTag", "p2", p2, "p3", p3, "keyword", keyword, "tag", tag, "page", page, "pageSize", pageSize);
    }

    /** The courses a teacher teaches, with their classes. */
    public static String teacherCourseListUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/teacherCourseList", "puid", puid);
    }

    /** The class (with its course) that a group belongs to. */
    public static String groupClazzUrl(String groupId, String puid) {
        return url(MOBILE_LEARN_URL, "apis/groupClazz", "groupId", groupId, "puid", puid);
    }

    /** The version code under which the user's online state is kept. */
    public static String onlineVersionCodeUrl(String puid) {
        return url(MOBILE_LEARN_URL, "apis/onlineVersionCode", "puid", puid);
    }

    public static String saveOnlineVersionCodeUrl(String puid, String versionCode) {
        // versionCode is a string, written as given through encode after puid.
        return url(MOBILE_LEARN_URL, "apis/saveOnlineVersionCode", "puid", puid, "versionCode", versionCode);
    }

    /** Upload of a recorded voice file (multipart part "file") of the given sample rate and format. */
    public static String uploadVoiceUrl(int rate, String format) {
        // rate is an int written as decimal text, so 16000 becomes "16000".
        return url(MOBILE_LEARN_URL, "apis/uploadVoice", "rate", rate, "format", format);
    }

    /** Saves a group's name, introduction and join/show settings. */
    public static String getUpdateGroupUrl(String groupId, String name, String introduce, int isCheck, int showPic,
                                           int showActivity) {
        // The three int settings go as decimal text after the name and the introduction.
        return url(MOBILE_LEARN_URL, "apis/updateGroup", "groupId", groupId, "name", name, "introduce", introduce,
                "isCheck", isCheck, "showPic", showPic, "showActivity", showActivity);
    }

    /** Posts a reply (multipart) to a topic, answering parentReplyId (0: the topic itself). */
    public static String getTopicReplyAddUrl(String puid, String topicUuid, String bbsid, long parentReplyId) {
        // parentReplyId is a long; 0 is sent as "parentReplyId=0", the value the comment above
        // gives for a reply to the topic itself.
        return url(MOBILE_LEARN_URL, "apis/topic/addReply", "puid", puid, "topicUuid", topicUuid, "bbsid", bbsid,
                "parentReplyId", parentReplyId);
    }

    /** Posts the new text, images and attachments (multipart) of an existing topic reply. */
    public static String getTopicReplyEditUrl(String puid, String topicUuid, long replyId) {
        return url(MOBILE_LEARN_URL, "apis/topic/editReply", "puid", puid, "topicUuid", topicUuid, "replyId", replyId);
    }

    /** One page of the public groups of a category. */
    public static String getCategoryGroupsUrl(String categoryId, int page, int pageSize) {
        return url(MOBILE_LEARN_URL, "apis/categoryGroups", "categoryId", categoryId, "page", page, "pageSize", pageSize);
    }

    /** One page of a group's topics (or a folder's, with its id), after the last one shown. */
    public static String getTopicListUrl(String bbsid, String puid, String keyword, int imageWidth, String lastValue, int pageSize, String folderId, String classKey) {
        // The seven-argument overload uses the same path with other names (p3, defaultPageSize,
        // p5, an int folderId, p7). This one sends folderId as a string and pages by lastValue.
        return url(MOBILE_LEARN_URL, "apis/topicList", "bbsid", bbsid, "puid", puid, "keyword", keyword, "imageWidth", imageWidth,
                "lastValue", lastValue, "pageSize", pageSize, "folderId", folderId, "classKey", classKey);
    }

    /** One page of the topics of the folder with this uuid, after the last one shown. */
    public static String getFolderTopicListUrl(String bbsid, String puid, String keyword, int imageWidth, String lastValue, int pageSize, String folderUuid, String classKey) {
        return url(MOBILE_LEARN_URL, "apis/folderTopicList", "bbsid", bbsid, "puid", puid, "keyword", keyword, "imageWidth", imageWidth,
                "lastValue", lastValue, "pageSize", pageSize, "folderUuid", folderUuid, "classKey", classKey);
    }

    /** Praises a group (mode 1) or withdraws the praise (mode -1). */
    public static String getGroupPraiseUrl(String groupId, String uid, int mode, int type) {
        // mode -1 is written as "-1", since String.valueOf keeps the minus sign before encoding.
        return url(MOBILE_LEARN_URL, "apis/groupPraise", "groupId", groupId, "uid", uid, "mode", mode, "type", type);
    }

    /** The topics between two ids, around a message. */
    public static String getSubjectRecommendUrl(Context context, String startId, String endId) {
        // Shares apis/subjectRecommend with the three-argument overload, which pages by puid, page
        // and pageSize; this one sends startId and endId.
        return url(MOBILE_LEARN_URL, "apis/subjectRecommend", "startId", startId, "endId", endId);
    }

    /** Highlights a topic. */
    public static String choiceAddUrl(String uuid, String createId) {
        return url(MOBILE_LEARN_URL, "apis/choiceAdd", "uuid", uuid, "createId", createId);
    }

    /** Deletes a group's folder: mode 0 only an empty one, mode 1 with its topics. */
    public static String getDeleteFolderUrl(Context context, String groupId, String folderId, int mode) {
        // mode is an int; the other getDeleteFolderUrl overloads send different names to the same
        // path.
        return url(MOBILE_LEARN_URL, "apis/deleteFolder", "groupId", groupId, "folderId", folderId, "mode", mode);
    }

    /** The group that a face-to-face code gathers around this place. */
    public static String faceToFaceCodeUrl(String code, double latitude, double longitude) {
        // Coordinates are doubles sent as lat and lng via String.valueOf, so 31.23 becomes
        // "31.23". Magnitudes below 0.001 come out in exponent form, such as "5.0E-4".
        return url(MOBILE_LEARN_URL, "apis/faceToFaceCode", "code", code, "lat", latitude, "lng", longitude);
    }

    /** Joins the group that a face-to-face code gathered. */
    public static String faceToFaceJoinGroupUrl(String code, double latitude, double longitude) {
        // Same code, lat and lng as faceToFaceCodeUrl, sent to apis/faceToFaceJoin.
        return url(MOBILE_LEARN_URL, "apis/faceToFaceJoin", "code", code, "lat", latitude, "lng", longitude);
    }

    /** The user leaves a course's class. */
    public static String quitClazzUrl(String classId, String uid) {
        // The classId argument is sent under the lowercase name classid.
        return url(MOBILE_LEARN_URL, "apis/quitClazz", "classid", classId, "uid", uid);
    }
}
