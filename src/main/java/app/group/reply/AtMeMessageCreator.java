package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.AtMeMessage;

public final class AtMeMessageCreator implements Parcelable.Creator<AtMeMessage> {
    public AtMeMessageCreator() {
    }

    @Override
    public AtMeMessage createFromParcel (Parcel parcel) {
        return new AtMeMessage(parcel);
    }

    @Override
    public AtMeMessage[] newArray (int size) {
        return new AtMeMessage[size];
    }
}
