/*
 * Rebuilds CommenImage objects from a Parcel through its Parcel constructor and creates empty
 * CommenImage arrays of a given size.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.CommenImage;

public final class CommenImageCreator2 implements Parcelable.Creator<CommenImage> {

    @Override
    public CommenImage createFromParcel(Parcel source) {
        return new CommenImage(source);
    }

    @Override
    public CommenImage[] newArray(int size) {
        return new CommenImage[size];
    }
}
