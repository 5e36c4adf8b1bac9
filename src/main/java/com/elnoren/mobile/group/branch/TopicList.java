/*
 * Moves the pinned and latest topics, their total count and the user's rights between components
 * as a Parcelable. The Parcel constructor must read fields in the same order writeToParcel writes
 * them: count, then list, then auth.
 */
package com.elnoren.mobile.group.branch;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.listener.TopicListCreator;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.UserAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of a group's topics (the pinned and latest ones) as the server sends it, with
 * what the current user may do in the group.
 */
public class TopicList implements Parcelable {

    public static final Parcelable.Creator<TopicList> CREATOR = new TopicListCreator();

    private int allCount;
    private List<Topic> list;
    private UserAuth userAuth;

    public TopicList() {
    }

    /**
     * Reads in the order writeToParcel wrote. The list is always a new ArrayList, so it is
     * non-null even when nothing was written for it. UserAuth's class loader is used so its
     * parcelable can be found.
     */
    public TopicList(Parcel in) {
        allCount = in.readInt();
        list = new ArrayList<>();
        in.readTypedList(list, Topic.CREATOR);
        userAuth = in.readParcelable(UserAuth.class.getClassLoader());
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<Topic> getList() {
        return list;
    }

    public void setList(List<Topic> list) {
        this.list = list;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allCount);
        dest.writeTypedList(list);
        dest.writeParcelable(userAuth, flags);
    }
}
