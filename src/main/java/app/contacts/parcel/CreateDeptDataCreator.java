/*
 * Parcelable creator for the top-level CreateDeptData: reading passes the Parcel to its
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package app.contacts.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.bean.CreateDeptData;

public final class CreateDeptDataCreator implements Parcelable.Creator<CreateDeptData> {
    @Override
    public CreateDeptData createFromParcel(Parcel in) {
        return new CreateDeptData(in);
    }

    @Override
    public CreateDeptData[] newArray(int size) {
        return new CreateDeptData[size];
    }
}
