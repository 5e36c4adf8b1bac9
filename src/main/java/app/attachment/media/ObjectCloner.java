/*
 * Copies a Parcelable by writing it into a pooled Parcel and reading it back, which also returns
 * the concrete class.
 */
package app.attachment.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Copies a parcelable object through a parcel, so the copy shares nothing with the original.
 */
public class ObjectCloner {

    public static Object deepCopy(Parcelable original) {
        if (original == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(original, 0);
            // Writing leaves the position at the end; without rewinding, the read would find no
            // data.
            parcel.setDataPosition(0);
            // The original's class loader is needed to find the class's CREATOR when the parcel is
            // read.
            return parcel.readParcelable(original.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
