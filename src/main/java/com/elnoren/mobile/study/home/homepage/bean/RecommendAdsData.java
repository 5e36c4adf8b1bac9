/*
 * Wraps a list of ads and an isSearch flag so they can be parceled. isSearch is written before the
 * list and must be read first. The list is rebuilt element by element with RecommendAds.CREATOR,
 * so each element follows that class's own field order.
 */
package com.elnoren.mobile.study.home.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import recommend.repo.parcel.RecommendAdsDataCreator;

import java.util.List;

public class RecommendAdsData implements Parcelable {
    public List<RecommendAds> adsList;
    public int isSearch;

    public RecommendAdsData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isSearch);
        dest.writeTypedList(this.adsList);
    }

    public RecommendAdsData(Parcel in) {
        this.isSearch = in.readInt();
        this.adsList = in.createTypedArrayList(RecommendAds.CREATOR);
    }

    public static final Parcelable.Creator<RecommendAdsData> CREATOR = new RecommendAdsDataCreator();
}
