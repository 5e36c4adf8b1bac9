/*
 * Recreates the outer PPTClassResponseResult from a Parcel by handing it to the class's Parcel
 * constructor; the nested Data type has its own Creator in this package.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.PPTClassResponseResult;

public final class PPTClassResponseResultCreator implements Parcelable.Creator<PPTClassResponseResult> {
    @Override
    public PPTClassResponseResult createFromParcel(Parcel source) {
        return new PPTClassResponseResult(source);
    }

    @Override
    public PPTClassResponseResult[] newArray(int size) {
        return new PPTClassResponseResult[size];
    }
}
