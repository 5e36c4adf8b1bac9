/*
 * Holds id, bbsId and name as strings and can be passed either as a Parcelable or by Java
 * serialization. It has no setters, so in this class values arrive only through the Parcel
 * constructor.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.AttGroupCreator;
import java.io.Serializable;

/**
 * AttGroup bean, filled from the server JSON and passed between screens.
 */
public class AttGroup implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttGroup> CREATOR = new AttGroupCreator();

    private String id;
    private String bbsId;
    private String name;

    public AttGroup() {
    }

    /**
     * The order id, bbsId, name must stay the same as in writeToParcel. All three are strings, so
     * a swap would go unnoticed.
     */
    public AttGroup(Parcel in) {
        id = in.readString();
        bbsId = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getBbsId() {
        return bbsId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bbsId);
        dest.writeString(name);
    }
}
