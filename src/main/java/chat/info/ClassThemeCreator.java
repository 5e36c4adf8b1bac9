/*
 * Parcelable.Creator for ClassTheme: createFromParcel calls ClassTheme's Parcel constructor, and
 * newArray returns a null-filled array of that size.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ClassTheme;

public final class ClassThemeCreator implements Parcelable.Creator<ClassTheme> {

    @Override
    public ClassTheme createFromParcel(Parcel in) {
        return new ClassTheme(in);
    }

    @Override
    public ClassTheme[] newArray(int size) {
        return new ClassTheme[size];
    }

}
