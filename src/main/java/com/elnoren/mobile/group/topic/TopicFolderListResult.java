/*
 * Parcelable form of the folder-list response. The Parcel constructor reads result, msg, errorMsg
 * and the TopicFolder list in the order writeToParcel writes them. There are only getters, so
 * fields are filled only through the Parcel constructor, and a default-built instance has result 0
 * with null strings and a null list.
 */
package com.elnoren.mobile.group.topic;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.topic.ui.TopicFolderListResultCreator;

import com.elnoren.mobile.group.TopicFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the topic folder list: result 1 with the folders (data) and a message (msg), or
 * another result with the error (errorMsg).
 */
public class TopicFolderListResult implements Parcelable {

    public static final Creator<TopicFolderListResult> CREATOR = new TopicFolderListResultCreator();

    private int result;
    private String msg;
    private String errorMsg;
    private List<TopicFolder> data;

    public TopicFolderListResult() {
    }

    public TopicFolderListResult(Parcel in) {
        this.result = in.readInt();
        this.msg = in.readString();
        this.errorMsg = in.readString();
        // Rebuilds each TopicFolder through its CREATOR; a null list written by writeTypedList
        // reads back as null.
        this.data = in.createTypedArrayList(TopicFolder.CREATOR);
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

    public List<TopicFolder> getData() {
        return data;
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
        dest.writeTypedList(data);
    }
}
