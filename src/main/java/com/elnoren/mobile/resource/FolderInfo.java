/*
 * A Parcelable holder for a folder's fields. The Parcel constructor reads cfid, folderName,
 * shareType, subsCount, logopath, cpi, uid, hasSubItem, useClientTool and resurl in exactly the
 * order writeToParcel writes them. A new field must be added at the same position in both, or
 * every later field is read from shifted data. CREATOR comes from FolderInfoCreator.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.FolderInfoCreator;

/**
 * The content of a folder resource (catalogue 100000017): its id, name and share type, the number
 * of items in it and, for folders of an app, the address opened when it has no sub-items.
 */
public class FolderInfo implements Parcelable {

    /**
     * Android finds this static field by name when unparcelling.
     */
    public static final Parcelable.Creator<FolderInfo> CREATOR = new FolderInfoCreator();

    /**
     * A long, written with writeLong and read with readLong; changing its type on one side only
     * would misalign every field after it.
     */
    private long cfid;
    private String folderName;
    private int shareType;
    private int subsCount;
    private String logopath;
    private String cpi;
    private String uid;
    private int hasSubItem;
    /**
     * Kept as an int flag rather than a boolean, and parcelled with writeInt and readInt.
     */
    private int useClientTool;
    private String resurl;

    public FolderInfo() {
    }

    public FolderInfo(Parcel in) {
        cfid = in.readLong();
        folderName = in.readString();
        shareType = in.readInt();
        subsCount = in.readInt();
        logopath = in.readString();
        cpi = in.readString();
        uid = in.readString();
        hasSubItem = in.readInt();
        useClientTool = in.readInt();
        resurl = in.readString();
    }

    public long getCfid() {
        return cfid;
    }

    public void setCfid(long cfid) {
        this.cfid = cfid;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getSubsCount() {
        return subsCount;
    }

    public void setSubsCount(int subsCount) {
        this.subsCount = subsCount;
    }

    public String getLogopath() {
        return logopath;
    }

    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }

    public String getCpi() {
        return cpi;
    }

    public void setCpi(String cpi) {
        this.cpi = cpi;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getHasSubItem() {
        return hasSubItem;
    }

    public void setHasSubItem(int hasSubItem) {
        this.hasSubItem = hasSubItem;
    }

    public int getUseClientTool() {
        return useClientTool;
    }

    public void setUseClientTool(int useClientTool) {
        this.useClientTool = useClientTool;
    }

    public String getResurl() {
        return resurl;
    }

    public void setResurl(String resurl) {
        this.resurl = resurl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cfid);
        dest.writeString(folderName);
        dest.writeInt(shareType);
        dest.writeInt(subsCount);
        dest.writeString(logopath);
        dest.writeString(cpi);
        dest.writeString(uid);
        dest.writeInt(hasSubItem);
        dest.writeInt(useClientTool);
        dest.writeString(resurl);
    }
}
