/*
 * Holds a group's int cId and string cName as public fields with getters and setters, and passes
 * them as a Parcelable.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.Circle4ReplyMeCreator;

/**
 * The group (circle) a reply to me was written in: its id and name.
 */
public class Circle4ReplyMe implements Parcelable {

    public int cId;// 小组Id
    public String cName;// 小组名称

    public Circle4ReplyMe() {
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cId);
        dest.writeString(this.cName);
    }

    /**
     * Reads cId, then cName, matching writeToParcel; both methods must change together.
     */
    public Circle4ReplyMe(Parcel in) {
        this.cId = in.readInt();
        this.cName = in.readString();
    }

    /**
     * Although declared last, this static field is set when the class is initialized, before any
     * instance is built or rebuilt.
     */
    public static final Parcelable.Creator<Circle4ReplyMe> CREATOR = new Circle4ReplyMeCreator();
}
