/*
 * A node of the resource tree that keeps the item's raw JSON in content and decodes it on demand
 * into the bean its cataid selects. contentClass picks the class, getContents parses once and
 * caches the bean in contents, and setContent or a changed setCataid drops that cache so the next
 * call parses again. The parcel carries this node and every node below it, but not parent or the
 * cached bean, so a restored tree has no upward links and reparses on first use.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.ResourceCreator;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.ExcellentCourse;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.ui.ResCourseTask;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * One entry of the resource tree: its catalogue id and key, the JSON content of the item and,
 * for folders, the parent and the sub-resources. The content is turned into the bean of its
 * catalogue the first time getContents is called.
 */
public class Resource implements Parcelable {

    public static final Parcelable.Creator<Resource> CREATOR = new ResourceCreator();
    // topsign of an entry that is not pinned
    public static final int Normal = 0;

    private String id;
    private String cataid;
    private String cataName;
    private String key;
    private String content;
    private String owner;
    private String unitId;
    private String referer;
    private String dataId;
    private String dataName;
    /**
     * A long, written with writeLong. The folder editor sets a new folder's cfid to its parent
     * folder's cfid, or -1 when the parent has no FolderInfo.
     */
    private long cfid;
    private int topsign;
    private int order;
    private int subscriberCnt;
    private int praiseCnt;
    private int forbidDownload;
    private int _flag;
    private int status;
    private int tag;
    /**
     * Not parcelled and not set by the Parcel constructor, so a node rebuilt from a parcel has
     * parent null until setParent is called.
     */
    private Resource parent;
    /**
     * Null and an empty list differ on the wire: null writes marker 0 and comes back null, while
     * an empty list writes 1 and comes back as an empty ArrayList.
     */
    private List<Resource> subResource;
    // parsed content, rebuilt from content when needed
    private transient Object contents;

    public Resource() {
    }

    public Resource(Parcel in) {
        id = in.readString();
        cataid = in.readString();
        cataName = in.readString();
        key = in.readString();
        content = in.readString();
        owner = in.readString();
        unitId = in.readString();
        referer = in.readString();
        dataId = in.readString();
        dataName = in.readString();
        cfid = in.readLong();
        topsign = in.readInt();
        order = in.readInt();
        subscriberCnt = in.readInt();
        praiseCnt = in.readInt();
        forbidDownload = in.readInt();
        _flag = in.readInt();
        status = in.readInt();
        tag = in.readInt();
        // The marker decides whether a list follows. Children read here also get no parent, since
        // none is stored.
        if (in.readInt() == 1) {
            subResource = new ArrayList<>();
            in.readTypedList(subResource, CREATOR);
        }
    }

    /**
     * The bean class that the content of a catalogue parses to; null for an unknown catalogue.
     * A course entry is a class when its content holds the course it belongs to.
     */
    private Class<?> contentClass() {
        // A null cataid selects no bean, so getContents returns null unless setContents stored
        // something.
        if (cataid == null) {
            return null;
        }
        switch (cataid) {
            case "0":
            case "100000001":
            case "100000003":
            case "100000004":
            case "100000006":
            case "100000009":
                return AppInfo.class;
            case "100000002":
                try {
                    // For example, content {"course":{...}} selects Clazz, {"name":"x"} selects
                    // Course, and text that is not a JSON object throws and also falls back to
                    // Course.
                    return new JSONObject(content).has("course") ? Clazz.class : Course.class;
                } catch (Exception e) {
                    return Course.class;
                }
            case "100000032":
                return Clazz.class;
            case "100000005":
            case "100000008":
            case "100000011":
            case "100000012":
                return RssChannelInfo.class;
            case "100000013":
            case "100000024":
                return Group.class;
            case "100000015":
                return ResWeb.class;
            case "100000016":
                return ResVideo.class;
            case "100000017":
                return FolderInfo.class;
            case "100000018":
                return Region.class;
            case "100000019":
                return YunPan.class;
            case "100000020":
                return ResTopic.class;
            case "100000021":
                return ResNote.class;
            case "100000022":
                return ResLive.class;
            case "100000023":
                return ResNotice.class;
            case "100000025":
                return NoteBook.class;
            case "100000026":
                return ResMicroCourse.class;
            case "100000027":
                return ExcellentCourse.class;
            case "100000033":
                return ResCourseTask.class;
            // Any cataid not listed gives null, so its content stays unparsed and getContents
            // returns null.
            default:
                return null;
        }
    }

