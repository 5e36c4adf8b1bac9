/*
 * Parcelable.Creator that rebuilds a CardInfo from a Parcel through its Parcel constructor and
 * allocates CardInfo arrays of the requested size.
 */
package app.attachment.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.CardInfo;

public final class CardInfoCreator implements Parcelable.Creator<CardInfo> {
    @Override
    public CardInfo createFromParcel(Parcel source) {
        return new CardInfo(source);
    }

    @Override
    public CardInfo[] newArray(int size) {
        return new CardInfo[size];
    }
}
