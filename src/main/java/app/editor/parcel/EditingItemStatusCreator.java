/*
 * Parcelable creator for EditingItemStatus. It rebuilds one object through the constructor that
 * reads a Parcel, and allocates arrays of the requested length.
 */
package app.editor.parcel;

public final class EditingItemStatusCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.EditingItemStatus> {

    @Override
    public com.elnoren.libhtmleditor.bean.EditingItemStatus createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.EditingItemStatus(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.EditingItemStatus[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.EditingItemStatus[size];
    }
}
