/*
 * Sends a click on a shared dynamic entry to one of two callbacks on the item view's note action
 * listener. Which one depends on whether the note was created by the item view's user. The
 * creator's puid and the item's puid are compared with StringUtils3.isEqual.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.StringUtils3;

@NBSInstrumented
public class NoteOwnerClickListener implements View.OnClickListener {
    public final ShareDynamicItemView shareItem;
    public final DynamicDataInfo dynamicInfo;

    public NoteOwnerClickListener(ShareDynamicItemView shareItem, DynamicDataInfo dynamicInfo) {
        this.shareItem = shareItem;
        this.dynamicInfo = dynamicInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the two are equal, onOwnNoteClick runs; otherwise onOtherNoteClick runs. In both
        // branches, a missing listener means the click does nothing.
        if (StringUtils3.isEqual(dynamicInfo.getNote().getCreaterPuid(), shareItem.puid)) {
            // 是自己的笔记
            if (ShareDynamicItemView.getNoteActionListener(shareItem) != null) {
                ShareDynamicItemView.getNoteActionListener(shareItem).onOwnNoteClick(dynamicInfo);
            }
        } else {
            // 不是自己的笔记
            if (ShareDynamicItemView.getNoteActionListener(shareItem) != null) {
                ShareDynamicItemView.getNoteActionListener(shareItem).onOtherNoteClick(dynamicInfo);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
