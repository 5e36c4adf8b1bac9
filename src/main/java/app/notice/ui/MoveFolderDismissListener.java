/*
 * Resets the UnsentNoticeFragment's pcode to an empty string each time the popup window closes, so
 * no entered value stays on the fragment.
 */
package app.notice.ui;

import android.widget.PopupWindow;

public class MoveFolderDismissListener implements PopupWindow.OnDismissListener {
    public final UnsentNoticeFragment.UploadTaskCallback holder;

    public MoveFolderDismissListener(UnsentNoticeFragment.UploadTaskCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        UnsentNoticeFragment.updatePcode(holder.fragment, "");
    }
}
