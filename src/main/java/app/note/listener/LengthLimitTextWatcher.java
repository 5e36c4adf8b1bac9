/*
 * Caps the text typed into the voice attachment dialog at 16 characters. The dialog's confirm
 * button is enabled only while that text is non-empty. onTextChanged records where the latest edit
 * started and how many characters it inserted. afterTextChanged uses those two values to trim the
 * overflow from the inserted part while keeping the text that follows it.
 */
package app.note.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

import app.common.util.StringUtils3;

public class LengthLimitTextWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 16;
    public final ViewAttachmentNewVoice voiceView;

    /**
     * These hold the start offset and inserted count passed to onTextChanged. Despite its name,
     * selectionEnd is a length, not a position.
     */
    public int selectionStart;
    public int selectionEnd;

    public LengthLimitTextWatcher(ViewAttachmentNewVoice voiceView) {
        this.voiceView = voiceView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        // Empty text makes the confirm button grey and unclickable. Any text makes it blue and
        // clickable.
        if (s != null && !StringUtils3.isEmpty(s.toString())) {
            ViewAttachmentNewVoice.dialogOf(voiceView).getConfirmButton().setClickable(true);
            ViewAttachmentNewVoice.dialogOf(voiceView).getConfirmButton().setTextColor(voiceView.getResources().getColor(R.color.normal_blue));
            if (input.length() > MAX_LENGTH) {
                // Example: 14 characters with 5 inserted at offset 10 gives 19, with start 10 and
                // count 5. right is the text from offset 15 (4 characters) and left is the first
                // 12 characters, so the result is 16 characters with the cursor after the 2
                // inserted characters that were kept. When start plus count reaches 16, right is
                // empty and only the first 16 characters stay.
                String right = selectionStart + selectionEnd < MAX_LENGTH ? input.substring(selectionStart + selectionEnd) : "";

                String left = input.substring(0, MAX_LENGTH - right.length());
                // setText re-enters this watcher, but the new text is exactly 16 characters long,
                // so the length check fails and no second cut happens.
                ViewAttachmentNewVoice.dialogOf(voiceView).getEditText().setText(left + right);
                ViewAttachmentNewVoice.dialogOf(voiceView).getEditText().setSelection(left.length());
                Toast toast = ViewAttachmentNewVoice.makeToastOf(voiceView, ViewAttachmentNewVoice.contextOf(voiceView), "最多输入16个字");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            ViewAttachmentNewVoice.dialogOf(voiceView).getConfirmButton().setClickable(false);
            ViewAttachmentNewVoice.dialogOf(voiceView).getConfirmButton().setTextColor(voiceView.getResources().getColor(R.color.normal_gray));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        selectionStart = start;
        selectionEnd = count;
    }
}
