/*
 * Records the outcome of one cookie reset as six flags plus a long time and a date string, and
 * carries that record only as a Parcel, since it does not implement Serializable. The fields are
 * public and are also reachable through getters and setters. writeToParcel and the Parcel
 * constructor share one layout: the six flags in declaration order, then time, then date.
 */
package com.elnoren.study.account.old;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.cookie.CookieResetInfoCreator;

/**
 * What happened when the WebView cookie files were reset: which existed, could be read or written, were deleted, and when.
 */
public class CookieResetInfo implements Parcelable {
    public boolean cookiesExist;
    public boolean cookiesCanRead;
    public boolean cookiesCanWrite;
    public boolean cookiesDeleted;
    public boolean cookiesJournalExist;
    public boolean cookiesJournalDeleted;
    public long time;
    public String date;

    public static final Parcelable.Creator<CookieResetInfo> CREATOR = new CookieResetInfoCreator();

    public CookieResetInfo() {
    }

    public CookieResetInfo(Parcel in) {
        // Each flag comes back true for any nonzero byte; writeToParcel only ever writes 1 or 0.
        cookiesExist = in.readByte() != 0;
        cookiesCanRead = in.readByte() != 0;
        cookiesCanWrite = in.readByte() != 0;
        cookiesDeleted = in.readByte() != 0;
        cookiesJournalExist = in.readByte() != 0;
        cookiesJournalDeleted = in.readByte() != 0;
        // The long is read only after all six flags, as it was written; one flag read too many or
        // too few would shift it and the date after it.
        time = in.readLong();
        date = in.readString();
    }

    public boolean isCookiesExist() {
        return cookiesExist;
    }

    public void setCookiesExist(boolean cookiesExist) {
        this.cookiesExist = cookiesExist;
    }

    public boolean isCookiesCanRead() {
        return cookiesCanRead;
    }

    public void setCookiesCanRead(boolean cookiesCanRead) {
        this.cookiesCanRead = cookiesCanRead;
    }

    public boolean isCookiesCanWrite() {
        return cookiesCanWrite;
    }

    public void setCookiesCanWrite(boolean cookiesCanWrite) {
        this.cookiesCanWrite = cookiesCanWrite;
    }

    public boolean isCookiesDeleted() {
        return cookiesDeleted;
    }

    public void setCookiesDeleted(boolean cookiesDeleted) {
        this.cookiesDeleted = cookiesDeleted;
    }

    public boolean isCookiesJournalExist() {
        return cookiesJournalExist;
    }

    public void setCookiesJournalExist(boolean cookiesJournalExist) {
        this.cookiesJournalExist = cookiesJournalExist;
    }

    public boolean isCookiesJournalDeleted() {
        return cookiesJournalDeleted;
    }

    public void setCookiesJournalDeleted(boolean cookiesJournalDeleted) {
        this.cookiesJournalDeleted = cookiesJournalDeleted;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 for true and 0 for false; for example cookiesExist true and
        // cookiesDeleted false put 1 and 0 in those two places.
        dest.writeByte((byte) (cookiesExist ? 1 : 0));
        dest.writeByte((byte) (cookiesCanRead ? 1 : 0));
        dest.writeByte((byte) (cookiesCanWrite ? 1 : 0));
        dest.writeByte((byte) (cookiesDeleted ? 1 : 0));
        dest.writeByte((byte) (cookiesJournalExist ? 1 : 0));
        dest.writeByte((byte) (cookiesJournalDeleted ? 1 : 0));
        dest.writeLong(time);
        dest.writeString(date);
    }
}
