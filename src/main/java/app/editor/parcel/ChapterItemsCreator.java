/*
 * Parcelable creator for the ChapterItems type nested in SubResJsonInfos. It rebuilds an item
 * through its Parcel constructor and allocates null-filled arrays of the requested size.
 */
package app.editor.parcel;

public final class ChapterItemsCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.SubResJsonInfos.ChapterItems> {

    @Override
    public com.elnoren.libhtmleditor.bean.SubResJsonInfos.ChapterItems createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.SubResJsonInfos.ChapterItems(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.SubResJsonInfos.ChapterItems[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.SubResJsonInfos.ChapterItems[size];
    }
}
