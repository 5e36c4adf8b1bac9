/*
 * Unmarshals MoocParam from a Parcel through its Parcel constructor and creates MoocParam arrays
 * of the requested length.
 */
package app.flower.score.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocParam;

public final class ParamCreator implements Parcelable.Creator<MoocParam> {
    @Override
    public MoocParam createFromParcel(Parcel source) {
        return new MoocParam(source);
    }

    @Override
    public MoocParam[] newArray(int size) {
        return new MoocParam[size];
    }
}
