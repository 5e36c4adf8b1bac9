/*
 * Rebuilds AttLessonBean objects, nested inside CourseInfoBean.AttachmentBean, from a Parcel by
 * calling their Parcel constructor, and allocates arrays of the requested size whose slots start
 * out null.
 */
package app.opencourse.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.opencourse.CourseInfoBean;

public final class AttLessonBeanCreator implements Parcelable.Creator<CourseInfoBean.AttachmentBean.AttLessonBean> {

    @Override
    public CourseInfoBean.AttachmentBean.AttLessonBean createFromParcel(Parcel source) {
        return new CourseInfoBean.AttachmentBean.AttLessonBean(source);
    }

    @Override
    public CourseInfoBean.AttachmentBean.AttLessonBean[] newArray(int size) {
        return new CourseInfoBean.AttachmentBean.AttLessonBean[size];
    }
}