    /**
     * The content parsed to the bean of its catalogue; null when there is no content, the
     * catalogue is unknown or the JSON does not parse.
     */
    public Object getContents() {
        // Parses only when nothing is cached and content is non-empty. A failed parse leaves
        // contents null, so each later call tries again and prints the error again.
        if (contents == null && content != null && content.length() > 0) {
            Class<?> type = contentClass();
            if (type != null) {
                try {
                    // The type comes from contentClass. For cataid 100000002 it also depends on
                    // the content itself, so changing content alone can change the type.
                    contents = GsonHelper.getGson().fromJson(content, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return contents;
    }

    /**
     * Puts a bean in directly. It is returned as is until setContent or a different cataid clears
     * it, and it is never written back into content.
     */
    public void setContents(Object contents) {
        this.contents = contents;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        // Clears the cached bean only when the id really changes. For example, null to "100000015"
        // clears it, while setting "100000015" again keeps it.
        if (cataid == null ? this.cataid != null : !cataid.equals(this.cataid)) {
            contents = null;
        }
        this.cataid = cataid;
    }

    public String getCataName() {
        return cataName;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // The cache is dropped even when the same text is set again, so the next getContents
        // parses afresh.
        contents = null;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public long getCfid() {
        return cfid;
    }

    public void setCfid(long cfid) {
        this.cfid = cfid;
    }

    public int getTopsign() {
        return topsign;
    }

    public void setTopsign(int topsign) {
        this.topsign = topsign;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrder(long order) {
        // This is a narrowing cast, so values outside the int range wrap; for example, 2147483648L
        // becomes -2147483648.
        this.order = (int) order;
    }

    public int getSubscriberCnt() {
        return subscriberCnt;
    }

    public void setSubscriberCnt(int subscriberCnt) {
        this.subscriberCnt = subscriberCnt;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public int getForbidDownload() {
        return forbidDownload;
    }

    public void setForbidDownload(int forbidDownload) {
        this.forbidDownload = forbidDownload;
    }

    public int get_flag() {
        return _flag;
    }

    public void set_flag(int _flag) {
        this._flag = _flag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isFolder() {
        // Only the id that contentClass maps to FolderInfo counts as a folder; subResource is not
        // checked.
        return "100000017".equals(cataid);
    }

    public Resource getParent() {
        return parent;
    }

    public void setParent(Resource parent) {
        this.parent = parent;
    }

    public List<Resource> getSubResource() {
        return subResource;
    }

    public void setSubResource(List<Resource> subResource) {
        // Stores the given list itself and does not set the children's parent fields.
        this.subResource = subResource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sub-resources follow a marker int: 0 for none, 1 for a list. The parent is left out: it
     * holds this resource among its own sub-resources.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly: ten strings, one long, eight
        // ints, then the list marker.
        dest.writeString(id);
        dest.writeString(cataid);
        dest.writeString(cataName);
        dest.writeString(key);
        dest.writeString(content);
        dest.writeString(owner);
        dest.writeString(unitId);
        dest.writeString(referer);
        dest.writeString(dataId);
        dest.writeString(dataName);
        dest.writeLong(cfid);
        dest.writeInt(topsign);
        dest.writeInt(order);
        dest.writeInt(subscriberCnt);
        dest.writeInt(praiseCnt);
        dest.writeInt(forbidDownload);
        dest.writeInt(_flag);
        dest.writeInt(status);
        dest.writeInt(tag);
        if (subResource == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Each child is written through its own writeToParcel, so the whole subtree below this
            // node goes into the parcel, recursing as deep as the tree.
            dest.writeTypedList(subResource);
        }
    }
}
