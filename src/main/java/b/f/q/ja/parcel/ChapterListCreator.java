/*
 * Parcelable.Creator for the nested ChapterDetails.ChapterList type: createFromParcel calls the
 * Parcel constructor, and newArray returns an array of the requested size with every slot null.
 */
package b.f.q.ja.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.bean.ChapterDetails;

/**
 * ChapterDetails.ChapterList 的 Parcelable 创建器
 */
public final class ChapterListCreator implements Parcelable.Creator<ChapterDetails.ChapterList> {
    @Override
    public ChapterDetails.ChapterList createFromParcel(Parcel parcel) {
        return new ChapterDetails.ChapterList(parcel);
    }

    @Override
    public ChapterDetails.ChapterList[] newArray(int i) {
        return new ChapterDetails.ChapterList[i];
    }
}
