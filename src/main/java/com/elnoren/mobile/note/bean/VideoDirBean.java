package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.parcel.VideoDirBeanCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder on the device that holds videos, with the videos found in it.
 */
public class VideoDirBean implements Parcelable {

    public static final Parcelable.Creator<VideoDirBean> CREATOR = new VideoDirBeanCreator();

    private File dir;
    private List<VideoFileBean> videoList = new ArrayList<>();

    public VideoDirBean(File dir) {
        this.dir = dir;
    }

    public VideoDirBean(Parcel in) {
        dir = new File(in.readString());
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            VideoFileBean video = new VideoFileBean(in.readString());
            video.setVideoLength(in.readInt());
            videoList.add(video);
        }
    }

    public File getDir() {
        return dir;
    }

    public List<VideoFileBean> getVideoList() {
        return videoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dir.getPath());
        dest.writeInt(videoList.size());
        for (VideoFileBean video : videoList) {
            dest.writeString(video.getPath());
            dest.writeInt(video.getVideoLength());
        }
    }
}
