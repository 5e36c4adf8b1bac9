/*
 * Clickable text span that opens the student list fragment's add-member flow when tapped, and is
 * drawn with no underline in a fixed link colour.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickableLinkSpan extends ClickableSpan {
    public final StudentListFragment host;

    public ClickableLinkSpan(StudentListFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        StudentListFragment.openAddMemberOf(host);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base style is applied first, so the two settings below override it rather than being
        // overwritten by it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);      //去掉下划线
        ds.setColor(Color.parseColor("#0099ff"));//设置超链接颜色
    }
}
