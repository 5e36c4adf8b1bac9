/*
 * Routes events from a WordWrapViewReceiver strip into CreateNoticeActivity2's static helpers for
 * the email receivers. Person clicks add a receiver, selection changes refresh counts, class
 * clicks drop the class, clear empties the email receivers, and a tap opens receiver selection.
 */
package app.notice.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.elnoren.study.contacts.ContactPersonInfo;

public class CreateNoticeContactListener implements WordWrapViewReceiver.ReceiverItemListener {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeContactListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonClick(ContactPersonInfo person) {
        CreateNoticeActivity2.addPersonReceiver(activity, person);
    }

    @Override
    public void onSelectionChanged() {
        CreateNoticeActivity2.refreshCounts(activity);
    }

    @Override
    public void onClazzClick(Clazz clazz) {
        // The class is removed from the activity's list directly, and this method itself does not
        // refresh counts.
        CreateNoticeActivity2.getClazzList(activity).remove(clazz);
    }

    @Override
    public void onClearClick() {
        CreateNoticeActivity2.clearEmailReceivers(activity);
    }

    @Override
    public void onReceiverViewClick() {
        // REQUEST_SELECT_EMAIL_RECEIVER, rather than REQUEST_SELECT_RECEIVER, separates this
        // selection request from CreateNoticeReceiverListener's.
        CreateNoticeActivity2.openReceiverSelection(activity, CreateNoticeActivity2.REQUEST_SELECT_EMAIL_RECEIVER);
    }
}
