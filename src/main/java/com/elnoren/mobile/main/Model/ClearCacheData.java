package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import parcel.ClearCacheDataCreator;

/**
 * ClearCacheData bean, filled from the server JSON and passed between screens.
 */
public class ClearCacheData implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ClearCacheData> CREATOR = new ClearCacheDataCreator();

    private long systemSize;
    private int downloadSize;
    private boolean clearSystem;
    private boolean clearDownload;
    private String subjectCache;
    private String shelfCache;

    public ClearCacheData() {
    }

    public ClearCacheData(Parcel in) {
        systemSize = in.readLong();
        downloadSize = in.readInt();
        clearSystem = in.readByte() != 0;
        clearDownload = in.readByte() != 0;
        subjectCache = in.readString();
        shelfCache = in.readString();
    }

    public long getSystemSize() {
        return systemSize;
    }

    public void setSystemSize(long systemSize) {
        this.systemSize = systemSize;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public boolean isClearSystem() {
        return clearSystem;
    }

    public void setClearSystem(boolean clearSystem) {
        this.clearSystem = clearSystem;
    }

    public boolean isClearDownload() {
        return clearDownload;
    }

    public String getSubjectCache() {
        return subjectCache;
    }

    public String getShelfCache() {
        return shelfCache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(systemSize);
        dest.writeInt(downloadSize);
        dest.writeByte((byte) (clearSystem ? 1 : 0));
        dest.writeByte((byte) (clearDownload ? 1 : 0));
        dest.writeString(subjectCache);
        dest.writeString(shelfCache);
    }
}
