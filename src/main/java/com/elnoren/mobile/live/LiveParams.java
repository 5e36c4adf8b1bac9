/*
 * Carries a live session's settings as a Parcelable: stream name, vdoid, URLs, user names, integer
 * state and mode codes, chat room id, liveId and courseId. Identity is narrower than the content,
 * because equals and hashCode look only at streamName and vdoid. Two instances that differ in
 * title, state or URLs therefore compare equal and replace each other as keys in hash sets and
 * maps. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * Instances are created from a Parcel through LiveParamsCreator.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.ui.LiveParamsCreator;

/**
 * 参数包含类
 */

public class LiveParams implements Parcelable{

    public String streamName;
    public String vdoid;
    public String pushUrl;
    public int puid;
    public String iconUrl;
    public String userName;
    public String ViewerName;
    public PullLinks pullUrl;
    public int type;
    public ReplayUrl downUrl;
    public int liveState;  // int 直播状态
    public int modeType;  // int 直播模式
    /**
     * An instance built with the no-arg constructor starts at Integer.MIN_VALUE rather than 0; the
     * value travels through a Parcel unchanged like any other int.
     */
    public int chatRoomId = Integer.MIN_VALUE; //int 聊天室ID
    public String liveTitle;  // string 直播标题
    public String liveIntroduce; // string 直播介绍
    public int livestatus;
    public String source;
    public int directBroadcast;
    public String viewerUrl;
    public int isYunShi;

    public String liveId;
    public String courseId;

    /**
     * The order follows writeToParcel, not the field declarations: isYunShi comes before
     * viewerUrl, and liveId and courseId come last. Reordering only one side would shift every
     * later read onto the wrong field or type.
     */
    public LiveParams(Parcel in) {
        streamName = in.readString();
        vdoid = in.readString();
        pushUrl = in.readString();
        puid = in.readInt();
        iconUrl = in.readString();
        userName = in.readString();
        ViewerName = in.readString();
        // readParcelable needs the class loader of the concrete type to rebuild the object; a null
        // written by writeParcelable reads back as null.
        pullUrl = in.readParcelable(PullLinks.class.getClassLoader());
        type = in.readInt();
        downUrl = in.readParcelable(ReplayUrl.class.getClassLoader());
        liveState = in.readInt();
        modeType = in.readInt();
        chatRoomId = in.readInt();
        liveTitle = in.readString();
        liveIntroduce = in.readString();
        livestatus = in.readInt();
        source = in.readString();
        directBroadcast = in.readInt();
        isYunShi = in.readInt();
        viewerUrl = in.readString();

        liveId = in.readString();
        courseId = in.readString();
    }

    public LiveParams() {

    }

    public String getStreamName() {
        return streamName;
    }

    public String getVdoid() {
        return vdoid;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getPuid() {
        return puid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getViewerName() {
        return ViewerName;
    }

    public PullLinks getPullUrl() {
        return pullUrl;
    }

    public int getType() {
        return type;
    }

    public ReplayUrl getDownUrl() {
        return downUrl;
    }

    public int getLiveState() {
        return liveState;
    }

    public int getModeType() {
        return modeType;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLiveIntroduce() {
        return liveIntroduce;
    }

    public int getLivestatus() {
        return livestatus;
    }

    public String getSource() {
        return source;
    }

    public int getDirectBroadcast() {
        return directBroadcast;
    }

    public int getIsYunShi() {
        return isYunShi;
    }

    public String getViewerUrl() {
        return viewerUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setVdoid(String vdoid) {
        this.vdoid = vdoid;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewerName(String viewerName) {
        ViewerName = viewerName;
    }

    public void setPullUrl(PullLinks pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDownUrl(ReplayUrl downUrl) {
        this.downUrl = downUrl;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLiveIntroduce(String liveIntroduce) {
        this.liveIntroduce = liveIntroduce;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setIsYunShi(int isYunShi) {
        this.isYunShi = isYunShi;
    }

    public void setViewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public int hashCode() {
        // Example: with streamName and vdoid both null, result goes from 1 to 31*1+0 = 31, then to
        // 31*31+0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((streamName == null) ? 0 : streamName.hashCode());
        result = prime * result + ((vdoid == null) ? 0 : vdoid.hashCode());
        // Only the two fields that equals compares feed the hash, so objects that are equal always
        // hash alike.
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes instead of using instanceof means a subclass instance never equals a
        // plain LiveParams, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        LiveParams other = (LiveParams) obj;
        // Null-safe comparison: two null stream names count as equal, but a null and a non-null do
        // not; vdoid below follows the same rule.
        if (streamName == null ? other.streamName != null : !streamName.equals(other.streamName))
            return false;
        if (vdoid == null ? other.vdoid != null : !vdoid.equals(other.vdoid))
            return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamName);
        dest.writeString(vdoid);
        dest.writeString(pushUrl);
        dest.writeInt(puid);
        dest.writeString(iconUrl);
        dest.writeString(userName);
        dest.writeString(ViewerName);
        // The flags are forwarded so the nested objects are written with the same write flags as
        // this one.
        dest.writeParcelable(pullUrl, flags);
        dest.writeInt(type);
        dest.writeParcelable(downUrl, flags);
        dest.writeInt(liveState);
        dest.writeInt(modeType);
        dest.writeInt(chatRoomId);
        dest.writeString(liveTitle);
        dest.writeString(liveIntroduce);
        dest.writeInt(livestatus);
        dest.writeString(source);
        dest.writeInt(directBroadcast);
        dest.writeInt(isYunShi);
        dest.writeString(viewerUrl);

        dest.writeString(liveId);
        dest.writeString(courseId);
    }

    public static final Creator<LiveParams> CREATOR = new LiveParamsCreator();
}
