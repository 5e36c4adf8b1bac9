/*
 * Unmarshals CourseInfoBean.AttachmentBean objects by handing the Parcel to their Parcel
 * constructor, and allocates arrays of them whose slots start out null.
 */
package app.opencourse.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.opencourse.CourseInfoBean;

public final class AttachmentBeanCreator implements Parcelable.Creator<CourseInfoBean.AttachmentBean> {

    @Override
    public CourseInfoBean.AttachmentBean createFromParcel(Parcel source) {
        return new CourseInfoBean.AttachmentBean(source);
    }

    @Override
    public CourseInfoBean.AttachmentBean[] newArray(int size) {
        return new CourseInfoBean.AttachmentBean[size];
    }
}
