/*
 * Clickable text span that forwards taps to the teacher class group manager's onLinkClick, between
 * instrumentation enter and exit calls. It draws its text in a fixed blue with no underline.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherManagerLinkSpan extends ClickableSpan {
    private final TeacherClassGroupManagerActivity activity;

    public TeacherManagerLinkSpan(TeacherClassGroupManagerActivity teacherClassGroupManagerActivity) {
        activity = teacherClassGroupManagerActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TeacherClassGroupManagerActivity.onLinkClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super first applies the TextView's link color and an underline. Both are then
        // overridden, so the span keeps its own color whatever link color the view has.
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#0099ff"));
        textPaint.setUnderlineText(false);
    }
}
