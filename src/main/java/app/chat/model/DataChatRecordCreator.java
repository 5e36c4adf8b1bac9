/*
 * Parcel creator for DataChatRecord: it rebuilds a record with the bean's Parcel constructor and
 * gives out null-filled arrays of the requested size.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.bean.DataChatRecord;

public final class DataChatRecordCreator implements Parcelable.Creator<DataChatRecord> {
    @Override
    public DataChatRecord createFromParcel(final Parcel source) {
        return (new DataChatRecord(source));
    }

    @Override
    public DataChatRecord[] newArray(final int size) {
        return new DataChatRecord[size];
    }
}
