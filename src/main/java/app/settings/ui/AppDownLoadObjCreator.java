/*
 * Parcelable creator for AppDownLoadObj: it rebuilds one instance through the Parcel constructor
 * and supplies empty typed arrays of the requested size.
 */
package app.settings.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.settings.AppDownLoadObj;

public final class AppDownLoadObjCreator implements Parcelable.Creator<AppDownLoadObj> {
    public AppDownLoadObjCreator() {
    }

    @Override
    public AppDownLoadObj createFromParcel(Parcel source) {
        return new AppDownLoadObj(source);
    }

    @Override
    public AppDownLoadObj[] newArray(int size) {
        return new AppDownLoadObj[size];
    }
}
