/*
 * Describes one video in a series as a Parcelable: its ids, name, playback and cover URLs, clarity
 * options, subtitle link and a current-play value. The Parcel constructor and writeToParcel must
 * handle all eleven values in one fixed order: videoId, videoName, peaker, videoUrl, clarityList,
 * coverUrl, m3u8Url, seriesId, currentPlay, abstractInfo, subtitleUrl. This order differs from the
 * order the fields are declared in. CREATOR comes from VideoSeriesItemCreator.
 */
package com.elnoren.mobile.player.web.model;

import android.os.Parcel;
import android.os.Parcelable;

import player.series.VideoSeriesItemCreator;

import com.elnoren.videoplayer.model.ClarityItem;

import java.util.List;

public class VideoSeriesItem implements Parcelable {

    public VideoSeriesItem() {
    }
    /**
     * Each read must match the type and position of the corresponding write in writeToParcel. Most
     * values are strings, so a misplaced read usually shifts strings into the wrong fields rather
     * than throwing. Misreading the typed list or the int breaks every read that follows.
     */
    public VideoSeriesItem(Parcel in) {
        videoId = in.readString();
        videoName = in.readString();
        peaker = in.readString();
        videoUrl = in.readString();
        // Pairs with writeTypedList. Each element is rebuilt through ClarityItem.CREATOR, and a
        // list written as null comes back as null, not as an empty list.
        clarityList = in.createTypedArrayList(ClarityItem.CREATOR);
        coverUrl = in.readString();
        m3u8Url = in.readString();
        seriesId = in.readString();
        currentPlay = in.readInt();
        abstractInfo = in.readString();
        subtitleUrl = in.readString();
    }

    /**
     * Starts at 0 for items built with the no-argument constructor. The Parcel constructor
     * overwrites it with the parcelled value.
     */
    public int currentPlay = 0;

    public String seriesId;
    public String videoId;
    public String videoName;
    public String peaker;
    public String videoUrl;
    public List<ClarityItem> clarityList;
    public String coverUrl;
    public String m3u8Url;
    public String abstractInfo;
    public String subtitleUrl;

    public static final Creator<VideoSeriesItem> CREATOR = new VideoSeriesItemCreator();

    public String getAbstractInfo() {
        return abstractInfo;
    }

    public List<ClarityItem> getClarityList() {
        return clarityList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCurrentPlay() {
        return currentPlay;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public String getPeaker() {
        return peaker;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAbstractInfo(String abstractInfo) {
        this.abstractInfo = abstractInfo;
    }

    public void setClarityList(List<ClarityItem> clarityList) {
        this.clarityList = clarityList;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentPlay(int currentPlay) {
        this.currentPlay = currentPlay;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setPeaker(String peaker) {
        this.peaker = peaker;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoName);
        dest.writeString(peaker);
        dest.writeString(videoUrl);
        // Writes a count followed by each ClarityItem, so the list's element type must itself be
        // Parcelable. A null list is written as a marker that the reader turns back into null.
        dest.writeTypedList(clarityList);
        dest.writeString(coverUrl);
        dest.writeString(m3u8Url);
        dest.writeString(seriesId);
        // The only int among the fields, placed between seriesId and abstractInfo. The read at the
        // same spot must use readInt.
        dest.writeInt(currentPlay);
        dest.writeString(abstractInfo);
        dest.writeString(subtitleUrl);
    }
}
