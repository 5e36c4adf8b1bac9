/*
 * Parcelable creator for Data: each instance is rebuilt through Data's Parcel constructor, and
 * newArray returns an array of nulls of the requested size.
 */
package app.cache.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.model.Data;

public final class DataCreator implements Parcelable.Creator<Data> {

    @Override
    public Data createFromParcel(Parcel source) {
        return new Data(source);
    }

    @Override
    public Data[] newArray(int size) {
        return new Data[size];
    }

}
