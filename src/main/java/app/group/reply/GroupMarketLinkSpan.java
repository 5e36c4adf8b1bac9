/*
 * Clickable text span that, on a click, opens the group market for its footer and then sets up the
 * footer's tip. Fast repeat clicks are ignored. The link text is drawn in a fixed colour with no
 * underline.
 */
package app.group.reply;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.GroupMarketFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMarketLinkSpan extends ClickableSpan {

    public final GroupMarketFooter footer;

    public GroupMarketLinkSpan(GroupMarketFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        if (CommonUtils.isFastClick()) {
            // This early return makes its own exit call, so the enter call above is still matched
            // when a fast click is dropped.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        GroupMarketFooter.openMarket(footer);
        GroupMarketFooter.setupTip(footer);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A fixed, fully opaque ARGB colour, and no underline, replace the default link look that
        // ClickableSpan would otherwise apply.
        ds.setColor(0xff0099ff);
        ds.setUnderlineText(false);
    }
}
