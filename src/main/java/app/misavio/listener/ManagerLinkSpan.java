/*
 * Clickable text span that forwards clicks to the activity's static onManagerLinkClick and draws
 * its text in a fixed blue with no underline.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ManagerLinkSpan extends ClickableSpan {
    public final TeacherClassManagerActivity activity;

    public ManagerLinkSpan(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The enter and exit instrumentation calls bracket the forwarded click so its handling is
        // recorded as one action.
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        TeacherClassManagerActivity.onManagerLinkClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call first applies the default link styling; the colour and underline are then
        // overridden on the same paint.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
