/*
 * Parcelable task record read by the task list. Almost every field is read-only once built; isLook
 * is the only one with a setter, so a row can be marked as seen without rebuilding it. The Parcel
 * constructor reads the twelve plain fields and then the description map in the same order
 * writeToParcel writes them, so a new field must go at the same spot in both.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.model.parcel.StudentMissionCreator;

/**
 * A task (activity) of a class as a student sees it, as the task list sends it: the kind
 * (activeType), the texts of its row (nameOne the kind, nameTwo the title, nameFour the time), the
 * icon, the page to open, the state, whether it was looked at, its group and its extra data.
 */
public class StudentMission implements Parcelable {

    public static final Creator<StudentMission> CREATOR = new StudentMissionCreator();

    private String id;
    private int activeType;
    private String nameOne;
    private String nameTwo;
    private String nameFour;
    private String picUrl;
    private String url;
    private int status;
    private int isLook;
    private long startTime;
    private int groupId;
    private String extraInfo;
    /**
     * Travels through the parcel as a Serializable, so its keys and values are written with Java
     * serialization rather than as parcel strings.
     */
    private HashMap<String, String> description;

    public StudentMission() {
    }

    @SuppressWarnings("unchecked")
    public StudentMission(Parcel in) {
        id = in.readString();
        activeType = in.readInt();
        nameOne = in.readString();
        nameTwo = in.readString();
        nameFour = in.readString();
        picUrl = in.readString();
        url = in.readString();
        status = in.readInt();
        isLook = in.readInt();
        // startTime is a long and must stay readLong and writeLong on both sides; an int read here
        // would misalign every field after it.
        startTime = in.readLong();
        groupId = in.readInt();
        extraInfo = in.readString();
        // Unchecked cast: the value comes back as whatever map writeToParcel put there, or null if
        // description was null.
        description = (HashMap<String, String>) in.readSerializable();
    }

    public String getId() {
        return id;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getNameOne() {
        return nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public String getNameFour() {
        return nameFour;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public int getIsLook() {
        return isLook;
    }

    /**
     * Only mutator of the class; it changes this in-memory object, not any parcel already written
     * from it.
     */
    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public HashMap<String, String> getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(activeType);
        dest.writeString(nameOne);
        dest.writeString(nameTwo);
        dest.writeString(nameFour);
        dest.writeString(picUrl);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeInt(isLook);
        dest.writeLong(startTime);
        dest.writeInt(groupId);
        dest.writeString(extraInfo);
        dest.writeSerializable(description);
    }
}
