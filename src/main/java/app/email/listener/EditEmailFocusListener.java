/*
 * Reacts to focus changes among the compose fields of EditEmailActivity. The to, subject and
 * content fields notify the activity when they gain focus. The to, cc and bcc fields toggle their
 * own add buttons on every change. The content field switches between an expanded multi-line form
 * and a one-line ellipsized preview. After any focus change, including on views that match no
 * branch, the attachment panel is hidden and the attach button returns to its default look.
 */
package app.email.listener;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;

/**
 * 编辑邮件各项的焦点事件。
 */
public class EditEmailFocusListener implements View.OnFocusChangeListener {

    public final EditEmailActivity activity;

    public EditEmailFocusListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == EditEmailActivity.getToView(activity)) {
            if (hasFocus) {
                EditEmailActivity.onFieldFocused(activity);
            }
            // Runs on both gain and loss of focus, so the add button follows the focus state.
            EditEmailActivity.updateAddButton(activity, hasFocus, EditEmailActivity.getToAddButton(activity));
        } else if (view == EditEmailActivity.getCcView(activity)) {
            EditEmailActivity.updateAddButton(activity, hasFocus, EditEmailActivity.getCcAddButton(activity));
        } else if (view == EditEmailActivity.getBccView(activity)) {
            EditEmailActivity.updateAddButton(activity, hasFocus, EditEmailActivity.getBccAddButton(activity));
        } else if (view == EditEmailActivity.getSubjectView(activity)) { // 邮件主题
            if (hasFocus) {
                EditEmailActivity.onFieldFocused(activity);
            }
        } else if (view == EditEmailActivity.getContentView(activity)) { // 邮件内容
            if (hasFocus) {
                EditEmailActivity.onFieldFocused(activity);
                // Ellipsizing is removed before leaving single-line mode, so the full text can
                // wrap while editing.
                EditEmailActivity.getContentView(activity).setEllipsize(null);
                EditEmailActivity.getContentView(activity).setSingleLine(false);
                // The caret goes to the end of existing text; for "Hello" that is offset 5. Empty
                // text is skipped.
                if (!TextUtils.isEmpty(EditEmailActivity.getContentView(activity).getText().toString())) {
                    EditEmailActivity.getContentView(activity).setSelection(EditEmailActivity.getContentView(activity).getText().toString()
                            .length());
                }
            } else {
                // On losing focus the caret returns to 0, so the one-line ellipsized view shows
                // the start of the text.
                EditEmailActivity.getContentView(activity).setSelection(0);
                EditEmailActivity.getContentView(activity).setSingleLine(true);
                EditEmailActivity.getContentView(activity).setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        EditEmailActivity.getAttachPanel(activity).setVisibility(View.GONE);
        EditEmailActivity.getAttachButton(activity).setTextColor(activity.getResources().getColor(R.color.elnorenBlue));
        EditEmailActivity.getAttachButton(activity).setBackgroundResource(R.mipmap.x__write_email_add_default);
    }
}
