/*
 * Turns screen-cast controller gestures into course resource requests for the presenter's current
 * resource. up sends code 1 and down sends code 0, each with the given position, while center
 * sends -1 in place of both code and position.
 */
package app.note.detail;

import com.elnoren.mobile.misavio.view.ScreenCastController;

import app.course.attach.RequestSender;

public class ScreenCastListener2 implements ScreenCastController.OptionListener {
    public final NoteDetailPresenter presenter;
    public final RequestSender requestSender;

    public ScreenCastListener2(NoteDetailPresenter presenter, RequestSender requestSender) {
        this.presenter = presenter;
        this.requestSender = requestSender;
    }

    @Override
    public void up(int position) {
        requestSender.sendCourseRes(presenter.getContext(), NoteDetailPresenter.getResourceId(presenter), 1, position);
    }

    @Override
    public void center() {
        requestSender.sendCourseRes(presenter.getContext(), NoteDetailPresenter.getResourceId(presenter), -1, -1);
    }

    @Override
    public void down(int position) {
        requestSender.sendCourseRes(presenter.getContext(), NoteDetailPresenter.getResourceId(presenter), 0, position);
    }
}
