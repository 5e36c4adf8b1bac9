/*
 * Describes one picture to forward by its local path and image URL, plus an integer needForward
 * value, and carries them as a Parcelable in a fixed order: path, URL, then the int.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.ForwardPictureInfoCreator;

public class ForwardPictureInfo implements Parcelable {

    public String localPath;
    public String imgUrl; 
    /**
     * Objects made with the no-argument constructor start at 1; the Parcel constructor replaces
     * this with whatever value was written, including 0.
     */
    public int needForward = 1;
    
    public ForwardPictureInfo() { 
    }
    
    public static final Creator<ForwardPictureInfo> CREATOR = new ForwardPictureInfoCreator();

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocalPath() {
        return localPath;
    }


    public int getNeedForward() {
        return needForward;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public void setNeedForward(int needForward) {
        this.needForward = needForward;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(imgUrl);
        dest.writeInt(needForward);
    }
    
    public ForwardPictureInfo(Parcel in){
        localPath = in.readString();
        imgUrl = in.readString();
        needForward = in.readInt();
    }

}
