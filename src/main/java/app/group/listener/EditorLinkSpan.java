/*
 * Clickable text span that passes each tap to GroupListEditorActivity.handleLinkClick for the held
 * activity, and draws its text in a fixed blue with no underline.
 */
package app.group.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.branch.GroupListEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditorLinkSpan extends ClickableSpan {
    public EditorLinkSpan(GroupListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupListEditorActivity.handleLinkClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link colour and underline first, and the two lines
        // after it override both, so they must stay after this call.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }

    public final GroupListEditorActivity activity;
}
