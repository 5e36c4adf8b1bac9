/*
 * Routes events from the main WordWrapViewReceiver strip into CreateNoticeActivity2. Person clicks
 * add a receiver, selection changes refresh counts, class clicks remove the class, clear empties
 * the receiver set, and a tap opens receiver selection.
 */
package app.notice.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.elnoren.study.contacts.ContactPersonInfo;

public class CreateNoticeReceiverListener implements WordWrapViewReceiver.ReceiverItemListener {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeReceiverListener(CreateNoticeActivity2 activity) {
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
        CreateNoticeActivity2.getClazzList(activity).remove(clazz);
    }

    @Override
    public void onClearClick() {
        // This listener calls clearReceivers where the email counterpart calls
        // clearEmailReceivers; apart from the request code below, that is the only difference
        // between them.
        CreateNoticeActivity2.clearReceivers(activity);
    }

    @Override
    public void onReceiverViewClick() {
        // REQUEST_SELECT_RECEIVER marks this as the plain receiver selection, as opposed to
        // REQUEST_SELECT_EMAIL_RECEIVER.
        CreateNoticeActivity2.openReceiverSelection(activity, CreateNoticeActivity2.REQUEST_SELECT_RECEIVER);
    }
}
