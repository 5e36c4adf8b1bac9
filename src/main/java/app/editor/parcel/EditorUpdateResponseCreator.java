/*
 * Parcelable creator for EditorUpdateResponse. It restores one response by passing the Parcel to
 * its constructor, and allocates arrays of the requested size for bulk unparcelling.
 */
package app.editor.parcel;

public final class EditorUpdateResponseCreator implements android.os.Parcelable.Creator<com.elnoren.libhtmleditor.bean.EditorUpdateResponse> {

    @Override
    public com.elnoren.libhtmleditor.bean.EditorUpdateResponse createFromParcel(android.os.Parcel source) {
        return new com.elnoren.libhtmleditor.bean.EditorUpdateResponse(source);
    }

    @Override
    public com.elnoren.libhtmleditor.bean.EditorUpdateResponse[] newArray(int size) {
        return new com.elnoren.libhtmleditor.bean.EditorUpdateResponse[size];
    }
}
