/*
 * Turns the screen-cast controller's center, up and down actions into timed messages sent by
 * RequestSender. Each message carries the chat, course and class ids read from the activity at the
 * moment of the call.
 */
package app.chat.group2;

import app.course.attach.RequestSender;

import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.misavio.view.ScreenCastController;

public class CourseScreenCastCallback implements ScreenCastController.OptionListener {
    public final CourseChatActivity activity;
    public final RequestSender presenter;

    public CourseScreenCastCallback(CourseChatActivity activity, RequestSender presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void center() {
        // The three actions send the same leading arguments and differ only in the last two:
        // center sends -1 and -1, down sends 0 and step, up sends 1 and step.
        this.presenter.sendTimedMessage(this.activity, 1, this.activity.chatId, CourseChatActivity.getCourseId(this.activity), CourseChatActivity.getClassId(this.activity), -1, -1);
    }

    @Override
    public void down(int step) {
        this.presenter.sendTimedMessage(this.activity, 1, this.activity.chatId, CourseChatActivity.getCourseId(this.activity), CourseChatActivity.getClassId(this.activity), 0, step);
    }

    @Override
    public void up(int step) {
        this.presenter.sendTimedMessage(this.activity, 1, this.activity.chatId, CourseChatActivity.getCourseId(this.activity), CourseChatActivity.getClassId(this.activity), 1, step);
    }
}
