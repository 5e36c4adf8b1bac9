/*
 * Parcelable creator for MenuInfoList. It rebuilds one list object by passing the Parcel to its
 * constructor, and allocates arrays of the requested size.
 */
package app.editor.parcel;

public final class MenuInfoListCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.MenuInfoList> {

    @Override
    public com.elnoren.libhtmleditor.bean.MenuInfoList createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.MenuInfoList(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.MenuInfoList[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.MenuInfoList[size];
    }
}
