/*
 * Parcelable creator that rebuilds a ServiceAppConfig through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package app.config.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.bean.ServiceAppConfig;

public final class ServiceAppConfigCreator implements Parcelable.Creator<ServiceAppConfig> {
    public ServiceAppConfig createFromParcel(Parcel source) {
        return new ServiceAppConfig(source);
    }

    public ServiceAppConfig[] newArray(int size) {
        return new ServiceAppConfig[size];
    }
}
