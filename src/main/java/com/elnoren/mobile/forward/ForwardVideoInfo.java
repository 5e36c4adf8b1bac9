/*
 * Describes one video to forward by three strings, a local path, an image URL and a thumbnail URL,
 * and carries them as a Parcelable.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.forward.ForwardVideoInfoCreator;

public class ForwardVideoInfo implements Parcelable{

    public String localPath;
    public String imgUrl;
    public String thumbnailUrl;
    
    public ForwardVideoInfo() { 
    } 
    
    public static final Creator<ForwardVideoInfo> CREATOR = new ForwardVideoInfoCreator();

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(imgUrl);
        dest.writeString(thumbnailUrl);
    }
    
    public ForwardVideoInfo(Parcel in){
        localPath = in.readString();
        imgUrl = in.readString();
        thumbnailUrl = in.readString();
    }
}
