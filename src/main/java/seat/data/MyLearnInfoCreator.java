/*
 * Parcelable.Creator for MyLearnInfo: createFromParcel delegates to the model's Parcel
 * constructor, and newArray allocates a null-filled array of the given size.
 */
package seat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.reserveseat.model.MyLearnInfo;

public final class MyLearnInfoCreator implements Parcelable.Creator<MyLearnInfo> {
    @Override public MyLearnInfo createFromParcel(Parcel source) {
        return new MyLearnInfo(source);
    }

    @Override public MyLearnInfo[] newArray(int size) {
        return new MyLearnInfo[size];
    }
}
