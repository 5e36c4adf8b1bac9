/*
 * Top-level parcelable bundle made of a list of Ad entries, a Rights object, a CurUserConfig and a
 * version string. writeToParcel and the Parcel constructor walk these four fields in the same
 * order, and each nested object is handled by its own parcel code.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.DoodleDataCreator;

import java.util.List;

public class DoodleData implements Parcelable {
    public List<Ad> ad;
    public Rights rights;
    public CurUserConfig curUserConfig;
    public String version;

    public DoodleData(Parcel in) {
        // createTypedArrayList pairs with writeTypedList below. It rebuilds each element through
        // Ad.CREATOR and yields null when a null list was written.
        ad = in.createTypedArrayList(Ad.CREATOR);
        rights = in.readParcelable(Rights.class.getClassLoader());
        curUserConfig = in.readParcelable(CurUserConfig.class.getClassLoader());
        version = in.readString();
    }

    public static final Parcelable.Creator<DoodleData> CREATOR = new DoodleDataCreator();

    public List<Ad> getAd() {
        return ad;
    }

    public CurUserConfig getCurUserConfig() {
        return curUserConfig;
    }

    public Rights getRights() {
        return rights;
    }

    public String getVersion() {
        return version;
    }

    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }

    public void setCurUserConfig(CurUserConfig curUserConfig) {
        this.curUserConfig = curUserConfig;
    }

    public void setRights(Rights rights) {
        this.rights = rights;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A typed list does not store a class name for each item, which is why the reader must be
        // given Ad.CREATOR explicitly.
        dest.writeTypedList(ad);
        dest.writeParcelable(rights, flags);
        dest.writeParcelable(curUserConfig, flags);
        dest.writeString(version);
    }
}
