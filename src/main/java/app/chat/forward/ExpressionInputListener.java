/*
 * Feeds emoji picks from the expression panel into the share screen's input box. Only smile
 * selection does any work; the other callbacks are empty, and canInsertText always returns false.
 */
package app.chat.forward;

import android.text.Editable;
import android.text.Spannable;
import android.view.KeyEvent;

import app.chat.group2.ExpressionPanelCallback;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.forward.ShareToChatActivity;

public class ExpressionInputListener implements ExpressionPanelCallback {
    public final ShareToChatActivity activity;

    public ExpressionInputListener(ShareToChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hidePopup() {

    }

    @Override
    public boolean canInsertText(CharSequence a) {
        return false;
    }

    @Override
    public void onExpressionSelected(ExpressionInfo t) {

    }

    @Override
    public void selectIndex(int index) {

    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem item) {
        try {
            // The "[del]" item acts as backspace: a KEYCODE_DEL key-down is sent to the edit text
            // instead of inserting anything.
            if (!"[del]".equals(item.text)) {
                int idx = ShareToChatActivity.getInputEditText(activity).getSelectionStart();
                Spannable smiledText = SmileUtils.getSmiledText(activity, item);
                Editable et = ShareToChatActivity.getInputEditText(activity).getEditableText();
                // Inserts at the cursor only when it lies inside the text. With 5 characters, a
                // cursor at 2 inserts there, while a cursor at 5 or at -1 (no selection) appends
                // at the end.
                if (idx >= 0 && idx < et.length()) {
                    et.insert(idx, smiledText);
                } else {
                    et.append(smiledText);
                }
            } else {
                KeyEvent evt = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                ShareToChatActivity.getInputEditText(activity).onKeyDown(KeyEvent.KEYCODE_DEL, evt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
