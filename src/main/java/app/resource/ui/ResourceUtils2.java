/*
 * Reads and builds resources. A resource's contents object is returned as it is held, and can be
 * narrowed to Clazz, AppInfo or FolderInfo, with null on any mismatch. In the other direction, a
 * folder or an RSS channel is wrapped into a new resource carrying both its JSON text and the
 * object. The owner puid and uid are read from the raw JSON content text with org.json. Every
 * failure path returns null instead of throwing.
 */
package app.resource.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

/**
 * 资源内容的读取: 资源的 content (JSON) 按其分类解析成的对象 (文件夹、应用、班级...), 以及
 * content 里的创建者 puid; 反过来把文件夹、频道包装成资源。
 */
public class ResourceUtils2 {

    /**
     * Catalogue ids stamped by toResource: CATA_FOLDER on wrapped folders and CATA_RSS on wrapped
     * channels.
     */
    public static final String CATA_APP = "100000001";
    public static final String CATA_RSS = "100000005";
    public static final String CATA_FOLDER = "100000017";

    /**
     * The content parsed to the bean of the resource's catalogue, null when there is none.
     */
    public static Object getContentObject(Resource resource) {
        // Nothing is parsed here: the object already held by the resource is returned, so its type
        // is whatever was set on it, for example by toResource. A null resource gives null.
        return resource == null ? null : resource.getContents();
    }

    /**
     * This getter and the untyped getters below it are plain aliases of getContentObject and
     * return that same object.
     */
    public static Object parseContent(Resource resource) {
        return getContentObject(resource);
    }

    public static Object parseContents(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getContent(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getContents(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getResourceObject(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getExtraInfo(Resource resource) {
        return getContentObject(resource);
    }

    public static Object extractObject(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getResourceDetail(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getAppInfoObject(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getAppInfo(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getSubscribeInfo(Resource resource) {
        return getContentObject(resource);
    }

    public static Object getClazzInfo(Resource resource) {
        Object o = getContentObject(resource);
        // Anything other than a Clazz, null included, gives null; the result stays typed as
        // Object.
        return o instanceof Clazz ? o : null;
    }

    public static Object toClazz(Resource resource) {
        return getClazzInfo(resource);
    }

    public static AppInfo toAppInfo(Resource resource) {
        Object o = getContentObject(resource);
        // A held object of another type, or none, gives null rather than a ClassCastException.
        return o instanceof AppInfo ? (AppInfo) o : null;
    }

    /**
     * The folder the resource stands for, null when it is no folder.
     */
    public static FolderInfo toFolderInfo(Resource resource) {
        Object o = getContentObject(resource);
        return o instanceof FolderInfo ? (FolderInfo) o : null;
    }

    public static FolderInfo getFolderInfo(Resource resource) {
        // This and the next two methods are aliases of toFolderInfo.
        return toFolderInfo(resource);
    }

    public static FolderInfo parseFolderInfo(Resource resource) {
        return toFolderInfo(resource);
    }

    public static FolderInfo folderInfoOf(Resource resource) {
        return toFolderInfo(resource);
    }

    /**
     * A folder written as JSON; null when empty or not readable.
     */
    public static FolderInfo getFolderInfo(String json) {
        // Blank text returns null before Gson is reached.
        if (StringUtils3.isBlank(json)) {
            return null;
        }
        try {
            return GsonHelper.getGson().fromJson(json, FolderInfo.class);
        } catch (Exception e) {
            // Any Gson failure is printed and turned into null, so callers only ever need a null
            // check.
            e.printStackTrace();
            return null;
        }
    }

    public static Resource toResource(FolderInfo folder) {
        if (folder == null) {
            return null;
        }
        Resource resource = new Resource();
        // The key is the cfid as text, so cfid 42 gives key "42". Content keeps the JSON form and
        // contents keeps the object itself, so toFolderInfo on the result returns this very folder
        // without parsing.
        resource.setCataid(CATA_FOLDER);
        resource.setKey(String.valueOf(folder.getCfid()));
        resource.setContent(GsonHelper.getGson().toJson(folder));
        resource.setContents(folder);
        return resource;
    }

    public static Resource toResource(RssChannelInfo channel) {
        if (channel == null) {
            return null;
        }
        Resource resource = new Resource();
        resource.setCataid(CATA_RSS);
        // The channel's uuid becomes the key unchanged.
        resource.setKey(channel.getUuid());
        resource.setContent(GsonHelper.getGson().toJson(channel));
        resource.setContents(channel);
        return resource;
    }

    /**
     * The puid of the author, from the content's "otherConfig" (an app resource), else its
     * "puid"; null when the content has neither.
     */
    public static String getOwnerPuid(String content) {
        if (StringUtils3.isBlank(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            // optString yields an empty string for a missing key, which the blank check treats as
            // absent. otherConfig is itself JSON held in a string and is parsed a second time.
            String other = json.optString("otherConfig");
            if (!StringUtils3.isBlank(other)) {
                // For example, {"otherConfig":"{\"authorPuid\":\"7\"}","puid":"3"} gives "7". If
                // otherConfig lacks authorPuid, the same content gives "3".
                String authorPuid = new JSONObject(other).optString("authorPuid");
                if (!StringUtils3.isEmpty(authorPuid)) {
                    return authorPuid;
                }
            }
            String puid = json.optString("puid");
            // An empty puid becomes null, never "".
            return StringUtils3.isEmpty(puid) ? null : puid;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This and the following string methods are aliases of getOwnerPuid.
     */
    public static String extractPuid(String content) {
        return getOwnerPuid(content);
    }

    public static String parsePuid(String content) {
        return getOwnerPuid(content);
    }

    public static String getCreatorPuid(String content) {
        return getOwnerPuid(content);
    }

    public static String parseContentOwner(String content) {
        return getOwnerPuid(content);
    }

    public static String parseOwnerPuid(String content) {
        return getOwnerPuid(content);
    }

    public static String getCreator(String content) {
        return getOwnerPuid(content);
    }

    /**
     * The "uid" of the content (a folder's owner), null when absent.
     */
    public static String getContentUid(String content) {
        if (StringUtils3.isBlank(content)) {
            return null;
        }
        try {
            // org.json's optString turns a numeric value into text, so {"uid":123} gives "123".
            String uid = new JSONObject(content).optString("uid");
            return StringUtils3.isEmpty(uid) ? null : uid;
        } catch (Exception e) {
            return null;
        }
    }
}
