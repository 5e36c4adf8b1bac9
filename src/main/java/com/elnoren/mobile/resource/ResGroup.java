/*
 * Holds a resource group's descriptive fields and passes them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. The two must change together, or every later field is read into
 * the wrong slot. The photo list goes out with writeStringList and comes back through
 * createStringArrayList, so a null list returns as null.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.ResGroupCreator;

import java.util.List;

public class ResGroup implements Parcelable {

    public String id;
    public String createRealName;
    public String sinfo;
    public long createTime;
    public String bbsid;
    public List<String> photoList;
    public String name;
    public String createrId;
    public String summary;

    /**
     * Lets an instance be built empty and filled field by field through the setters.
     */
    public ResGroup() {
    }

    public String getBbsid() {
        return bbsid;
    }

    public String getCreateRealName() {
        return createRealName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public String getSinfo() {
        return sinfo;
    }

    public String getSummary() {
        return summary;
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }

    public void setCreateRealName(String createRealName) {
        this.createRealName = createRealName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.createRealName);
        dest.writeString(this.sinfo);
        dest.writeLong(this.createTime);
        dest.writeString(this.bbsid);
        dest.writeStringList(this.photoList);
        dest.writeString(this.name);
        dest.writeString(this.createrId);
        dest.writeString(this.summary);
    }

    public ResGroup(Parcel in) {
        this.id = in.readString();
        this.createRealName = in.readString();
        this.sinfo = in.readString();
        // createTime is the only long and must stay fourth, matching its writeLong position.
        this.createTime = in.readLong();
        this.bbsid = in.readString();
        this.photoList = in.createStringArrayList();
        this.name = in.readString();
        this.createrId = in.readString();
        this.summary = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field; the instance here comes from ResGroupCreator.
     */
    public static final Parcelable.Creator<ResGroup> CREATOR = new ResGroupCreator();
}
