/*
 * Header click listener for a student's detail view that forwards each button to a matching static
 * action on StudentDetailPresenter; the more button does nothing here.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;

public class StudentMoreHeaderListener implements StudentMoreHeader.OnHeaderClickListener {
    /**
     * Presenter on which every forwarded action runs.
     */
    public final StudentDetailPresenter host;

    public StudentMoreHeaderListener(StudentDetailPresenter host) {
        this.host = host;
    }
    @Override
    public void onChatClick() {
        StudentDetailPresenter.openChat(host);
    }

    @Override
    public void onInfoClick() {
        StudentDetailPresenter.showInfo(host);
    }

    @Override
    public void onRecordClick() {
        StudentDetailPresenter.showRecord(host);
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onGroupClick() {
        StudentDetailPresenter.showGroup(host);
    }

    /**
     * Removal is handed entirely to the presenter's removeStudent.
     */
    @Override
    public void onRemoveClick() {
        StudentDetailPresenter.removeStudent(host);
    }

    @Override
    public void onFlowerClick() {
        StudentDetailPresenter.showFlower(host);
    }
}
