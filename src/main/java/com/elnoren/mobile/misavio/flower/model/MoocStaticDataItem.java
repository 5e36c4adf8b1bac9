package com.elnoren.mobile.misavio.flower.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.flower.score.parcel.StaticDataItemCreator;

/**
 * One score of a course member: the petal type it counts for, the score and the score added,
 * with the member (uid) and class it belongs to.
 */
public class MoocStaticDataItem implements Parcelable {

    public static final Parcelable.Creator<MoocStaticDataItem> CREATOR = new StaticDataItemCreator();

    private int id;
    private int type;
    private int score;
    private int addScore;
    private String uid;
    private String classId;

    public MoocStaticDataItem() {
    }

    public MoocStaticDataItem(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        score = in.readInt();
        addScore = in.readInt();
        uid = in.readString();
        classId = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(score);
        dest.writeInt(addScore);
        dest.writeString(uid);
        dest.writeString(classId);
    }
}
