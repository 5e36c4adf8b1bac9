/*
 * Parcelable creator for BottomTool: createFromParcel leaves all reading to the Parcel
 * constructor, and newArray gives an array of nulls of the requested size.
 */
package app.cover.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.BottomTool;

/**
 * Rebuilds a BottomTool from its parcelled form through its Parcel constructor.
 */
public final class BottomToolCreator implements Parcelable.Creator<BottomTool> {

    @Override
    public BottomTool createFromParcel(Parcel parcel) {
        return new BottomTool(parcel);
    }

    @Override
    public BottomTool[] newArray(int size) {
        return new BottomTool[size];
    }
}
