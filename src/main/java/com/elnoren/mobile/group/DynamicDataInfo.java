/*
 * Holds a Group4Newest, a creator id, an int type, a Topic4Newest, a note, a DynamicSubject and
 * two more ints, isRecom and isActivity, as one value. That value can be passed as a Parcelable or
 * by Java serialization. Object fields go through writeValue/readValue and the rest through typed
 * calls, in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import com.selnevio.garvotor.entity.NoteInfo;
import java.io.Serializable;

/**
 * DynamicDataInfo bean, filled from the server JSON and passed between screens.
 */
public class DynamicDataInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Builds instances through the Parcel constructor, and typed arrays of the requested size.
     */
    public static final Parcelable.Creator<DynamicDataInfo> CREATOR = new Parcelable.Creator<DynamicDataInfo>() {
        @Override
        public DynamicDataInfo createFromParcel(Parcel source) {
            return new DynamicDataInfo(source);
        }

        @Override
        public DynamicDataInfo[] newArray(int size) {
            return new DynamicDataInfo[size];
        }
    };

    private Group4Newest circle;
    private String createId;
    private int type;
    private Topic4Newest topic;
    /**
     * Declared by its full name because the simple name NoteInfo in this file refers to the
     * imported type from another package; the getter and setter use the same full name.
     */
    private com.elnoren.mobile.note.NoteInfo note;
    private int isRecom;
    private DynamicSubject data;
    private int isActivity;

    public DynamicDataInfo() {
    }

    /**
     * Reads in writeToParcel's order. Each readValue resolves the stored class with this class's
     * loader and returns null wherever null was written.
     */
    public DynamicDataInfo(Parcel in) {
        circle = (Group4Newest) in.readValue(getClass().getClassLoader());
        createId = in.readString();
        type = in.readInt();
        topic = (Topic4Newest) in.readValue(getClass().getClassLoader());
        note = (com.elnoren.mobile.note.NoteInfo) in.readValue(getClass().getClassLoader());
        isRecom = in.readInt();
        data = (DynamicSubject) in.readValue(getClass().getClassLoader());
        isActivity = in.readInt();
    }

    public Group4Newest getCircle() {
        return circle;
    }

    public String getCreateId() {
        return createId;
    }

    public int getType() {
        return type;
    }

    /**
     * Nothing ties type to which object field is filled, so any int is stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Topic4Newest getTopic() {
        return topic;
    }

    public com.elnoren.mobile.note.NoteInfo getNote() {
        return note;
    }

    public void setNote(com.elnoren.mobile.note.NoteInfo note) {
        this.note = note;
    }

    public int getIsRecom() {
        return isRecom;
    }

    public DynamicSubject getData() {
        return data;
    }

    /**
     * isActivity has only a setter, but it still travels through both parcel methods as the last
     * int.
     */
    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and objects alternate here, so inserting a field means inserting its read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(circle);
        dest.writeString(createId);
        dest.writeInt(type);
        dest.writeValue(topic);
        dest.writeValue(note);
        dest.writeInt(isRecom);
        dest.writeValue(data);
        dest.writeInt(isActivity);
    }

    public void setTopic(Topic4Newest topic) {
        this.topic = topic;
    }
}
