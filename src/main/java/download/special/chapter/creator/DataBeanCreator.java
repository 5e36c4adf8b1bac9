/*
 * Parcelable creator for the nested ChapterItem.DataBean: it rebuilds one through its Parcel
 * constructor and allocates typed arrays whose slots start as null.
 */
package download.special.chapter.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.downloadspecial.bean.ChapterItem;

public final class DataBeanCreator implements Parcelable.Creator<ChapterItem.DataBean> {
        @Override
        public ChapterItem.DataBean createFromParcel(Parcel source) {
            return new ChapterItem.DataBean(source);
        }

        @Override
        public ChapterItem.DataBean[] newArray(int size) {
            return new ChapterItem.DataBean[size];
        }
    }
