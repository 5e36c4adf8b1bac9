/*
 * Holds one red paper record as six strings (the giver's uid, puid, name and photo, plus the fee
 * and the dstime), passed between components as a Parcelable. TorviLinListActivity parses pages of
 * these from the server, collects their uids for FlowerHelper, and builds a person page or a
 * friend request from uid, puid, name and photo.
 */
package com.elnoren.mobile.torvilin;

import android.os.Parcel;
import android.os.Parcelable;

import app.torvilin.view.TorviLinCreator;

/**
 * One reward (red paper) given to a user or a post: who gave it (uid, puid, name, photo), how much
 * (fee) and when (dstime, as the server writes it).
 */
public class TorviLin implements Parcelable {
    public static final Parcelable.Creator<TorviLin> CREATOR = new TorviLinCreator();

    private String uid;
    private String puid;
    private String name;
    private String photo;
    /**
     * fee and dstime stay as the server's text; nothing here parses them as numbers or dates.
     */
    private String fee;
    private String dstime;

    public TorviLin() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them; a change to one side must be
     * mirrored in the other.
     */
    public TorviLin(Parcel in) {
        uid = in.readString();
        puid = in.readString();
        name = in.readString();
        photo = in.readString();
        fee = in.readString();
        dstime = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDstime() {
        return dstime;
    }

    public void setDstime(String dstime) {
        this.dstime = dstime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(fee);
        dest.writeString(dstime);
    }
}
