/*
 * Parcelable creator that rebuilds a SpecialForChapterItem through its Parcel constructor and
 * allocates typed arrays whose slots start as null, for the framework to fill.
 */
package download.special.chapter.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.downloadspecial.bean.SpecialForChapterItem;

public final class SpecialForChapterItemCreator implements Parcelable.Creator<SpecialForChapterItem> {
        @Override
        public SpecialForChapterItem createFromParcel(Parcel source) {
            return new SpecialForChapterItem(source);
        }

        @Override
        public SpecialForChapterItem[] newArray(int size) {
            return new SpecialForChapterItem[size];
        }
    }
