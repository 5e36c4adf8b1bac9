package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.TeachPlanCreator;
import java.io.Serializable;

/**
 * TeachPlan bean, passed between screens.
 */
public class TeachPlan implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<TeachPlan> CREATOR = new TeachPlanCreator();


    public TeachPlan() {
    }

    public TeachPlan(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
