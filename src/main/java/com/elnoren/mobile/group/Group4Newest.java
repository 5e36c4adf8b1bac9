/*
 * Carries the group data of one newest-list item between components as a Parcelable. writeToParcel
 * writes id, bbsid, name and logo as strings, then the logo image, the two int flags and the
 * parent group, and the Parcel constructor reads them back in that same order. Only attention can
 * change after construction, through setAttention.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The group (circle) a dynamic of the newest list belongs to: its ids, name and logo, whether the
 * user follows it (attention 1) and the group above it.
 */
public class Group4Newest implements Parcelable {

    public static final Creator<Group4Newest> CREATOR = new Creator<Group4Newest>() {
        @Override
        public Group4Newest createFromParcel(Parcel in) {
            return new Group4Newest(in);
        }

        @Override
        public Group4Newest[] newArray(int size) {
            return new Group4Newest[size];
        }
    };

    private String id;
    private String bbsid;
    private String name;
    private String logo;
    private GroupImage logo_img;
    private int isCheck;
    private int attention;
    private Group parent;

    public Group4Newest() {
    }

    public Group4Newest(Parcel in) {
        id = in.readString();
        bbsid = in.readString();
        name = in.readString();
        logo = in.readString();
        // readValue pairs with writeValue in writeToParcel, which tags the value with its type, so
        // a null logo image comes back as null.
        logo_img = (GroupImage) in.readValue(getClass().getClassLoader());
        isCheck = in.readInt();
        attention = in.readInt();
        // readParcelable pairs with writeParcelable below and uses the class loader of Group, the
        // parent's declared type.
        parent = in.readParcelable(Group.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getBbsid() {
        return bbsid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public GroupImage getLogo_img() {
        return logo_img;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getAttention() {
        return attention;
    }

    /**
     * This is the only setter, so the follow state can be changed in place while every other field
     * stays as it was read.
     */
    public void setAttention(int attention) {
        this.attention = attention;
    }

    public Group getParent() {
        return parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bbsid);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeValue(logo_img);
        dest.writeInt(isCheck);
        dest.writeInt(attention);
        dest.writeParcelable(parent, flags);
    }
}
