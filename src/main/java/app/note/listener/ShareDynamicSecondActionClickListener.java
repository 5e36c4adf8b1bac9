/*
 * Reports a click to the item view's note action listener through onDynamicActionClick with the
 * entry's DynamicDataInfo. ShareDynamicThirdActionClickListener uses the same callback, so the
 * listener receives identical calls from both. Without a listener the click is ignored.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareDynamicSecondActionClickListener implements View.OnClickListener {
    public final ShareDynamicItemView shareItem;
    public final DynamicDataInfo dynamicInfo;

    public ShareDynamicSecondActionClickListener(ShareDynamicItemView shareItem, DynamicDataInfo dynamicInfo) {
        this.shareItem = shareItem;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ShareDynamicItemView.getNoteActionListener(shareItem) != null) {
            ShareDynamicItemView.getNoteActionListener(shareItem).onDynamicActionClick(dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
