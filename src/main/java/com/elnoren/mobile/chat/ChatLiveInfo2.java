/*
 * Holds one live stream entry: stream name, host name and icon, the viewer-list title, and a
 * nested DownloadUrl with the playback addresses. Both classes are Parcelables. The outer one
 * writes its four strings and then the nested object, and reads them back in the same order, so an
 * entry can travel in an intent together with its addresses.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import chat.info.ChatLiveInfo2Creator;
import chat.info.DownloadUrlCreator;

/**
 * A live going on in a chat: who hosts it (name, icon), what the viewer list shows as its title,
 * and the addresses to watch it from.
 */
public class ChatLiveInfo2 implements Parcelable {

    public static final Parcelable.Creator<ChatLiveInfo2> CREATOR = new ChatLiveInfo2Creator();

    private String streamName;
    private String userName;
    private String iconUrl;
    private String viewerName;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private DownloadUrl downloadUrl;

    public ChatLiveInfo2() {
    }

    public ChatLiveInfo2(Parcel in) {
        streamName = in.readString();
        userName = in.readString();
        iconUrl = in.readString();
        viewerName = in.readString();
        // The class loader of DownloadUrl is passed so that the nested class named in the parcel
        // can be found when another component reads it.
        downloadUrl = in.readParcelable(DownloadUrl.class.getClassLoader());
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public DownloadUrl getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(DownloadUrl downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamName);
        dest.writeString(userName);
        dest.writeString(iconUrl);
        dest.writeString(viewerName);
        // Writes the nested object's class name before its fields, which is why the read side
        // takes a class loader rather than a CREATOR.
        dest.writeParcelable(downloadUrl, flags);
    }

    /**
     * The addresses a live can be watched from, one per protocol.
     */
    public static class DownloadUrl implements Parcelable {

        public static final Parcelable.Creator<DownloadUrl> CREATOR = new DownloadUrlCreator();

        /**
         * The three addresses are private with getters only. Within this class only the Parcel
         * constructor assigns them, so an instance made with the no-arg constructor has all three
         * null.
         */
        private String rtmp;
        private String hls;
        private String http;

        public DownloadUrl() {
        }

        public DownloadUrl(Parcel in) {
            rtmp = in.readString();
            hls = in.readString();
            http = in.readString();
        }

        public String getRtmp() {
            return rtmp;
        }

        public String getHls() {
            return hls;
        }

        public String getHttp() {
            return http;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rtmp);
            dest.writeString(hls);
            dest.writeString(http);
        }
    }
}
