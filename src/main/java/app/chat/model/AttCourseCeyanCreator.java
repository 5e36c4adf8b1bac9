/*
 * Creates AttCourseCeyan objects from a Parcel through the bean's Parcel constructor; field order
 * is whatever that constructor reads. It also allocates typed arrays for unparceling batches.
 */
package app.chat.model;

public final class AttCourseCeyanCreator implements android.os.Parcelable.Creator<com.elnoren.mobile.chat.bean.AttCourseCeyan> {
    @Override
    public final com.elnoren.mobile.chat.bean.AttCourseCeyan createFromParcel(android.os.Parcel source) {
        return new com.elnoren.mobile.chat.bean.AttCourseCeyan(source);
    }

    @Override
    public final com.elnoren.mobile.chat.bean.AttCourseCeyan[] newArray(int size) {
        return new com.elnoren.mobile.chat.bean.AttCourseCeyan[size];
    }
}
