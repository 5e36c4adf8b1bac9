/*
 * Parcelable panorama picture holding its id, its image url and its hotspot list. The list is
 * parceled as a typed list through AreaData.CREATOR, so each area goes through AreaData's own
 * parcel code.
 */
package com.elnoren.mobile.vr.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.vr.parcel.VrPicDataCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One panorama picture of a VR tour: its image and the hotspot areas on it.
 */
public class VrPicData implements Parcelable {

    public static final Creator<VrPicData> CREATOR = new VrPicDataCreator();

    private int id;
    private String imgUrl;
    private List<AreaData> areas;

    public VrPicData() {
    }

    public VrPicData(Parcel in) {
        id = in.readInt();
        imgUrl = in.readString();
        // A fresh list is filled here, so an unparceled picture never has null areas, unlike one
        // made with the no-arg constructor.
        areas = new ArrayList<>();
        in.readTypedList(areas, AreaData.CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<AreaData> getAreas() {
        return areas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imgUrl);
        dest.writeTypedList(areas);
    }
}
