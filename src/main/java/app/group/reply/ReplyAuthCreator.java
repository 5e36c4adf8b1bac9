/*
 * Parcelable creator that restores a ReplyAuth through its Parcel constructor and makes ReplyAuth
 * arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.ReplyAuth;

public final class ReplyAuthCreator implements Parcelable.Creator<ReplyAuth> {
    public ReplyAuthCreator() {
    }

    public ReplyAuth createFromParcel(Parcel in) {
        return new ReplyAuth(in);
    }

    public ReplyAuth[] newArray(int size) {
        return new ReplyAuth[size];
    }
}
