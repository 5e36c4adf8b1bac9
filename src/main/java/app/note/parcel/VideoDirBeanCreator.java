/*
 * Lets Android restore VideoDirBean from a Parcel through its Parcel constructor; newArray returns
 * a VideoDirBean array with null entries.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.VideoDirBean;

public final class VideoDirBeanCreator implements Parcelable.Creator<VideoDirBean> {
    @Override
    public VideoDirBean createFromParcel(Parcel source) {
        return new VideoDirBean(source);
    }

    @Override
    public VideoDirBean[] newArray(int size) {
        return new VideoDirBean[size];
    }
}
