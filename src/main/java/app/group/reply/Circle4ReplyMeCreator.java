/*
 * Rebuilds Circle4ReplyMe objects from a Parcel through the class's Parcel constructor, and
 * creates empty typed arrays of the requested size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.Circle4ReplyMe;

public final class Circle4ReplyMeCreator implements Parcelable.Creator<Circle4ReplyMe> {

    @Override
    public Circle4ReplyMe createFromParcel(Parcel source) {
        return new Circle4ReplyMe(source);
    }

    @Override
    public Circle4ReplyMe[] newArray(int size) {
        return new Circle4ReplyMe[size];
    }
}
