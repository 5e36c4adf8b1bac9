/*
 * Holds one downloaded course row and turns its stored expiry into days left for display. Every
 * field is a string or an int so the row can travel as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same nine-field order, or every later value shifts. getRemainingTime
 * is the only logic, and it reads expiryTime and timeStamp as epoch milliseconds.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.RkCourseInfoEntityCreator;

/**
 * A downloaded course: a row of the course table with its chapter count and the time until its
 * offline copy expires.
 */
public class RkCourseInfoEntity implements Parcelable {
    public static final Creator<RkCourseInfoEntity> CREATOR = new RkCourseInfoEntityCreator();
    /**
     * One day in milliseconds (86,400,000), the unit getRemainingTime divides by.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private int id;
    private String classify;
    private String courseName;
    private String coverImg;
    private int chapterCount;
    private String expiryTime;
    private String timeStamp;
    private String share;
    private String puid;

    public RkCourseInfoEntity() {
    }

    public RkCourseInfoEntity(Parcel in) {
        id = in.readInt();
        classify = in.readString();
        courseName = in.readString();
        coverImg = in.readString();
        chapterCount = in.readInt();
        expiryTime = in.readString();
        timeStamp = in.readString();
        share = in.readString();
        puid = in.readString();
    }

    /**
     * Whole days left until expiryTime (milliseconds), "0" once expired, and "系统时间有误" when the
     * clock stands before timeStamp, the time the course was saved. A non-numeric expiry is given back as is.
     */
    public String getRemainingTime() {
        long expiry;
        // Long.parseLong throws NumberFormatException on null as well as on non-numeric text, so
        // both come back unchanged, null included.
        try {
            expiry = Long.parseLong(expiryTime);
        } catch (NumberFormatException e) {
            return expiryTime;
        }
        long now = System.currentTimeMillis();
        // The clock check runs before the expiry check, so a device clock set back before the save
        // time is reported instead of a too-long count. A missing or non-numeric timeStamp simply
        // skips the check.
        try {
            if (now < Long.parseLong(timeStamp)) {
                return "系统时间有误";
            }
        } catch (NumberFormatException e) {
            // no saved time to compare the clock with
        }
        if (expiry <= now) {
            return "0";
        }
        // Rounds up to whole days by adding DAY_MILLIS - 1 before dividing: 1 ms left gives 1,
        // exactly 2 days gives 2, and 2 days plus 1 ms gives 3.
        return String.valueOf((expiry - now + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(classify);
        dest.writeString(courseName);
        dest.writeString(coverImg);
        dest.writeInt(chapterCount);
        dest.writeString(expiryTime);
        dest.writeString(timeStamp);
        dest.writeString(share);
        dest.writeString(puid);
    }
}
