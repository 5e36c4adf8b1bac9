/*
 * Parcel creator for HxMessage: it rebuilds a message with its Parcel constructor and returns
 * null-filled arrays on request.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.bean.HxMessage;

public final class HxMessageCreator implements Parcelable.Creator<HxMessage> {
    @Override
    public HxMessage createFromParcel(final Parcel source) {
        return (new HxMessage(source));
    }

    @Override
    public HxMessage[] newArray(final int size) {
        return new HxMessage[size];
    }
}
