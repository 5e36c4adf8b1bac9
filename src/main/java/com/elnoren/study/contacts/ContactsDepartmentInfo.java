/*
 * Holds one contact-book department and carries it between Android components as a Parcel. The
 * outer object writes its own fields, then hands the nested Deptconfig to writeParcelable, which
 * writes its Config the same way. Each class reads its fields back in its Parcel constructor in
 * exactly the order its writeToParcel wrote them. The CREATOR objects are what Android calls to
 * rebuild each class. Department config can also arrive as JSON text, which setDeptConfigJson
 * turns into a Deptconfig through Gson.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.contacts.ContactsDepartmentConfigCreator;
import app.contacts.ContactsDepartmentInfoCreator;
import app.contacts.DeptConfigCreator;
import ui.popup.GsonHelper;

/**
 * 通讯录部门信息: one department row of the contact book (table contact_department), with its
 * config (chat group, circle, invite code) and the unread counts shown on its item.
 */
public class ContactsDepartmentInfo implements Parcelable {

    /**
     * id, pid and fid are strings and are parceled with writeString and readString; level, type,
     * custom, creatorid and usercount are ints and use writeInt and readInt, so a field's type
     * decides which call both sides must use.
     */
    public String id;
    public String name;
    public int level;
    public String pid;
    public int type;
    public int custom;
    public int creatorid;
    public int usercount;
    public String fid;
    /**
     * Null when the department has no config; writeParcelable records the null and readParcelable
     * gives it back as null.
     */
    public Deptconfig deptConfig;
    /** Set on screen only: whether the current user may delete this department. */
    public transient boolean canDel;
    /**
     * chatUnreadCount and groupUnreadCount are transient like canDel, so Java serialization skips
     * all three, and so does Gson under its default exclusion; writeToParcel still carries them
     * across.
     */
    public transient int chatUnreadCount;
    public transient int groupUnreadCount;

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<ContactsDepartmentInfo> CREATOR = new ContactsDepartmentInfoCreator();

    public ContactsDepartmentInfo() {
    }

    /**
     * Reads fields in the very order writeToParcel writes them. A field added to one method must
     * be added at the same place in the other, or every later read gets the wrong bytes.
     */
    public ContactsDepartmentInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        level = in.readInt();
        pid = in.readString();
        type = in.readInt();
        custom = in.readInt();
        creatorid = in.readInt();
        usercount = in.readInt();
        fid = in.readString();
        // Passes Deptconfig's own class loader so the nested type can be found when the Parcel is
        // read in another component.
        deptConfig = in.readParcelable(Deptconfig.class.getClassLoader());
        // The boolean travels as an int, 1 for true and 0 for false, matching the write in
        // writeToParcel.
        canDel = in.readInt() == 1;
        chatUnreadCount = in.readInt();
        groupUnreadCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeString(pid);
        dest.writeInt(type);
        dest.writeInt(custom);
        dest.writeInt(creatorid);
        dest.writeInt(usercount);
        dest.writeString(fid);
        dest.writeParcelable(deptConfig, flags);
        dest.writeInt(canDel ? 1 : 0);
        dest.writeInt(chatUnreadCount);
        dest.writeInt(groupUnreadCount);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public int getCreatorid() {
        return creatorid;
    }

    public void setCreatorid(int creatorid) {
        this.creatorid = creatorid;
    }

    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public Deptconfig getDeptConfig() {
        return deptConfig;
    }

    public void setDeptConfig(Deptconfig deptConfig) {
        this.deptConfig = deptConfig;
    }

    /** The config column of the department table holds the config as JSON text. */
    public void setDeptConfigJson(String json) {
        // Null and the empty string both leave the department with no config. Any other text goes
        // to Gson, which throws a JsonSyntaxException on malformed JSON rather than returning
        // null.
        deptConfig = TextUtils.isEmpty(json) ? null : GsonHelper.getGson().fromJson(json, Deptconfig.class);
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public int getChatUnreadCount() {
        return chatUnreadCount;
    }

    public void setChatUnreadCount(int chatUnreadCount) {
        this.chatUnreadCount = chatUnreadCount;
    }

    public int getGroupUnreadCount() {
        return groupUnreadCount;
    }

    public void setGroupUnreadCount(int groupUnreadCount) {
        this.groupUnreadCount = groupUnreadCount;
    }

    /**
     * 部门配置: the chat group and circle bound to the department, its invite code and QR config.
     */
    public static class Deptconfig implements Parcelable {
        public int deptid;
        /**
         * expiretime is a long and is parceled with writeLong and readLong; changing it to an int
         * on one side only would shift every field read after it.
         */
        public long expiretime;
        public String incode;
        public String chatgroupid;
        public String circleid;
        public int showQrcode;
        public int status;
        public Config config;

        /**
         * Android rebuilds a Deptconfig through this field when the outer class calls
         * readParcelable with Deptconfig's class loader.
         */
        public static final Creator<Deptconfig> CREATOR = new DeptConfigCreator();

        public Deptconfig() {
        }

        /**
         * Unlike the outer class, this class reads config first; writeToParcel writes it first
         * too, and the two orders must keep moving together.
         */
        public Deptconfig(Parcel in) {
            config = in.readParcelable(Config.class.getClassLoader());
            deptid = in.readInt();
            expiretime = in.readLong();
            incode = in.readString();
            showQrcode = in.readInt();
            status = in.readInt();
            chatgroupid = in.readString();
            circleid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(config, flags);
            dest.writeInt(deptid);
            dest.writeLong(expiretime);
            dest.writeString(incode);
            dest.writeInt(showQrcode);
            dest.writeInt(status);
            dest.writeString(chatgroupid);
            dest.writeString(circleid);
        }

        public int getDeptid() {
            return deptid;
        }

        public String getIncode() {
            return incode;
        }

        public String getChatgroupid() {
            return chatgroupid;
        }

        public void setChatgroupid(String chatgroupid) {
            this.chatgroupid = chatgroupid;
        }

        public String getCircleid() {
            return circleid;
        }

        public void setCircleid(String circleid) {
            this.circleid = circleid;
        }

        /**
         * Returns the showQrcode int unchanged; the method name differs from the field only in
         * letter case.
         */
        public int getShowqrcode() {
            return showQrcode;
        }

        public int getStatus() {
            return status;
        }

        public Config getConfig() {
            return config;
        }
    }

    /**
     * QR code config of a department: the code image url and the short invite link.
     */
    public static class Config implements Parcelable {
        /**
         * Either string may be null, since writeString and readString carry a null through a
         * Parcel.
         */
        public String code2Url;
        public String shortLink;

        public static final Creator<Config> CREATOR = new ContactsDepartmentConfigCreator();

        public Config() {
        }

        public Config(Parcel in) {
            code2Url = in.readString();
            shortLink = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code2Url);
            dest.writeString(shortLink);
        }

        public String getCode2url() {
            return code2Url;
        }

        public String getShortlink() {
            return shortLink;
        }
    }
}
