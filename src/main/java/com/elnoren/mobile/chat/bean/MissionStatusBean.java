/*
 * Holds a status, a message and a list of MissionItems and parcels them. Each MissionItem is
 * written through writeTypedList and rebuilt through MissionItem.CREATOR. Both classes keep the
 * same field order in writeToParcel and in their Parcel constructors.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.chat.model.MissionItemCreator;
import app.chat.model.MissionStatusBeanCreator;

/**
 * The server's answer to a group's active (mission) list: a status (1 for success), a message to
 * show otherwise, and the missions.
 */
public class MissionStatusBean implements Parcelable {

    public static final Parcelable.Creator<MissionStatusBean> CREATOR = new MissionStatusBeanCreator();

    private int status;
    private String message;
    private List<MissionItem> data;

    public MissionStatusBean() {
    }

    public MissionStatusBean(Parcel in) {
        status = in.readInt();
        message = in.readString();
        // A null data list comes back null, not empty, so readers must check for null as well as
        // for size 0.
        data = in.createTypedArrayList(MissionItem.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MissionItem> getData() {
        return data;
    }

    public void setData(List<MissionItem> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        // Writes each MissionItem with its own writeToParcel, so a field change in MissionItem
        // changes this parcel's layout too.
        dest.writeTypedList(data);
    }

    /**
     * One active (mission) of the list: its icon, three text lines, its type and whether the user
     * has looked at it (1).
     */
    public static class MissionItem implements Parcelable {

        public static final Parcelable.Creator<MissionItem> CREATOR = new MissionItemCreator();

        /**
         * Plain values with getters only, except isLook; nothing here checks that url or picUrl
         * are well formed.
         */
        private String picUrl;
        private String nameOne;
        private String nameTwo;
        private String nameThree;
        private int isLook;
        private int activeType;
        private String url;
        private String extraInfo;

        public MissionItem() {
        }

        /**
         * Reads the eight fields in writeToParcel's order: four strings, two ints, then url and
         * extraInfo.
         */
        public MissionItem(Parcel in) {
            picUrl = in.readString();
            nameOne = in.readString();
            nameTwo = in.readString();
            nameThree = in.readString();
            isLook = in.readInt();
            activeType = in.readInt();
            url = in.readString();
            extraInfo = in.readString();
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getNameOne() {
            return nameOne;
        }

        public String getNameTwo() {
            return nameTwo;
        }

        public String getNameThree() {
            return nameThree;
        }

        public int getIsLook() {
            return isLook;
        }

        public int getActiveType() {
            return activeType;
        }

        public String getUrl() {
            return url;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        /**
         * The only setter, so isLook is the one field that can change after the item is built. The
         * new value reaches another component only when the item is parcelled again.
         */
        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are allowed and come back as null in the Parcel constructor.
            dest.writeString(picUrl);
            dest.writeString(nameOne);
            dest.writeString(nameTwo);
            dest.writeString(nameThree);
            dest.writeInt(isLook);
            dest.writeInt(activeType);
            dest.writeString(url);
            dest.writeString(extraInfo);
        }
    }
}
