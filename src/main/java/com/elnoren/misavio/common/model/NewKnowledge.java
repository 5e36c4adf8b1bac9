/*
 * Pairs a chapter with the nodes listed under it and parcels both through Java serialization,
 * because Knowledge is Serializable but not Parcelable. Each Knowledge goes with all its fields,
 * including its nested lists and its display state.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.parcel.NewKnowledgeCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of the chapter list with the chapters shown under it.
 */
public class NewKnowledge implements Parcelable {
    public static final Parcelable.Creator<NewKnowledge> CREATOR = new NewKnowledgeCreator();

    private Knowledge group;
    /**
     * Starts as an empty list, but the Parcel constructor and setChildList can both leave it null.
     */
    private List<Knowledge> childList = new ArrayList<>();

    public NewKnowledge() {
    }

    @SuppressWarnings("unchecked")
    public NewKnowledge(Parcel in) {
        group = (Knowledge) in.readSerializable();
        childList = (List<Knowledge>) in.readSerializable();
    }

    public Knowledge getGroup() {
        return group;
    }

    public void setGroup(Knowledge group) {
        this.group = group;
    }

    public List<Knowledge> getChildList() {
        return childList;
    }

    public void setChildList(List<Knowledge> childList) {
        this.childList = childList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(group);
        // Copies into an ArrayList because writeSerializable needs a Serializable and the List
        // interface is not one; a null list is written as null.
        dest.writeSerializable(childList == null ? null : new ArrayList<>(childList));
    }
}
