package app.jsbridge.handler;

import app.ui.invite.InviteQrDialog;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.CourseQrCode;

public class CourseQrCallback implements InviteQrDialog.InviteListener {

    public final OperationHost loader;
    public final Course course;
    public final CourseQrCode qrCode;

    public CourseQrCallback(OperationHost loader, Course course, CourseQrCode qrCode) {
        this.loader = loader;
        this.course = course;
        this.qrCode = qrCode;
    }

    /**
     * Tapping the class name opens its chat; closing the invite dialog returns to the course QR
     * code view.
     */
    @Override
    public void onClassNameClicked(String title) {
        loader.showClassChat(title, course, loader.getContext());
    }

    @Override
    public void onClose() {
        loader.showCourseQrCode(course, loader.getContext(), qrCode);
    }
}
