/*
 * Clickable text span that starts a new topic from TopicListFragment2, but only after the user
 * name check passes. It is drawn in a fixed blue without an underline.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.account.verify.UserNameGuard;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoginRequiredSpan extends ClickableSpan {

    public final TopicListFragment2 owner;

    public LoginRequiredSpan(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // If the user name is incomplete, the method returns early but still calls the exit hook,
        // so enter and exit stay paired.
        if (!UserNameGuard.checkUserNameComplete(owner.getContext(), false)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        TopicListFragment2.callOnNewTopicClicked(owner);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Setting the colour after the super call replaces the default link colour with #0099ff.
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
