/*
 * Holds a picture address and the address it links to, and moves them between screens either as a
 * Parcel, through SplashAdvertisementCreator, or by Java serialization.
 */
package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import parcel.SplashAdvertisementCreator;

/**
 * SplashAdvertisement bean: the picture the splash screen shows and the page it links to, filled
 * from the server JSON and passed between screens.
 */
public class SplashAdvertisement implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SplashAdvertisement> CREATOR = new SplashAdvertisementCreator();

    private String imgUrl;
    private String url;

    public SplashAdvertisement() {
    }

    public SplashAdvertisement(Parcel in) {
        // Reads the two strings in the order writeToParcel writes them, imgUrl then url. Parcel
        // string writes and reads carry null, so an absent address comes back null.
        imgUrl = in.readString();
        url = in.readString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(url);
    }
}
