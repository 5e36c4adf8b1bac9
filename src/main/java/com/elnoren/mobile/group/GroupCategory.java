/*
 * Holds a group category's name, logo, ids, count, creation time, xpath and tag, and moves them as
 * a Parcelable or a Serializable. The Parcel constructor reads the strings and ints in the order
 * writeToParcel writes them, so both must change together. count, createTime, pid and xpath have
 * setters but no getters here, so in the code shown they only travel with the object.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.GroupCategoryCreator;
import java.io.Serializable;

/**
 * GroupCategory bean, filled from the server JSON and passed between screens.
 */
public class GroupCategory implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<GroupCategory> CREATOR = new GroupCategoryCreator();

    private String name;
    private String logo;
    /**
     * The ints are 0 on a default-constructed instance until a setter or the Parcel constructor
     * fills them.
     */
    private int id;
    private int count;
    private String createTime;
    private int pid;
    private String xpath;
    private int tag;

    public GroupCategory() {
    }

    /**
     * Mirrors writeToParcel field by field: string, string, int, int, string, int, string, int. A
     * mismatch in type or order would read the wrong bytes into every later field.
     */
    public GroupCategory(Parcel in) {
        name = in.readString();
        logo = in.readString();
        id = in.readInt();
        count = in.readInt();
        createTime = in.readString();
        pid = in.readInt();
        xpath = in.readString();
        tag = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    /**
     * tag has no setter; in the code here only the Parcel constructor sets it.
     */
    public int getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeInt(id);
        dest.writeInt(count);
        dest.writeString(createTime);
        dest.writeInt(pid);
        dest.writeString(xpath);
        dest.writeInt(tag);
    }
}
