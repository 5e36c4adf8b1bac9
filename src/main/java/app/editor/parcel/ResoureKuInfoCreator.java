/*
 * Parcelable creator for ResoureKuInfo. It restores one object through the constructor that reads
 * a Parcel, and allocates null-filled arrays of the requested size.
 */
package app.editor.parcel;

public final class ResoureKuInfoCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.ResoureKuInfo> {

    @Override
    public com.elnoren.libhtmleditor.bean.ResoureKuInfo createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.ResoureKuInfo(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.ResoureKuInfo[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.ResoureKuInfo[size];
    }
}
