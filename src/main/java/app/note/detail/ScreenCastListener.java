/*
 * Turns screen-cast controller actions into course resource requests for the current note. Each
 * action sends the note id, read when the action fires, together with a code and a value through
 * the stored sender.
 */
package app.note.detail;

import app.course.attach.RequestSender;

import com.elnoren.mobile.misavio.view.ScreenCastController;

public class ScreenCastListener implements ScreenCastController.OptionListener {
    public final NoteDetailFragment screenView;
    public final RequestSender sender;

    public ScreenCastListener(NoteDetailFragment screenView, RequestSender sender) {
        this.screenView = screenView;
        this.sender = sender;
    }

    @Override
    public void center() {
        // Center sends -1 for both values; down and up send 0 or 1 with the progress, so down(30)
        // sends 0 and 30.
        sender.sendCourseRes(screenView.getContext(), NoteDetailFragment.getNoteId(screenView), -1, -1);
    }

    @Override
    public void down(int progress) {
        sender.sendCourseRes(screenView.getContext(), NoteDetailFragment.getNoteId(screenView), 0, progress);
    }

    @Override
    public void up(int progress) {
        sender.sendCourseRes(screenView.getContext(), NoteDetailFragment.getNoteId(screenView), 1, progress);
    }
}
