/*
 * Clickable span used by TopicListFragment. When the user is already a member of the group, a
 * click runs the bind-phone check and hands the result to ForwardSaveCallback. The span also sets
 * its own text styling.
 */
package app.group.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.account.verify.BindPhoneHelper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JoinStatusClickableSpan extends ClickableSpan {

    public final TopicListFragment fragment;

    public JoinStatusClickableSpan(TopicListFragment topicListFragment) {
        this.fragment = topicListFragment;
    }

    @Override


    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // Any join status other than 1 makes the click do nothing.
        if (TopicListFragment.getGroup(fragment).getStatus_join() == 1) {/*已经是小组成员*/
            new BindPhoneHelper().checkMustBindPhone(fragment.getContext(), fragment, new ForwardSaveCallback(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The fixed color and the removed underline replace the default link look applied by
        // super.
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
