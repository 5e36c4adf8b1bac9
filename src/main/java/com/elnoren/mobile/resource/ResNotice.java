/*
 * Holds one notice resource as public fields with getters and setters, and supports Android
 * parceling so a notice can be handed between components. writeToParcel emits id, the six strings,
 * insertTime and sourceType in that order, and the Parcel constructor reads the same sequence.
 * These two methods are the only definition of the layout, so they must always change together.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.ResNoticeCreator;

/**
 * 公告资源
 */
public class ResNotice implements Parcelable {

    /**
     * Android requires this public static CREATOR to unmarshal ResNotice objects.
     */
    public static final Parcelable.Creator<ResNotice> CREATOR = new ResNoticeCreator();

    public int id;                     //ID
    public String title;               //标题
    public String logo;                //封面地址
    public String idCode;              //编号
    public String createrId;           //创建人
    public String createrPuid;         //创建人PUID
    public String createrName;         //创建人名字
    public long insertTime;            //插入时间
    public int sourceType;             //源类型


    public ResNotice() {
    }

    /**
     * Order must mirror writeToParcel: int, six strings, long, int. Reading a string where an int
     * was written, for example, misaligns every later field.
     */
    public ResNotice(Parcel parcel) {
        id = parcel.readInt();
        title = parcel.readString();
        logo = parcel.readString();
        idCode = parcel.readString();
        createrId = parcel.readString();
        createrPuid = parcel.readString();
        createrName = parcel.readString();
        insertTime = parcel.readLong();
        sourceType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first as an int; the constructor relies on it being the first value.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(logo);
        dest.writeString(idCode);
        dest.writeString(createrId);
        dest.writeString(createrPuid);
        dest.writeString(createrName);
        // Written as a long to keep the full value; the constructor reads it back with readLong.
        dest.writeLong(insertTime);
        dest.writeInt(sourceType);

    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public int getId() {
        return id;
    }

    public String getIdCode() {
        return idCode;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getLogo() {
        return logo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setCreaterPuid(String createrPuid) {
        this.createrPuid = createrPuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
