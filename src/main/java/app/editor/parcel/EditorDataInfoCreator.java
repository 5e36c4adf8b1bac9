/*
 * Parcelable creator for EditorDataInfo. It restores one object by passing the Parcel to its
 * constructor, and allocates null-filled arrays of the requested size.
 */
package app.editor.parcel;

public final class EditorDataInfoCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.EditorDataInfo> {

    @Override
    public com.elnoren.libhtmleditor.bean.EditorDataInfo createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.EditorDataInfo(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.EditorDataInfo[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.EditorDataInfo[size];
    }
}
