/*
 * Parcelable creator that rebuilds UserStatisData through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package app.flower.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.flower.UserStatisData;

public final class UserStatisDataCreator implements Parcelable.Creator<UserStatisData> {
        public UserStatisData createFromParcel(Parcel in) {
            return new UserStatisData(in);
        }

        public UserStatisData[] newArray(int size) {
            return new UserStatisData[size];
        }
}
