/*
 * Parcelable creator for SubResJsonInfos. It rebuilds one object by handing the Parcel to its
 * constructor, and allocates null-filled arrays of the requested size.
 */
package app.editor.parcel;

public final class SubResJsonInfosCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.SubResJsonInfos> {

    @Override
    public com.elnoren.libhtmleditor.bean.SubResJsonInfos createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.SubResJsonInfos(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.SubResJsonInfos[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.SubResJsonInfos[size];
    }
}
