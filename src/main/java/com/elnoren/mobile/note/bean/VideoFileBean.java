package com.elnoren.mobile.note.bean;

import java.io.File;

/**
 * One video file on the device, with its duration in milliseconds once it has been read (0 until
 * then).
 */
public class VideoFileBean extends File {

    private int videoLength;

    public VideoFileBean(String path) {
        super(path);
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }
}
