/*
 * A small mutable record of one permission switch, parceled as id, title and status in that order.
 * Its CREATOR comes from a separate class, and the Parcel constructor reads the three fields back.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.AuthoritySettingCreator;

/**
 * One switch of a course's permission settings: its id, the title shown beside it and whether it
 * is on (status 1) or off.
 */
public class AuthoritySetting implements Parcelable {

    public static final Parcelable.Creator<AuthoritySetting> CREATOR = new AuthoritySettingCreator();

    private int id;
    private String title;
    /**
     * A fresh instance holds 0, which by the rule above counts as off.
     */
    private int status;

    public AuthoritySetting() {
    }

    /**
     * Reads int, string, int to mirror writeToParcel; any reordering must change both sides.
     */
    public AuthoritySetting(Parcel in) {
        id = in.readInt();
        title = in.readString();
        status = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(status);
    }
}
