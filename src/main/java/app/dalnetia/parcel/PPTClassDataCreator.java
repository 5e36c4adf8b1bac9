/*
 * Creator for the nested PPTClassResponseResult.Data type; the Data Parcel constructor decides the
 * read order, and the enclosing result type uses a different Creator.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.PPTClassResponseResult;

public final class PPTClassDataCreator implements Parcelable.Creator<PPTClassResponseResult.Data> {
    @Override
    public PPTClassResponseResult.Data createFromParcel(Parcel source) {
        return new PPTClassResponseResult.Data(source);
    }

    @Override
    public PPTClassResponseResult.Data[] newArray(int size) {
        return new PPTClassResponseResult.Data[size];
    }
}
