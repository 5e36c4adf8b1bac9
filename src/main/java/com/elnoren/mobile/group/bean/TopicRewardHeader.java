/*
 * Parcelable wrapper of a single TopicBody, so the header row can be kept in a Bundle or passed
 * between components. writeToParcel and the protected Parcel constructor handle exactly that one
 * value, and CREATOR rebuilds it.
 */
package com.elnoren.mobile.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicBody;

/**
 * The row above a topic's replies (reply count, praise and score); it carries the topic body.
 */
public class TopicRewardHeader implements Parcelable {
    private TopicBody topicBody;

    public TopicRewardHeader() {
    }

    protected TopicRewardHeader(Parcel in) {
        // The TopicBody class loader is needed to find that Parcelable's CREATOR; a null body that
        // was written out comes back as null.
        topicBody = in.readParcelable(TopicBody.class.getClassLoader());
    }

    public TopicBody getTopicBody() {
        return topicBody;
    }

    public void setTopicBody(TopicBody topicBody) {
        this.topicBody = topicBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topicBody, flags);
    }

    public static final Creator<TopicRewardHeader> CREATOR = new Creator<TopicRewardHeader>() {
        @Override
        public TopicRewardHeader createFromParcel(Parcel in) {
            return new TopicRewardHeader(in);
        }

        @Override
        public TopicRewardHeader[] newArray(int size) {
            return new TopicRewardHeader[size];
        }
    };
}
