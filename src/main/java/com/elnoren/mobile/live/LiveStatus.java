/*
 * Parcelable record of one live stream's status: review flag, video id, review count, live status,
 * stream name and live id. LiveStatusResult carries a list of these. Instances are written to and
 * read from a Parcel field by field in one fixed order, and CREATOR rebuilds them from the parcel.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.ui.LiveStatusCreator;

public class LiveStatus implements Parcelable {
    public int ifreview;
    public String vdoid;
    public int reviewCount;
    /**
     * Starts at -1 rather than 0, so a fresh instance differs from one whose status was set to 0.
     * equalsStatus compares this value.
     */
    public int livestatus = -1;
    public String streamName;
    public String liveId;

    /**
     * Compares only ifreview, reviewCount and livestatus; vdoid, streamName and liveId are
     * ignored. A null argument gives false.
     */
    public boolean equalsStatus(LiveStatus status) {
        if (status == null) return false;
        return getIfreview() == status.getIfreview() && getReviewCount() == status.getReviewCount() && getLivestatus() == status.getLivestatus();
    }

    public int getIfreview() {
        return ifreview;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getLivestatus() {
        return livestatus;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getVdoid() {
        return vdoid;
    }

    public void setIfreview(int ifreview) {
        this.ifreview = ifreview;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setVdoid(String vdoid) {
        this.vdoid = vdoid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Reordering, or
        // adding a field on one side only, shifts every later read.
        dest.writeInt(this.ifreview);
        dest.writeString(this.vdoid);
        dest.writeInt(this.reviewCount);
        dest.writeInt(this.livestatus);
        dest.writeString(this.streamName);
        dest.writeString(this.liveId);
    }

    public LiveStatus() {
    }

    public LiveStatus(Parcel in) {
        this.ifreview = in.readInt();
        this.vdoid = in.readString();
        this.reviewCount = in.readInt();
        this.livestatus = in.readInt();
        this.streamName = in.readString();
        this.liveId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. LiveStatusResult also passes it to
     * createTypedArrayList to rebuild its list.
     */
    public static final Creator<LiveStatus> CREATOR = new LiveStatusCreator();
}
