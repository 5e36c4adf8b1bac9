/*
 * Parcelable record for one cloud-disk entry, with identifiers, size and dates kept as strings,
 * two flags, share info and a parent folder. writeToParcel and the Parcel constructor move the
 * same nineteen fields in the same order. The transient fields subList, parent and downUrl are not
 * written, so they come back null after a round trip. CloudListResponse reads lists of these
 * records through CREATOR.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.DalneTiaFile1Creator;

import java.util.List;

public class DalneTiaFile1 implements Parcelable {
    public static enum FOLDER_TYPE{
        RES_TYPE_YUNPAN_FOLDER,
        //个人云盘自由空间读写文件夹
        RES_TYPE_YUNPAN_SHARED_RWFOLDER,
        //资源共享文件夹
        SHARE_FOLDER_RW
    }

    public static enum RES_TYPE{
        SPEED_CLASS
    }

    public String puid;
    /**
     * Kept as a string; code that needs a number has to parse it.
     */
    public String size;
    public String uploadDate;
    public String crc;
    /**
     * Written as a byte, 1 or 0, and read back as true for any nonzero byte; isempty uses the same
     * encoding.
     */
    public boolean isfile;
    public String name;
    public String resid;
    public String objectId;
    public String parentPath;
    public boolean isempty;
    public String suffix;
    public String thumbnail;
    public FolderShare shareInfo;
    /**
     * Parceled in full, so each ancestor in the chain is written inside this record and the parcel
     * grows with the chain's depth.
     */
    public DalneTiaFile1 parentFolder;
    public String local_path;
    public String preview;
    public String restype;
    public String filetype;
    /**
     * transient excludes these from Java serialization, and writeToParcel skips them too, so
     * subList, parent and downUrl are lost whenever the object crosses a parcel. parent is
     * separate from the parceled parentFolder.
     */
    public transient List<DalneTiaFile1> subList;
    public transient DalneTiaFile1 parent;
    public String filepath;
    public transient String downUrl;
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public DalneTiaFile1 getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(DalneTiaFile1 parentFolder) {
        this.parentFolder = parentFolder;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public boolean isIsfile() {
        return isfile;
    }

    public void setIsfile(boolean isfile) {
        this.isfile = isfile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }


    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public boolean isIsempty() {
        return isempty;
    }

    public void setIsempty(boolean isempty) {
        this.isempty = isempty;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public FolderShare getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(FolderShare shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public List<DalneTiaFile1> getSubList() {
        return subList;
    }

    public void setSubList(List<DalneTiaFile1> subList) {
        this.subList = subList;
    }

    public DalneTiaFile1 getParent() {
        return parent;
    }

    public void setParent(DalneTiaFile1 parent) {
        this.parent = parent;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format. Any change must be made the same way in
        // DalneTiaFile1(Parcel).
        dest.writeString(this.puid);
        dest.writeString(this.size);
        dest.writeString(this.uploadDate);
        dest.writeString(this.crc);
        dest.writeByte(this.isfile ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.resid);
        dest.writeString(this.objectId);
        dest.writeString(this.parentPath);
        dest.writeByte(this.isempty ? (byte) 1 : (byte) 0);
        dest.writeString(this.suffix);
        dest.writeString(this.thumbnail);
        // Nested parcelables are stored with their class name, which is why the reader passes a
        // class loader able to resolve it.
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeParcelable(this.parentFolder, flags);
        dest.writeString(this.local_path);
        dest.writeString(this.preview);
        dest.writeString(this.restype);
        dest.writeString(this.filetype);
        dest.writeString(this.filepath);
    }

    public DalneTiaFile1() {
    }

    /**
     * Reads fields in the exact sequence of writeToParcel; a single mismatch shifts every later
     * read and scrambles the rest of the record.
     */
    public DalneTiaFile1(Parcel in) {
        this.puid = in.readString();
        this.size = in.readString();
        this.uploadDate = in.readString();
        this.crc = in.readString();
        this.isfile = in.readByte() != 0;
        this.name = in.readString();
        this.resid = in.readString();
        this.objectId = in.readString();
        this.parentPath = in.readString();
        this.isempty = in.readByte() != 0;
        this.suffix = in.readString();
        this.thumbnail = in.readString();
        this.shareInfo = in.readParcelable(FolderShare.class.getClassLoader());
        // Recursively rebuilds the whole parentFolder chain; the transient parent link is not
        // restored.
        this.parentFolder = in.readParcelable(DalneTiaFile1.class.getClassLoader());
        this.local_path = in.readString();
        this.preview = in.readString();
        this.restype = in.readString();
        this.filetype = in.readString();
        this.filepath = in.readString();
    }

    /**
     * CloudListResponse decodes its data list through this creator, so replacing it changes how
     * that list is read as well.
     */
    public static final Creator<DalneTiaFile1> CREATOR = new DalneTiaFile1Creator();
}
