/*
 * Holds one watched video's id, name, cover, position and last update; the fields are public and
 * the getters and setters only read and write them, so both paths see the same value with no
 * checks.
 */
package com.elnoren.video.document;

/**
 * One watched open-course video: where it was left and when.
 */
public class VideoPlayRecordInfo {
    public String videoId;
    public String videoName;
    public String cover;
    /**
     * An int, unlike updateTime, which is a long; setPlayTime stores any value it is given,
     * negative included.
     */
    public int playTime;
    public long updateTime;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
