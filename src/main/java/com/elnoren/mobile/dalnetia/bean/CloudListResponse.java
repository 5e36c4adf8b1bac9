/*
 * Parcelable listing response made of the base response fields, then a current directory string,
 * then a list of DalneTiaFile1 entries, then an optional FolderShare.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudListResponseCreator;

import java.util.List;

public class CloudListResponse extends CloudBaseResponse implements Parcelable {
    public String curDir;
    /**
     * A null list is written by writeTypedList as a negative count, and createTypedArrayList turns
     * that back into null, so null and empty lists stay distinct.
     */
    public List<DalneTiaFile1> data;
    public FolderShare shareInfo;

    public String getCurDir() {
        return curDir;
    }

    public List<DalneTiaFile1> getData() {
        return data;
    }

    public FolderShare getShareInfo() {
        return shareInfo;
    }

    public void setCurDir(String curDir) {
        this.curDir = curDir;
    }

    public void setData(List<DalneTiaFile1> data) {
        this.data = data;
    }

    public void setShareInfo(FolderShare shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.curDir);
        // A typed list does not store the class name of each element. It is read back with
        // DalneTiaFile1.CREATOR.
        dest.writeTypedList(this.data);
        // Written last and read last; any new field inserted between curDir and shareInfo needs
        // the same slot in CloudListResponse(Parcel).
        dest.writeParcelable(this.shareInfo, flags);
    }

    public CloudListResponse() {
    }

    public CloudListResponse(Parcel in) {
        super(in);
        this.curDir = in.readString();
        this.data = in.createTypedArrayList(DalneTiaFile1.CREATOR);
        this.shareInfo = in.readParcelable(FolderShare.class.getClassLoader());
    }

    public static final Creator<CloudListResponse> CREATOR = new CloudListResponseCreator();

}
