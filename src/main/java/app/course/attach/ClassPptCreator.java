/*
 * Parcelable creator that rebuilds ClassPPT objects through ClassPPT's Parcel constructor and
 * allocates ClassPPT arrays of the requested size.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.ClassPPT;

public final class ClassPptCreator implements Parcelable.Creator<ClassPPT> {

    @Override
    public ClassPPT createFromParcel(Parcel source) {
        return new ClassPPT(source);
    }

    @Override
    public ClassPPT[] newArray(int size) {
        return new ClassPPT[size];
    }
}
