/*
 * Carries the totals and choices of a cache-clearing pass across parcels and Java serialization:
 * two sizes, two clear flags and three ClearCacheItem groups. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: two longs, two flag bytes, then the
 * course, subject and shelf items. A change to one side needs the same change to the other, or
 * every later field is misread.
 */
package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import parcel.ClearCacheDataCreator;

/**
 * ClearCacheData bean, filled from the server JSON and passed between screens.
 */
public class ClearCacheData implements Parcelable, Serializable {

    /**
     * Java serialization of this class also requires ClearCacheItem to be Serializable, which it
     * is.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds an instance from
     * a parcel.
     */
    public static final Parcelable.Creator<ClearCacheData> CREATOR = new ClearCacheDataCreator();

    private long systemSize;
    private long downloadSize;
    private boolean clearSystem;
    private boolean clearDownload;
    private ClearCacheItem courseCache;
    private ClearCacheItem subjectCache;
    private ClearCacheItem shelfCache;

    public ClearCacheData() {
    }

    /**
     * Used when unparceling; the reads must follow the order of writeToParcel.
     */
    public ClearCacheData(Parcel in) {
        systemSize = in.readLong();
        downloadSize = in.readLong();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads as true.
        clearSystem = in.readByte() != 0;
        clearDownload = in.readByte() != 0;
        // Each nested item is read with ClearCacheItem's class loader, and an item written as null
        // comes back as null.
        courseCache = in.readParcelable(ClearCacheItem.class.getClassLoader());
        subjectCache = in.readParcelable(ClearCacheItem.class.getClassLoader());
        shelfCache = in.readParcelable(ClearCacheItem.class.getClassLoader());
    }

    public long getSystemSize() {
        return systemSize;
    }

    public void setSystemSize(long systemSize) {
        this.systemSize = systemSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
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

    public void setClearDownload(boolean clearDownload) {
        this.clearDownload = clearDownload;
    }

    public ClearCacheItem getCourseCache() {
        return courseCache;
    }

    public void setCourseCache(ClearCacheItem courseCache) {
        this.courseCache = courseCache;
    }

    public ClearCacheItem getSubjectCache() {
        return subjectCache;
    }

    public void setSubjectCache(ClearCacheItem subjectCache) {
        this.subjectCache = subjectCache;
    }

    public ClearCacheItem getShelfCache() {
        return shelfCache;
    }

    public void setShelfCache(ClearCacheItem shelfCache) {
        this.shelfCache = shelfCache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(systemSize);
        dest.writeLong(downloadSize);
        dest.writeByte((byte) (clearSystem ? 1 : 0));
        dest.writeByte((byte) (clearDownload ? 1 : 0));
        // writeParcelable also writes the class name so that readParcelable can rebuild the item,
        // and a null item is written as a null marker.
        dest.writeParcelable(courseCache, flags);
        dest.writeParcelable(subjectCache, flags);
        dest.writeParcelable(shelfCache, flags);
    }
}
