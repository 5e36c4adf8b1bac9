/*
 * On a long press of the title, shows the top item's copy popup, but only when the item has note
 * info with a non-empty title.
 */
package app.note.listener;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;

public class NoteTopItemTitleLongClickListener implements View.OnLongClickListener {
    public final NoteBodyTopItem topItem;

    public NoteTopItemTitleLongClickListener(NoteBodyTopItem topItem) {
        this.topItem = topItem;
    }

    @Override
    public boolean onLongClick(View v) {
        // 若标题为空则直接返回
        if (null != NoteBodyTopItem.accessNoteInfo(topItem) && !TextUtils.isEmpty(NoteBodyTopItem.accessNoteInfo(topItem).getTitle())) {
            NoteBodyTopItem.accessShowCopyPopup(topItem);
        }
        // Returns true even when no popup was shown, so the long press is always consumed.
        return true;
    }
}
