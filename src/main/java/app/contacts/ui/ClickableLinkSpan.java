/*
 * Styles part of a text view as a link that opens the department selector in its owning
 * AddGroupMemberFragment, with both the click and the look taken from that fragment.
 */
package app.contacts.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.study.contacts.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class  ClickableLinkSpan  extends ClickableSpan {
   public final AddGroupMemberFragment owner;

    public ClickableLinkSpan(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

     @Override
     public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The click is forwarded to the fragment, which opens the selector. The instrumentation
        // calls are paired around it.
        owner.openDeptSelector();
        NBSActionInstrumentation.onClickEventExit();
    }

     @Override
     public void updateDrawState(TextPaint ds) {
        ds.setColor(owner.getResources().getColor(R.color.blue_0099ff));
        ds.setUnderlineText(false);
    }
}
