/*
 * Holds an open class's id, name and chat id with getters and setters. It parcels the three
 * strings in the order classId, className, chatId, and the Parcel constructor reads them back the
 * same way. A null string survives the round trip as null.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.OpenClassInfoCreator;

/**
 * An open class as the server describes it when a course starts: its id, name and the chat it belongs to.
 */
public class OpenClassInfo implements Parcelable {

    public static final Parcelable.Creator<OpenClassInfo> CREATOR = new OpenClassInfoCreator();

    private String classId;
    private String className;
    private String chatId;

    public OpenClassInfo() {
    }

    /**
     * A field added here must be added at the same place in writeToParcel, or every later string
     * is read from the wrong slot.
     */
    public OpenClassInfo(Parcel in) {
        classId = in.readString();
        className = in.readString();
        chatId = in.readString();
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeString(chatId);
    }
}
