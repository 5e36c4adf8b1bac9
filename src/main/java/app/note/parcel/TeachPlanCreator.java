/*
 * Rebuilds TeachPlan from a Parcel through TeachPlan's Parcel constructor; newArray gives a
 * TeachPlan array of the asked size.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.TeachPlan;

public final class TeachPlanCreator implements Parcelable.Creator<TeachPlan> {
    @Override
    public TeachPlan createFromParcel(Parcel source) {
        return new TeachPlan(source);
    }

    @Override
    public TeachPlan[] newArray(int size) {
        return new TeachPlan[size];
    }
}
