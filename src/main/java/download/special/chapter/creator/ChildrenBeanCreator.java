/*
 * Parcelable creator that rebuilds a ChildrenBean through its Parcel constructor and allocates
 * typed arrays whose slots start as null.
 */
package download.special.chapter.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

public final class ChildrenBeanCreator implements Parcelable.Creator<ChildrenBean> {
        @Override
        public ChildrenBean createFromParcel(Parcel source) {
            return new ChildrenBean(source);
        }

        @Override
        public ChildrenBean[] newArray(int size) {
            return new ChildrenBean[size];
        }
    }
