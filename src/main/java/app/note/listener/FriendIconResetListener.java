/*
 * Dismiss listener that sets the title bar's friend button back to the white down icon whenever
 * the dialog it watches closes.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.widget.CommomLogListTitleBar;

public class FriendIconResetListener implements DialogInterface.OnDismissListener {
    public final CommomLogListTitleBar titleBar;

    public FriendIconResetListener(CommomLogListTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        titleBar.setFriendBtnDrawable(R.drawable.white_ic_down);
    }
}
