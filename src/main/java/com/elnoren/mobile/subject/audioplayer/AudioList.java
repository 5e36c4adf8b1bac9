/*
 * Carries a playlist between components as a Parcelable: its title, the index of the audio to
 * start with, an int sourceType, a playlist string and the list of SubjectAudioProfile items.
 * writeToParcel and the Parcel constructor use one field order, with the list written last as a
 * typed list.
 */
package com.elnoren.mobile.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.subject.audioplayer.AudioListCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist as the page sends it: its title, the audios, which one plays first, where they come
 * from (sourceType) and the address of the full playlist to load.
 */
public class AudioList implements Parcelable {
    public String title;
    /**
     * Position in list of the audio to start with, carried as given with no range check.
     */
    public int activeIndex;
    public int sourceType;
    public String playlist;
    public List<SubjectAudioProfile> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getPlaylist() {
        return playlist;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public List<SubjectAudioProfile> getList() {
        return list;
    }

    public void setList(List<SubjectAudioProfile> list) {
        this.list = list;
    }

    public static final Parcelable.Creator<AudioList> CREATOR = new AudioListCreator();

    public AudioList() {
    }

    /**
     * Reads title, activeIndex, sourceType, playlist and list, the order writeToParcel uses.
     */
    public AudioList(Parcel in) {
        this.title = in.readString();
        this.activeIndex = in.readInt();
        this.sourceType = in.readInt();
        this.playlist = in.readString();
        // A new ArrayList is made first because readTypedList fills an existing list with items
        // built by SubjectAudioProfile.CREATOR, so list is never null after reading.
        this.list = new ArrayList<>();
        in.readTypedList(this.list, SubjectAudioProfile.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(activeIndex);
        dest.writeInt(sourceType);
        dest.writeString(playlist);
        // writeTypedList writes each item without its class name, so the reader must use the
        // matching CREATOR, as the constructor does.
        dest.writeTypedList(list);
    }
}
