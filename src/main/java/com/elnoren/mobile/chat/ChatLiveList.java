/*
 * Wraps the list of live entries so that it can be passed as one Parcelable.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

import chat.info.ChatLiveListCreator;

/**
 * The lives going on in a chat, as the server lists them.
 */
public class ChatLiveList implements Parcelable {

    public static final Parcelable.Creator<ChatLiveList> CREATOR = new ChatLiveListCreator();

    private List<ChatLiveInfo2> liveList;

    public ChatLiveList() {
    }

    public ChatLiveList(Parcel in) {
        // Pairs with writeTypedList: each element is written without its class name and rebuilt by
        // ChatLiveInfo2.CREATOR. A null list is written as a count of -1 and comes back null.
        liveList = in.createTypedArrayList(ChatLiveInfo2.CREATOR);
    }

    public List<ChatLiveInfo2> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<ChatLiveInfo2> liveList) {
        this.liveList = liveList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(liveList);
    }
}
