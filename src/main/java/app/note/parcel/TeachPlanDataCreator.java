/*
 * Turns a Parcel back into TeachPlanData using its own constructor, and supplies TeachPlanData
 * arrays of a given length, entries null.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.TeachPlanData;

public final class TeachPlanDataCreator implements Parcelable.Creator<TeachPlanData> {
    @Override
    public TeachPlanData createFromParcel(Parcel source) {
        return new TeachPlanData(source);
    }

    @Override
    public TeachPlanData[] newArray(int size) {
        return new TeachPlanData[size];
    }
}
