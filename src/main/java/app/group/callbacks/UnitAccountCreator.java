/*
 * Parcelable creator for UnitAccountData. It rebuilds one instance through the class's Parcel
 * constructor and allocates typed arrays of the requested size for the framework.
 */
package app.group.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.personalInfo.UnitAccountData;

/**
 * 创建账户对象期间的回调类对象
 */
public final class UnitAccountCreator implements Parcelable.Creator<UnitAccountData> {
    @Override
    public UnitAccountData createFromParcel(Parcel in) {
        return new UnitAccountData(in);
    }

    @Override
    public UnitAccountData[] newArray(int size) {
        return new UnitAccountData[size];
    }
}
