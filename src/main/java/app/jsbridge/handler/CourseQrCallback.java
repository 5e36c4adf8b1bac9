/*
 * Listener for the invite QR dialog that passes its two events to static helpers on
 * ClazzQrController, along with the stored course and the controller's current clazz. A click on
 * the class name opens renaming with that title, and closing asks for the course to be shared with
 * the stored QR code.
 */
package app.jsbridge.handler;

import app.ui.invite.InviteQrDialog;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.CourseQrCode;

public class CourseQrCallback implements InviteQrDialog.InviteListener {

    public final ClazzQrController loader;
    public final Course course;
    public final CourseQrCode qrCode;

    public CourseQrCallback(ClazzQrController loader, Course course, CourseQrCode qrCode) {
        this.loader = loader;
        this.course = course;
        this.qrCode = qrCode;
    }

    @Override
    public void onClassNameClicked(String title) {
        ClazzQrController.openRenameClass(loader, title, course, ClazzQrController.getClazz(loader));
    }

    @Override
    public void onClose() {
        ClazzQrController.requestCourseShare(loader, course, ClazzQrController.getClazz(loader), qrCode);
    }
}
