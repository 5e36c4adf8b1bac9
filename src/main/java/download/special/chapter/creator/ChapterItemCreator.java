/*
 * Parcelable creator that rebuilds a ChapterItem through its Parcel constructor and allocates
 * typed arrays whose slots start as null.
 */
package download.special.chapter.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.downloadspecial.bean.ChapterItem;

public final class ChapterItemCreator implements Parcelable.Creator<ChapterItem> {
        @Override
        public ChapterItem createFromParcel(Parcel source) {
            return new ChapterItem(source);
        }

        @Override
        public ChapterItem[] newArray(int size) {
            return new ChapterItem[size];
        }
    }
