/*
 * LiveData observer that, when a non-null Course arrives, forwards it together with the stored
 * course QR code through ForwardHelper, using the controller's activity. Null values are ignored.
 */
package app.jsbridge.handler;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.chat.forward.ForwardHelper;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.CourseQrCode;

public class CourseChangedObserver implements Observer<Course> {

    public final ClazzQrController loader;
    public final CourseQrCode qrCode;

    public CourseChangedObserver(ClazzQrController loader, CourseQrCode qrCode) {
        this.loader = loader;
        this.qrCode = qrCode;
    }

    @Override
    public void onChanged(@Nullable Course course) {
        if (course != null) {
            ForwardHelper.forward(loader.getActivity(), course, qrCode);
        }
    }

}
