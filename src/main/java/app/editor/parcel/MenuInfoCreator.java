/*
 * Parcelable creator for MenuInfo. It rebuilds one object through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package app.editor.parcel;

public final class MenuInfoCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.MenuInfo> {

    @Override
    public com.elnoren.libhtmleditor.bean.MenuInfo createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.MenuInfo(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.MenuInfo[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.MenuInfo[size];
    }
}
