/*
 * Parcelable creator for CloudInfo. It rebuilds one object by handing the Parcel to its
 * constructor, and allocates arrays of the requested length.
 */
package app.editor.parcel;

public final class CloudInfoCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.CloudInfo> {

    @Override
    public com.elnoren.libhtmleditor.bean.CloudInfo createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.CloudInfo(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.CloudInfo[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.CloudInfo[size];
    }
}
