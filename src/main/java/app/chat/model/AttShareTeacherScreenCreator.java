/*
 * Restores AttShareTeacherScreen objects from a Parcel through the bean's Parcel constructor,
 * which decides what is read. It also supplies correctly typed arrays of the requested length for
 * unparceling.
 */
package app.chat.model;

public final class AttShareTeacherScreenCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.bean.AttShareTeacherScreen> {
    @Override
    public final com.elnoren.mobile.chat.bean.AttShareTeacherScreen createFromParcel(android.os.Parcel in) {
        return new com.elnoren.mobile.chat.bean.AttShareTeacherScreen(in);
    }

    @Override
    public final com.elnoren.mobile.chat.bean.AttShareTeacherScreen[] newArray(int size) {
        return new com.elnoren.mobile.chat.bean.AttShareTeacherScreen[size];
    }
}
