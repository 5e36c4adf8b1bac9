package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * Creator for DalneTiaFile1; field read order lives in the DalneTiaFile1 parcel constructor, not
 * here.
 */
public final class DalneTiaFile1Creator implements Parcelable.Creator<DalneTiaFile1> {
    @Override
    public DalneTiaFile1 createFromParcel(Parcel source) {
        return new DalneTiaFile1(source);
    }

    @Override
    public DalneTiaFile1[] newArray(int size) {
        return new DalneTiaFile1[size];
    }
}
