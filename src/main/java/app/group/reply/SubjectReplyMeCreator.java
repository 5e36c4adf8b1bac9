/*
 * Parcelable creator for SubjectReplyMe: it rebuilds one instance by passing the Parcel to its
 * constructor and makes typed arrays of the given length.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.SubjectReplyMe;

public final class SubjectReplyMeCreator implements Parcelable.Creator<SubjectReplyMe> {

    @Override
    public SubjectReplyMe createFromParcel(Parcel source) {
        return new SubjectReplyMe(source);
    }

    @Override
    public SubjectReplyMe[] newArray(int size) {
        return new SubjectReplyMe[size];
    }
}
