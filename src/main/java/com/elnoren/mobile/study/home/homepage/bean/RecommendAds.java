/*
 * Holds one recommended ad entry and flattens it to and from a Parcel. writeToParcel writes eight
 * fields in a fixed order, and the Parcel constructor reads them back in that same order, so
 * adding, removing or reordering a field means changing both methods together. Platform code
 * rebuilds instances through the static CREATOR field.
 */
package com.elnoren.mobile.study.home.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import recommend.repo.parcel.RecommendAdsCreator;

public class RecommendAds implements Parcelable {
    public String cellType;
    public String name;
    public String imgUrl;
    public String url;
    public String des;
    public int toolbarType;

    public int openType;

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    /**
     * cataid is written last and read last, so it stays at the tail of the parcel layout even
     * though it is declared after the accessors.
     */
    public String cataid;

    public RecommendAds() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cellType);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeString(this.des);
        dest.writeInt(this.toolbarType);
        dest.writeInt(this.openType);
        dest.writeString(this.cataid);
    }

    public RecommendAds(Parcel in) {
        this.cellType = in.readString();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.des = in.readString();
        this.toolbarType = in.readInt();
        this.openType = in.readInt();
        this.cataid = in.readString();
    }

    public static final Creator<RecommendAds> CREATOR = new RecommendAdsCreator();
}
