/*
 * Key handler on the receiver input that turns a delete press at the very start of the text into
 * removal of the last selected receiver, then redraws the chips and keeps focus on the input.
 */
package app.notice.listeners;

import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;

import java.util.ArrayList;

public class BackspaceKeyListener implements View.OnKeyListener {
    public final WordWrapViewReceiver receiver;

    public BackspaceKeyListener(WordWrapViewReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down counts, so one press removes one item and not two; with the caret past
        // position 0, delete edits text instead. E.g. with [A, B] and the caret at 0, two presses
        // remove B then A, and a third does nothing.
        if (keyCode == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN
                && this.receiver.completionInput.getSelectionEnd() == 0) {
            ArrayList<SelReceiverInfo> selReceiverInfos = this.receiver.selPersonInfo.getSelDataInfo();
            if (selReceiverInfos.size() > 0) {
                Parcelable selectedItem = selReceiverInfos.get(selReceiverInfos.size() - 1).getObj();
                this.receiver.selPersonInfo.removeItem(selectedItem);
                this.receiver.refreshItems();
                this.receiver.completionInput.requestFocus();
            }
        }
        // Returns false in every case so the event is never consumed and the input still receives
        // the key.
        return false;
    }
}
