/*
 * Text watcher that trims an EditText so its weighted length stays within maxLength. Characters
 * from 1 to 126 count as half, and every other character counts as one.
 */
package app.login.avatar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {
    public int maxLength;
    public EditText editText;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Weights are summed and then rounded half up. "abc" weighs 1.5, which rounds to 2; two CJK
     * characters weigh 2.
     */
    private long getNotesNums(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            char charAt = c.charAt(i);
            len += charAt > 0 && charAt < 127 ? 0.5 : 1;
        }
        return Math.round(len);
    }

    @Override
    public void afterTextChanged(Editable s) {
        /** 得到光标开始和结束位置 ,超过最大数后记录刚才的光标开始 */
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        /** 先去掉监听器，否则会出现栈溢出 */
        editText.removeTextChangedListener(this);
        // Deletes characters just before the cursor until the weight fits, or from the end of
        // the text once none remain before the cursor.
        while ((getNotesNums(s.toString()) > maxLength)) {
            if (selectionStart > 0) {
                // Deletes from selectionStart-1 to selectionEnd, so a selected range goes together
                // with the character before it. With maxLength 1 and "abc" with the cursor at 3,
                // one pass leaves "ab", which weighs 1, with the cursor at 2.
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            } else {
                s.delete(s.length() - 1, s.length());
            }
        }
        /** 恢复光标的位置 */
        editText.setSelection(selectionStart);
        /**恢复监听器*/
        editText.addTextChangedListener(this);
    }
}
