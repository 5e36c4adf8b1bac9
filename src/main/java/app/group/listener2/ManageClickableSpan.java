/*
 * Makes a text span that opens the topic-setting activity's manage page when tapped. The span is
 * drawn in a fixed colour with no underline.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ManageClickableSpan extends ClickableSpan {
    public final GroupTopicSettingActivity activity;

    public ManageClickableSpan(GroupTopicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.openManagePage();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; the colour and the underline are
        // then overridden.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
