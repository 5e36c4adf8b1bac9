/*
 * Carries no data. The Parcel constructor reads nothing and writeToParcel writes nothing, so every
 * parcelled copy is an empty instance. Any field added later needs both sides changed.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.creator.NoteResourceCreator;

/**
 * 笔记资源列表的一行（NoteResourceAdapter 只按行数出行，不绑数据）。
 */
public class NoteResource implements Parcelable {
    public static final Parcelable.Creator<NoteResource> CREATOR = new NoteResourceCreator();

    public NoteResource() {
    }

    public NoteResource(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
