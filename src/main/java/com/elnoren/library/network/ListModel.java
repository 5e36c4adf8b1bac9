/*
 * Carries one page across a Parcel: writeToParcel writes page, pageCount, allCount and then the
 * list with writeList. The Parcel constructor reads them in that same order, so both must change
 * together.
 */
package com.elnoren.library.network;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.resource.ListModelCreator;

import java.util.ArrayList;

/**
 * One page of a list answer: the rows, their total count and the page they came from.
 */
public class ListModel<T> implements Parcelable {
    public int page;
    public int pageCount;
    public int allCount;
    public ArrayList<T> list;

    public static final Parcelable.Creator<ListModel> CREATOR = new ListModelCreator();

    public ListModel() {
    }

    @SuppressWarnings("unchecked")
    public ListModel(Parcel in) {
        page = in.readInt();
        pageCount = in.readInt();
        allCount = in.readInt();
        // Rows must be types Parcel can write. A null list is written as null and comes back as
        // null, and the rows are cast to T without a check.
        list = in.readArrayList(ListModel.class.getClassLoader());
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(pageCount);
        dest.writeInt(allCount);
        dest.writeList(list);
    }
}
