/*
 * Sends the recall of the notice shown in the detail fragment when the confirm button is pressed.
 */
package app.notice.ui;

import android.content.DialogInterface;

/**
 * Confirms the recall of a sent notice: the detail fragment takes it back from its receivers.
 */
public class ClearNoticeClickListener implements DialogInterface.OnClickListener {
    public final NoticeBodyListener owner;

    public ClearNoticeClickListener(NoticeBodyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked. The recall goes out as the fragment's action request,
        // and a successful answer reloads the notice.
        NoticeDetailFragment.recallNotice(owner.host);
    }
}
