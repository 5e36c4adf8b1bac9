/*
 * Parcelable creator that rebuilds EditorData through its Parcel constructor and allocates
 * EditorData arrays of the requested size.
 */
package app.attachment.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.editor.bean.EditorData;

/**
 * EditorData 的 Parcelable 构造器
 */
public final class EditorDataCreator implements Parcelable.Creator<EditorData> {
    @Override
    public EditorData[] newArray(int size) {
        return new EditorData[size];
    }

    @Override
    public EditorData createFromParcel(Parcel source) {
        return new EditorData(source);
    }
}
