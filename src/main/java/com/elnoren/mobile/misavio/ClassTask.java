/*
 * Carries one class task between Android components as a Parcel, keeping the server's values as
 * plain fields. The Parcel constructor must read exactly what writeToParcel writes, in the same
 * order: three ints, four strings, a long, an int and a string. Adding, dropping or reordering a
 * field means changing both methods together, or every later field is read from the wrong bytes.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.ClassTaskCreator;

/**
 * An activity (task) of a class, as the course server lists it; field names are the JSON names.
 */
public class ClassTask implements Parcelable {

    /**
     * The framework looks this Parcelable creator up by the static field name CREATOR, so the name
     * and the static modifier must stay.
     */
    public static final Parcelable.Creator<ClassTask> CREATOR = new ClassTaskCreator();

    private int aid;
    private int activeType;
    private int status;
    private String logo;
    private String typeTitle;
    private String extraInfo;
    private String qrCodeTransfer;
    private long planId;
    private int ifReview;
    private String createtime;

    public ClassTask() {
    }

    public ClassTask(Parcel in) {
        aid = in.readInt();
        activeType = in.readInt();
        status = in.readInt();
        logo = in.readString();
        typeTitle = in.readString();
        extraInfo = in.readString();
        qrCodeTransfer = in.readString();
        // planId is read as a long because it is written with writeLong; reading it as an int
        // would shift ifReview and createtime onto the wrong bytes.
        planId = in.readLong();
        ifReview = in.readInt();
        createtime = in.readString();
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getActiveType() {
        return activeType;
    }

    public int getStatus() {
        return status;
    }

    public String getLogo() {
        return logo;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getQrCodeTransfer() {
        return qrCodeTransfer;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public int getIfReview() {
        return ifReview;
    }

    public String getCreatetime() {
        return createtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aid);
        dest.writeInt(activeType);
        dest.writeInt(status);
        dest.writeString(logo);
        dest.writeString(typeTitle);
        dest.writeString(extraInfo);
        dest.writeString(qrCodeTransfer);
        dest.writeLong(planId);
        dest.writeInt(ifReview);
        dest.writeString(createtime);
    }
}
