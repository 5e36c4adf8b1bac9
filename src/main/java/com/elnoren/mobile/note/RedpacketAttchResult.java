/*
 * Holds the outcome fields and carries them across screens as an int followed by two strings.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.RedpacketAttachResultCreator;
import java.io.Serializable;

/**
 * Server reply to updating a note's red-packet attachments: result 1 on success, else a message.
 */
public class RedpacketAttchResult implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RedpacketAttchResult> CREATOR = new RedpacketAttachResultCreator();

    private int result;
    /**
     * msg and errorMsg are separate strings, and no logic here chooses between them. The reader
     * decides which one to show.
     */
    private String msg;
    private String errorMsg;

    public RedpacketAttchResult() {
    }

    /**
     * Reads result, msg and errorMsg in that order, matching writeToParcel. Swapping the two
     * string reads would not fail, but it would return each message in the other's field.
     */
    public RedpacketAttchResult(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        errorMsg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeString(errorMsg);
    }
}
