/*
 * Restores AttMapLocation objects from a Parcel by passing it to the bean's Parcel constructor,
 * and allocates AttMapLocation arrays of the size the framework asks for.
 */
package app.chat.model;

public final class AttMapLocationCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.bean.AttMapLocation> {
    @Override
    public final com.elnoren.mobile.chat.bean.AttMapLocation createFromParcel(android.os.Parcel in) {
        return new com.elnoren.mobile.chat.bean.AttMapLocation(in);
    }

    @Override
    public final com.elnoren.mobile.chat.bean.AttMapLocation[] newArray(int size) {
        return new com.elnoren.mobile.chat.bean.AttMapLocation[size];
    }
}
