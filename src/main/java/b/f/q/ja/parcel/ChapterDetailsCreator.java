/*
 * Parcelable.Creator that rebuilds a ChapterDetails from a Parcel through its Parcel constructor,
 * and allocates typed arrays of it.
 */
package b.f.q.ja.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.bean.ChapterDetails;

/**
 * ChapterDetails 的 Parcelable 创建器
 */
public final class ChapterDetailsCreator implements Parcelable.Creator<ChapterDetails> {
    @Override
    public ChapterDetails createFromParcel(Parcel parcel) {
        return new ChapterDetails(parcel);
    }

    /**
     * The array slots start as null, to be filled by the caller.
     */
    @Override
    public ChapterDetails[] newArray(int i) {
        return new ChapterDetails[i];
    }
}
