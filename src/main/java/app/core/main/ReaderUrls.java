/*
 * Static builders of request URLs on MOBILE_LEARN_URL. Most go through the private url helper,
 * which hands the base, the path and alternating name and value arguments to
 * app.api.urls.ApiUrls.url. The praise, quit, top and delete-folder builders delegate to
 * app.api.urls.ApiUrls methods of the same name. Ids typed Object are passed to the delegates
 * after String.valueOf.
 */
package app.core.main;

import android.content.Context;

import static app.config.ApiUrls.MOBILE_LEARN_URL;

/**
 * Addresses of the group, folder-share and subject requests; the host is the configurable
 * MOBILE_LEARN_URL, each address base + path with its values as query parameters.
 */
public class ReaderUrls {

    /**
     * Every caller passes names and values alternately, for example "puid", puid, "circleId",
     * circleId; ints are passed as they are.
     */
    private static String url(String path, Object... nameValues) {
        return app.api.urls.ApiUrls.url(MOBILE_LEARN_URL, path, nameValues);
    }

    public static String shareFolderUrl(String folderId) {
        return url("apis/shareFolder", "folderId", folderId);
    }

    public static String buildSelfSubjectUrl(String accountId, String key, String folderId, String source) {
        // folderId is sent under the parameter name cfid.
        return url("apis/selfSubject", "accountId", accountId, "key", key, "cfid", folderId, "source", source);
    }

    public static String addPraiseUrl(String uuid, String puid) {
        return app.api.urls.ApiUrls.addPraiseUrl(uuid, puid);
    }

    public static String cancelPraiseUrl(String uuid, String puid) {
        return app.api.urls.ApiUrls.cancelPraiseUrl(uuid, puid);
    }

    public static String followCircleUrl(String circleId, String uid, int attention) {
        return url("apis/followCircle", "circleId", circleId, "uid", uid, "attention", attention);
    }

    /**
     * No parameters, so only the base and the path are passed.
     */
    public static String currentUserUrl() {
        return url("apis/currentUser");
    }

    public static String libAppIndexUrl(String dxfid) {
        return url("apis/libAppIndex", "dxfid", dxfid);
    }

    public static String getNewestNote3Url(Context context, int type, String uid, String puid, int page, int pageSize,
                                           String keyword, String tag, String circleId, int imageWidth,
                                           String lastId, String lastIndex) {
        // Every argument except context becomes a parameter, in the order listed here.
        return url("apis/newestNote3", "type", type, "uid", uid, "puid", puid, "page", page, "pageSize", pageSize,
                "keyword", keyword, "tag", tag, "circleId", circleId, "imageWidth", imageWidth,
                "lastId", lastId, "lastIndex", lastIndex);
    }

    public static String circleListUrl(String uid, String fid, String keyword, int searchType, int page, int pageSize) {
        return url("apis/circleList", "uid", uid, "fid", fid, "keyword", keyword, "searchType", searchType,
                "page", page, "pageSize", pageSize);
    }

    /** A new folder of the user's group list, under the folder parentId ("0" at the top). */
    public static String createCircleFolderUrl(String uid, String parentId, String name) {
        // parentId is sent under the name pid.
        return url("apis/createCircleFolder", "uid", uid, "pid", parentId, "name", name);
    }

    /** A new topic folder of a group, under the folder pid (0 at the top); scope 1 public, 2 managers only. */
    public static String createTopicFolderUrl(String puid, String bbsid, int pid, String name, int scope) {
        // pid and scope are passed as ints, and bbsid names the group.
        return url("apis/createTopicFolder", "puid", puid, "bbsid", bbsid, "pid", pid, "name", name, "scope", scope);
    }

    public static String renameCircleFolderUrl(String uid, String folderId, String name) {
        return url("apis/renameCircleFolder", "uid", uid, "folderId", folderId, "name", name);
    }

    public static String deleteCircleFolderUrl(String uid, Object folderId) {
        // String.valueOf turns an Integer 12 into "12", and a null id into "null".
        return app.api.urls.ApiUrls.deleteCircleFolderUrl(uid, String.valueOf(folderId));
    }

    public static String joinCircleUrl(String puid, String circleId) {
        return url("apis/joinCircle", "puid", puid, "circleId", circleId);
    }

    public static String quitCircleToCreatorUrl(String puid, String circleId) {
        return app.api.urls.ApiUrls.quitCircleToCreatorUrl(puid, circleId);
    }

    public static String quitCircleUrl(String uid, String circleId) {
        return app.api.urls.ApiUrls.quitCircleUrl(uid, circleId);
    }

    public static String topCancelUrl(String uid, String circleId) {
        return app.api.urls.ApiUrls.topCancelUrl(uid, circleId);
    }

    public static String topCircleFolderUrl(String uid, Object folderId, int status) {
        // folderId is converted the same way as above, and status passes through as an int.
        return app.api.urls.ApiUrls.topCircleFolderUrl(uid, String.valueOf(folderId), status);
    }

    public static String topSetUrl(String uid, Object folderId) {
        return app.api.urls.ApiUrls.topSetUrl(uid, String.valueOf(folderId));
    }

    public static String shieldCircleUrl(Object circleId, String uid, int state) {
        // circleId is an Object handed straight to url, unlike the folder ids, which are converted
        // with String.valueOf.
        return url("apis/shieldCircle", "circleId", circleId, "uid", uid, "state", state);
    }

    /** Moves the user's groups or folders (ids joined by ",") into the folder folderId ("0" is the top). */
    public static String moveCirclesToFolderUrl(String uid, String folderId, String ids) {
        // ids is one comma-joined string, such as "3,7,9", sent as a single parameter.
        return url("apis/moveCirclesToFolder", "uid", uid, "folderId", folderId, "ids", ids);
    }
}
