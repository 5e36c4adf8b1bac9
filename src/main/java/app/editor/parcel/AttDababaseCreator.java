/*
 * Parcelable creator for AttDababase. It rebuilds one object by passing the Parcel to its Parcel
 * constructor, and allocates arrays of the requested size.
 */
package app.editor.parcel;

public final class AttDababaseCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.AttDababase> {

    @Override
    public com.elnoren.libhtmleditor.bean.AttDababase createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.AttDababase(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.AttDababase[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.AttDababase[size];
    }
}
