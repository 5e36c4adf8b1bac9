/*
 * Rebuilds AttShareTeacherScreenData from a Parcel through the bean's Parcel constructor, and
 * creates AttShareTeacherScreenData arrays sized as requested when arrays are unparceled.
 */
package app.chat.model;

import com.elnoren.mobile.chat.bean.AttShareTeacherScreenData;

public final class AttShareTeacherScreenDataCreator implements android.os.Parcelable.Creator<AttShareTeacherScreenData> {
    @Override
    public final AttShareTeacherScreenData createFromParcel(android.os.Parcel in) {
        return new AttShareTeacherScreenData(in);
    }

    @Override
    public final AttShareTeacherScreenData[] newArray(int size) {
        return new AttShareTeacherScreenData[size];
    }
}
