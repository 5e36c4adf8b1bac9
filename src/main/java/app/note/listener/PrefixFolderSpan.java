/*
 * Clickable text span for a folder prefix in a shared-dynamic item. A click hands the span's
 * folder to the item view's folder-click handler, between instrumentation enter and exit calls.
 * Drawing drops the link underline.
 */
package app.note.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PrefixFolderSpan extends ClickableSpan {
    public final ShareDynamicItemView view;
    public final PrefixItem.PrefixFolder folder;

    public PrefixFolderSpan(ShareDynamicItemView view, PrefixItem.PrefixFolder folder) {
        this.view = view;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareDynamicItemView.onPrefixFolderClick(view, folder);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call comes first so the default link styling is applied and then overridden:
        // the underline is turned off and the text colour is replaced.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor(""));
    }
}
