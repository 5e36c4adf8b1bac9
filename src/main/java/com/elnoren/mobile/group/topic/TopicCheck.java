/*
 * A Topic subtype with no fields of its own, so its parcel form is exactly Topic's. The Parcel
 * constructor defers wholly to Topic, and CREATOR lets Android rebuild the object as a TopicCheck.
 */
package com.elnoren.mobile.group.topic;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.topic.ui.TopicCheckCreator;

import com.elnoren.mobile.group.Topic;

/**
 * A topic waiting for review in a group: the same fields as a topic, listed on the check screen
 * until it is released or deleted.
 */
public class TopicCheck extends Topic {

    public static final Parcelable.Creator<TopicCheck> CREATOR = new TopicCheckCreator();

    public TopicCheck() {
    }

    public TopicCheck(Parcel in) {
        super(in);
    }
}
