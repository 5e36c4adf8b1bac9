/*
 * Holds one live-broadcast resource as public fields with plain getters and setters, and lets
 * Android pass it between components by flattening it into a Parcel. writeToParcel writes the six
 * strings, then the two ints, then the two nested Parcelables, and the Parcel constructor reads
 * them back in exactly that order. The two methods share no other state, so the sequence itself is
 * the format. Any field added, removed or reordered on one side must change on the other side at
 * the same position, or every later value lands in the wrong field.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.ResLiveCreator;

import com.elnoren.mobile.live.PullLinks;
import com.elnoren.mobile.live.ReplayUrl;

/**
 * 直播资源
 */
public class ResLive implements Parcelable {

    /**
     * Android looks for this public static CREATOR on every Parcelable; it is the object the
     * framework uses to rebuild ResLive instances from a Parcel.
     */
    public static final Parcelable.Creator<ResLive> CREATOR = new ResLiveCreator();

    public String liveId;              //直播ID
    public String streamName;          //流名
    public String logo;                //直播logo
    public String subTitle;            //直播副标题
    public String title;              //直播标题
    public String userName;            //直播人
    public int toolbarType;            //工具栏类型
    public int type;                   //类型
    public PullLinks pullUrl;            //pull直播地址
    public ReplayUrl downUrl;          //回放地址


    public ResLive() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; a string written as null reads back as
     * null.
     */
    public ResLive(Parcel parcel) {
        liveId = parcel.readString();
        streamName = parcel.readString();
        logo = parcel.readString();
        subTitle = parcel.readString();
        title = parcel.readString();
        userName = parcel.readString();
        toolbarType = parcel.readInt();
        type = parcel.readInt();
        // Each nested type is resolved through its own class loader; a null written by
        // writeParcelable comes back as null here.
        pullUrl = parcel.readParcelable(PullLinks.class.getClassLoader());
        downUrl = parcel.readParcelable(ReplayUrl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(streamName);
        dest.writeString(logo);
        dest.writeString(subTitle);
        dest.writeString(title);
        dest.writeString(userName);
        dest.writeInt(toolbarType);
        dest.writeInt(type);
        dest.writeParcelable(pullUrl, flags);
        dest.writeParcelable(downUrl, flags);
    }

    public ReplayUrl getDownUrl() {
        return downUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLogo() {
        return logo;
    }

    public PullLinks getPullUrl() {
        return pullUrl;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setDownUrl(ReplayUrl downUrl) {
        this.downUrl = downUrl;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPullUrl(PullLinks pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
