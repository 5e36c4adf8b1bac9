/*
 * Rebuilds ClazzItem objects from a Parcel by passing the parcel to ClazzItem's own constructor,
 * and allocates typed arrays for unparcelling.
 */
package app.course.header;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.view.ClazzItem;

public final class ClazzItemCreator implements Parcelable.Creator<ClazzItem> {

    @Override
    public ClazzItem createFromParcel(Parcel source) {
        return new ClazzItem(source);
    }

    @Override
    public ClazzItem[] newArray(int size) {
        return new ClazzItem[size];
    }

}
