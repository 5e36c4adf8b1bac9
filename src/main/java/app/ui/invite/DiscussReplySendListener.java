/*
 * Send-button handler for a discussion reply: when a reply listener is set, it trims the typed
 * text and either sends it through DiscussReplyView or marks the field with a red cannot-be-empty
 * error. NetworkBench enter and exit calls bracket every return path.
 */
package app.ui.invite;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.elnoren.misavio.aphone.view.DiscussReplyView;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscussReplySendListener implements View.OnClickListener {
    public final DiscussReplyView replyView;

    public DiscussReplySendListener(DiscussReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (DiscussReplyView.getReplyListener(replyView) == null) {
            // Exit is called on this early return too, so the enter above always has a matching
            // exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Trimming means input of only spaces counts as empty.
        String content = replyView.editText.getText().toString().trim();
        if (!"".equals(content)) {
            // 回复
            DiscussReplyView.sendReply(replyView, content);
        } else {
            // 提示不能为空
            Spanned text = Html.fromHtml(String.format("<font color=#cc0000>%s</font>", replyView.getContext().getString(R.string.cannot_empty)));
            replyView.editText.setError(text);
            // Clearing the field removes any whitespace the user typed, leaving only the error
            // shown.
            replyView.editText.setText("");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
