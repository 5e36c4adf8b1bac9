/*
 * Click handler for a chat record item. Once ClickValidator accepts the click, it passes the text
 * now shown in the item's content text view to ChatRecordItemView.onTextClick.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.attachment.media.ClickValidator;

@NBSInstrumented
public class ChatRecordClickListener implements View.OnClickListener {
    public final ChatRecordItemView view;

    public ChatRecordClickListener(ChatRecordItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The text is read at click time, so it matches what the content view shows then, not a
        // value captured at construction; the instrumentation enter and exit calls run whether or
        // not validation passes.
        if (ClickValidator.validate(v)) {
            ChatRecordItemView.onTextClick(view, ChatRecordItemView.getContentView(view).textView.getText().toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
