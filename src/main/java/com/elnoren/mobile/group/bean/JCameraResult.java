/*
 * Camera result passed back as a Parcelable: the mode, the picture URIs and the video URI. The
 * values are set through the full constructor and read through getters. The parcel layout is the
 * mode, the typed URI list, then the video URI.
 */
package com.elnoren.mobile.group.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the camera screen returns (extra "data"): optMode 1 with the pictures taken, or 2 with the video
 * and its thumbnail.
 */
public class JCameraResult implements Parcelable {

    public static final Parcelable.Creator<JCameraResult> CREATOR = new Parcelable.Creator<JCameraResult>() {
        @Override
        public JCameraResult createFromParcel(Parcel source) {
            return new JCameraResult(source);
        }

        @Override
        public JCameraResult[] newArray(int size) {
            return new JCameraResult[size];
        }
    };

    private int optMode;
    private List<Uri> imageUris;
    private Uri videoUri;

    public JCameraResult() {
    }

    public JCameraResult(int optMode, List<Uri> imageUris, Uri videoUri) {
        this.optMode = optMode;
        // The caller's list is stored as passed, not copied, so later changes to it show in this
        // result.
        this.imageUris = imageUris;
        this.videoUri = videoUri;
    }

    protected JCameraResult(Parcel in) {
        optMode = in.readInt();
        // createTypedArrayList mirrors writeTypedList: a null list comes back null, and each URI
        // is rebuilt with Uri.CREATOR.
        imageUris = in.createTypedArrayList(Uri.CREATOR);
        videoUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public int getOptMode() {
        return optMode;
    }

    public List<Uri> getImageUris() {
        return imageUris;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optMode);
        dest.writeTypedList(imageUris);
        dest.writeParcelable(videoUri, flags);
    }
}
