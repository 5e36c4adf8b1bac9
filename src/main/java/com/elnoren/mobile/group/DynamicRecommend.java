/*
 * Wraps one recommendation: an int type, a relation id, a puid string and five optional parts, one
 * for each kind of thing that can be recommended. Only the part that matches type is expected to
 * hold data, and the others may stay null. writeToParcel writes the three plain values and then
 * each part as a nested Parcelable, and the Parcel constructor, called by CREATOR, reads them back
 * in exactly that order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recommendation in the dynamic list. The type says which part is filled: 200000001 a person,
 * 1 a topic, 4 a note, 100000001 and 100000006 a subject page, otherwise a group. relationId is the id of the recommended thing, used to
 * drop repeats.
 */
public class DynamicRecommend implements Parcelable {

    public static final Parcelable.Creator<DynamicRecommend> CREATOR = new Parcelable.Creator<DynamicRecommend>() {
        @Override
        public DynamicRecommend createFromParcel(Parcel in) {
            return new DynamicRecommend(in);
        }

        @Override
        public DynamicRecommend[] newArray(int size) {
            return new DynamicRecommend[size];
        }
    };

    private int type;
    private String relationId;
    private String puid;
    private DynamicPersonInfo dynamicPersonInfo;
    private DynamicGroup dynamicGroup;
    private DynamicTopic dynamicTopic;
    private DynamicNote dynamicNote;
    private DynamicSubject dynamicSubject;

    public DynamicRecommend() {
    }

    /**
     * Each nested part is read with its own class's loader, which readParcelable uses to find the
     * CREATOR named in the parcel. A part that was written as null reads back as null, so unset
     * parts do not break the read.
     */
    public DynamicRecommend(Parcel in) {
        type = in.readInt();
        relationId = in.readString();
        puid = in.readString();
        dynamicPersonInfo = in.readParcelable(DynamicPersonInfo.class.getClassLoader());
        dynamicGroup = in.readParcelable(DynamicGroup.class.getClassLoader());
        dynamicTopic = in.readParcelable(DynamicTopic.class.getClassLoader());
        dynamicNote = in.readParcelable(DynamicNote.class.getClassLoader());
        dynamicSubject = in.readParcelable(DynamicSubject.class.getClassLoader());
    }

    /**
     * Check this before any getDynamic call, because it decides which part holds data. For
     * example, a type of 4 means getDynamicNote should return the filled part, while the other
     * four getters may return null.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public DynamicPersonInfo getDynamicPersonInfo() {
        return dynamicPersonInfo;
    }

    public void setDynamicPersonInfo(DynamicPersonInfo dynamicPersonInfo) {
        this.dynamicPersonInfo = dynamicPersonInfo;
    }

    public DynamicGroup getDynamicGroup() {
        return dynamicGroup;
    }

    public void setDynamicGroup(DynamicGroup dynamicGroup) {
        this.dynamicGroup = dynamicGroup;
    }

    public DynamicTopic getDynamicTopic() {
        return dynamicTopic;
    }

    public void setDynamicTopic(DynamicTopic dynamicTopic) {
        this.dynamicTopic = dynamicTopic;
    }

    public DynamicNote getDynamicNote() {
        return dynamicNote;
    }

    public void setDynamicNote(DynamicNote dynamicNote) {
        this.dynamicNote = dynamicNote;
    }

    public DynamicSubject getDynamicSubject() {
        return dynamicSubject;
    }

    public void setDynamicSubject(DynamicSubject dynamicSubject) {
        this.dynamicSubject = dynamicSubject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(relationId);
        dest.writeString(puid);
        // The parts are written in the fixed order person, group, topic, note, subject, each with
        // its own null marker; flags are passed on unchanged to every nested writeToParcel.
        dest.writeParcelable(dynamicPersonInfo, flags);
        dest.writeParcelable(dynamicGroup, flags);
        dest.writeParcelable(dynamicTopic, flags);
        dest.writeParcelable(dynamicNote, flags);
        dest.writeParcelable(dynamicSubject, flags);
    }
}
