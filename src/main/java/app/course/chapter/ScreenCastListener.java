package app.course.chapter;

import app.course.attach.RequestSender;

import com.elnoren.mobile.misavio.view.ScreenCastController;

/**
 * Forwards screen-cast controller actions to RequestSender.sendCourseRes for the fragment's
 * current course. Center sends -1 and -1, down sends 0 with the catalog id, and up sends 1 with
 * the catalog id.
 */
public class ScreenCastListener implements ScreenCastController.OptionListener {

    public final CourseChapterFragment fragment;
    public final RequestSender castController;

    public ScreenCastListener(CourseChapterFragment fragment, RequestSender castController) {
        this.fragment = fragment;
        this.castController = castController;
    }

    @Override
    public void center() {
        // Reads the course from the fragment at call time, so the course must already be set when
        // the controller is used.
        castController.sendCourseRes(fragment.getContext(), CourseChapterFragment.getCourse(fragment).id, -1, -1);
    }

    @Override
    public void down(int catalogId) {
        castController.sendCourseRes(fragment.getContext(), CourseChapterFragment.getCourse(fragment).id, 0, catalogId);
    }

    @Override
    public void up(int catalogId) {
        castController.sendCourseRes(fragment.getContext(), CourseChapterFragment.getCourse(fragment).id, 1, catalogId);
    }
}
