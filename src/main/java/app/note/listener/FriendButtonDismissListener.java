/*
 * Sets the title bar's friend button back to the white_ic_down drawable whenever the dialog this
 * listener is registered on is dismissed.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.widget.NoteListTitleBar;

public class FriendButtonDismissListener implements DialogInterface.OnDismissListener {

    public final NoteListTitleBar titleBar;

    public FriendButtonDismissListener(NoteListTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        titleBar.setFriendBtnDrawable(R.drawable.white_ic_down);
    }
}
