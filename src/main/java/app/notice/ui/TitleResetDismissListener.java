/*
 * Dismiss listener for a popup that sets the owning activity's title to an empty string each time
 * the popup closes.
 */
package app.notice.ui;

import android.widget.PopupWindow;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class TitleResetDismissListener implements PopupWindow.OnDismissListener {
    public final CreateNoticeActivity2.NoticeTitleDialog inner;

    public TitleResetDismissListener(CreateNoticeActivity2.NoticeTitleDialog inner) {
        this.inner = inner;
    }

    @Override
    public void onDismiss() {
        CreateNoticeActivity2.setTitle(this.inner.activity, "");
    }
}
