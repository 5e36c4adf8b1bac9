/*
 * Parcelable creator that rebuilds a ServerConfig through its Parcel constructor and allocates
 * typed arrays for unparceled lists.
 */
package app.config.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.bean.ServerConfig;

public final class ServerConfigCreator implements Parcelable.Creator<ServerConfig> {
    public ServerConfig createFromParcel(Parcel source) {
        return new ServerConfig(source);
    }

    public ServerConfig[] newArray(int size) {
        return new ServerConfig[size];
    }
}
