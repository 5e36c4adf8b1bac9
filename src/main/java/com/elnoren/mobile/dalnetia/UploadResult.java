/*
 * Holds the cloud disk's reply to one upload: an int result code, a message, an object id and a
 * resid. Unlike the sibling beans it is not Serializable, so it is passed only as a Parcel.
 */
package com.elnoren.mobile.dalnetia;

import android.os.Parcel;
import android.os.Parcelable;
import app.dalnetia.UploadResultCreator;

/**
 * The cloud disk's answer to one uploaded file (result 1 on success, the new object's id and the
 * resource id), passed between screens.
 */
public class UploadResult implements Parcelable {

    public static final Parcelable.Creator<UploadResult> CREATOR = new UploadResultCreator();

    private int result;
    private String msg;
    private String objectId;
    private String resid;

    public UploadResult() {
    }

    /**
     * The int comes first, then the three strings, in the same order writeToParcel writes them.
     */
    public UploadResult(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        objectId = in.readString();
        resid = in.readString();
    }

    /**
     * Nothing here interprets the code; callers compare it to the success value themselves.
     */
    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getResid() {
        return resid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeString(objectId);
        dest.writeString(resid);
    }
}
