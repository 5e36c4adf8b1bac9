/*
 * A text span that draws as a blue link with no underline and, when tapped, calls openBuildDept on
 * the DeptListFragment it was built with. Instrumentation enter and exit calls surround the click
 * handling.
 */
package app.contacts.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.study.contacts.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickableLinkSpan2 extends ClickableSpan {
    public final DeptListFragment owner;

    public ClickableLinkSpan2(DeptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is read from the owner's resources each time the span is drawn, so the owner
        // must still be attached to a context when the text renders.
        ds.setColor(owner.getResources().getColor(R.color.blue_0099ff));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        owner.openBuildDept();
        NBSActionInstrumentation.onClickEventExit();
    }
}
