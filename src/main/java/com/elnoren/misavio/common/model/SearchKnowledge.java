/*
 * Holds a found chapter's id and name with getters and setters and parcels them, id first and then
 * name. The Parcel constructor reads them back in that same order.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.SearchKnowledgeCreator;

/**
 * A chapter found by the course's chapter search; its id is matched against the course's own
 * chapters.
 */
public class SearchKnowledge implements Parcelable {
    public static final Parcelable.Creator<SearchKnowledge> CREATOR = new SearchKnowledgeCreator();

    private String id;
    private String name;

    public SearchKnowledge() {
    }

    /**
     * A null id or name survives the round trip as null.
     */
    public SearchKnowledge(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
