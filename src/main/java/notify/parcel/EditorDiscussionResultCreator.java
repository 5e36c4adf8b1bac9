/*
 * Parcelable.Creator that rebuilds EditorDiscussionResult beans from a Parcel and allocates arrays
 * of them for Parcel's typed-array reads.
 */
package notify.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.EditorDiscussionResult;

public final class EditorDiscussionResultCreator implements Parcelable.Creator<EditorDiscussionResult> {

    /**
     * @see Parcelable.Creator#createFromParcel(Parcel)
     */
    @Override
    public EditorDiscussionResult createFromParcel(Parcel source) {
        // The order in which fields are read is set by the bean's Parcel constructor, not here.
        return new EditorDiscussionResult(source);
    }

    /** 
     * @see Parcelable.Creator#newArray(int)
     */
    @Override
    public EditorDiscussionResult[] newArray(int size) {
        return new EditorDiscussionResult[size];
    }
}
