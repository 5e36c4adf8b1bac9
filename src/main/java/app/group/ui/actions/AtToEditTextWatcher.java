/*
 * Tracks edits in an AtToEditText and passes them to the widget's static helpers.
 * beforeTextChanged flags a one-character deletion and its position. onTextChanged records where
 * and how much was typed, and fires the at-listener when a single "@" is entered. afterTextChanged
 * then runs delete handling, input handling and the span refresh in that order. An ignore flag set
 * on the widget makes the next change skip both onTextChanged and afterTextChanged;
 * afterTextChanged clears the flag.
 */
package app.group.ui.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import app.common.util.StringUtils3;

import com.elnoren.mobile.group.widget.AtToEditText;

public class AtToEditTextWatcher implements TextWatcher {
    public final AtToEditText editText;

    public AtToEditTextWatcher(AtToEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 删除单个字符时记录删除位置
        if (count - after == 1) {
            // A net removal of exactly one character counts as a delete: a backspace gives count
            // 1, after 0, and replacing two characters with one also qualifies.
            AtToEditText.setDeleting(editText, true);
            AtToEditText.setDeleteStart(editText, start);
        } else {
            AtToEditText.setDeleting(editText, false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s  输入结束呈现在输入框中的信息
        // start  输入框中呈现输入内容的起始位置
        // before 被改变的字符串长度（被start替换的）
        // count 新增字符数
        if (count <= 0 || AtToEditText.isIgnoreChange(editText)) {
            return;
        }
        AtToEditText.setInputCount(editText, count);
        AtToEditText.setInputStart(editText, start);
        // Only the first inserted character is read; count > 0 was checked above, so start + 1
        // stays within s.
        String inputChar = s.toString().substring(start, start + 1);
        // count must be 1, so pasting text that begins with "@" does not fire the listener.
        if (AtToEditText.isAtEnabled(editText) && count == 1 && StringUtils3.isEqual(inputChar, "@")) {
            if (AtToEditText.getOnAtListener(editText) != null)
                AtToEditText.getOnAtListener(editText).onAtInput();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("MyEditText", "afterTextChanged >>> " + s.toString());
        // Empty text returns before the ignore flag is cleared, so a pending ignore survives to
        // the next non-empty change.
        if (s.length() <= 0) {
            return;
        }
        if (AtToEditText.isIgnoreChange(editText)) {
            AtToEditText.setIgnoreChange(editText, false);
            return;
        }
        if (AtToEditText.getInputStart(editText) < 0) {
            AtToEditText.setInputCount(editText, 0);
        } else {

            // The deletion is handled first and its flag reset, so the next change is not taken as
            // a delete.
            if (AtToEditText.isDeleting(editText)) {
                AtToEditText.handleDelete(editText, s);
                AtToEditText.setDeleting(editText, false);
            }
            AtToEditText.handleInput(editText, s);
            AtToEditText.refreshSpans(editText, s);
        }
    }
}
