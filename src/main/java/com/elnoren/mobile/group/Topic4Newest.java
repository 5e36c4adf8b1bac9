package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import com.elnoren.mobile.resource.flower.FriendFlowerData;

import app.group.reply.Topic4NewestCreator;

/**
 * A topic as the newest-topics (dynamic) list gives it, with its circle and its counts.
 */
public class Topic4Newest extends Topic implements Parcelable {

    public static final Parcelable.Creator<Topic4Newest> CREATOR = new Topic4NewestCreator();

    private long id;
    private int circleId;
    private String circleName;
    private String bbsid;
    private String uuid;
    private String createrId;
    private String create_puid;
    private int isPraise;
    private int praise_count;
    private int reply_count;
    private int readPersonCount;
    private LastReply lastReply;
    private Group group;
    private FriendFlowerData flowerData;

    public Topic4Newest() {
    }

    public Topic4Newest(Parcel in) {
        id = in.readLong();
        circleId = in.readInt();
        circleName = in.readString();
        bbsid = in.readString();
        uuid = in.readString();
        createrId = in.readString();
        create_puid = in.readString();
        isPraise = in.readInt();
        praise_count = in.readInt();
        reply_count = in.readInt();
        readPersonCount = in.readInt();
        lastReply = in.readParcelable(LastReply.class.getClassLoader());
        group = in.readParcelable(Group.class.getClassLoader());
        flowerData = in.readParcelable(FriendFlowerData.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getBbsid() {
        return bbsid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreate_puid() {
        return create_puid;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getReadPersonCount() {
        return readPersonCount;
    }

    public void setReadPersonCount(int readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    public LastReply getLastReply() {
        return lastReply;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setFlowerData(FriendFlowerData flowerData) {
        this.flowerData = flowerData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(circleId);
        dest.writeString(circleName);
        dest.writeString(bbsid);
        dest.writeString(uuid);
        dest.writeString(createrId);
        dest.writeString(create_puid);
        dest.writeInt(isPraise);
        dest.writeInt(praise_count);
        dest.writeInt(reply_count);
        dest.writeInt(readPersonCount);
        dest.writeParcelable(lastReply, flags);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(flowerData, flags);
    }
}
