/*
 * Holds a notice's title, content and creator id and name, passed between components as a
 * Parcelable; the class has no accessors, so in this class only its Parcel constructor assigns the
 * fields.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.Notice4ReplyMeCreator;

/**
 * The notice a reply-to-me message belongs to, filled from the server JSON.
 */
public class Notice4ReplyMe implements Parcelable {

    public static final Parcelable.Creator<Notice4ReplyMe> CREATOR = new Notice4ReplyMeCreator();

    private String title;
    private String content;
    private int creater_id;
    private String creater_name;

    public Notice4ReplyMe() {
    }

    /**
     * Same order as writeToParcel: title, content, creater_id, creater_name.
     */
    public Notice4ReplyMe(Parcel in) {
        title = in.readString();
        content = in.readString();
        creater_id = in.readInt();
        creater_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(creater_id);
        dest.writeString(creater_name);
    }
}
