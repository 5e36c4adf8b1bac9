/*
 * Clickable span for one name in a praise list: a tap forwards the praised item to the adapter's
 * listener as an avatar click, and the name is drawn in a fixed colour without underline.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.bean.PariseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseItemSpan extends ClickableSpan {

    public final PariseAdapter owner;
    public final PariseItem item;

    /**
     * 赞名字跳转
     */
    public PraiseItemSpan(PariseAdapter adapter, PariseItem item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);

        if (PariseAdapter.getListener(owner) != null) {
            PariseAdapter.getListener(owner).onAvatarClick(item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling the superclass means the text view's link colour and default underline are
        // never applied to this span.
        ds.setColor(Color.parseColor("#FF0099FF"));
        ds.setUnderlineText(false);
    }
}
