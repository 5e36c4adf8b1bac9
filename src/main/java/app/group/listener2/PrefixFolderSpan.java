/*
 * Clickable text span for a prefix folder: a tap opens that folder through the topic list adapter,
 * and the span is drawn in blue with no underline.
 */
package app.group.listener2;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PrefixFolderSpan extends ClickableSpan {

    public final TopicSubListAdapter adapter;
    public final PrefixItem.PrefixFolder folder;

    public PrefixFolderSpan(TopicSubListAdapter adapter, PrefixItem.PrefixFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        TopicSubListAdapter.openPrefixFolder(adapter, folder);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first, so the two lines below override its
        // underline and color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#0099FF"));
    }
}
