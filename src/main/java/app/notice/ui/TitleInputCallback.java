/*
 * Handles text entered in the title popup: it stores the text as the activity's title, refreshes
 * the view, then dismisses the activity's title dialog, in that order.
 */
package app.notice.ui;

import app.notice.listeners.VerifyPwdPopup;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class TitleInputCallback implements VerifyPwdPopup.PwdInputListener {
    public final CreateNoticeActivity2.NoticeTitleDialog inner;

    public TitleInputCallback(CreateNoticeActivity2.NoticeTitleDialog inner) {
        this.inner = inner;
    }

    @Override
    public void onInput(String value) {
        CreateNoticeActivity2.setTitle(this.inner.activity, value);
        CreateNoticeActivity2.refreshView(this.inner.activity);
        CreateNoticeActivity2.getTitleDialog(this.inner.activity).dismiss();
    }
}
