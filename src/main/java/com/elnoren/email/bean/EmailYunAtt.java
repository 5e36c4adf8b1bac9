/*
 * Carries one chosen cloud-disk file as three strings that travel between screens through
 * Android's Parcel mechanism. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. CREATOR is the hook Android uses to rebuild single instances and arrays on the
 * receiving side.
 */
package com.elnoren.email.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud-disk file picked as a mail attachment: its size, its resid (kept as the remote URL) and
 * its name. Passed from the cloud picker to the mail editor in a parcelable list.
 */
public class EmailYunAtt implements Parcelable {
    public String attachSize;
    public String remoteURl;
    public String attachName;

    public EmailYunAtt() {
    }

    /**
     * Reads in the order writeToParcel writes: size, remote, name. Changing one order without the
     * other would swap fields on arrival.
     */
    protected EmailYunAtt(Parcel in) {
        attachSize = in.readString();
        remoteURl = in.readString();
        attachName = in.readString();
    }

    public String getAttachSize() {
        return attachSize;
    }

    public void setAttachSize(String attachSize) {
        this.attachSize = attachSize;
    }

    public String getRemoteURl() {
        return remoteURl;
    }

    public void setRemoteURl(String remoteURl) {
        this.remoteURl = remoteURl;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachSize);
        dest.writeString(remoteURl);
        dest.writeString(attachName);
    }

    public static final Creator<EmailYunAtt> CREATOR = new Creator<EmailYunAtt>() {
        @Override
        public EmailYunAtt createFromParcel(Parcel in) {
            return new EmailYunAtt(in);
        }

        @Override
        public EmailYunAtt[] newArray(int size) {
            return new EmailYunAtt[size];
        }
    };
}
