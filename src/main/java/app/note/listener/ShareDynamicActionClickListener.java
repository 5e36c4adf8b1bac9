/*
 * Reports a click on a shared dynamic entry to the item view's note action listener through
 * onDynamicClick, passing the entry's DynamicDataInfo. If the item view has no listener the click
 * is ignored, and the instrumentation exit runs either way.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareDynamicActionClickListener implements View.OnClickListener {
    public final ShareDynamicItemView shareItem;
    public final DynamicDataInfo dynamicInfo;

    public ShareDynamicActionClickListener(ShareDynamicItemView shareItem, DynamicDataInfo dynamicInfo) {
        this.shareItem = shareItem;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ShareDynamicItemView.getNoteActionListener(shareItem) != null) {
            ShareDynamicItemView.getNoteActionListener(shareItem).onDynamicClick(dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
