/*
 * Asks the user to confirm deleting a cached video for one chapter item. On confirmation, control
 * passes to DeleteConfirmListener, which receives this listener so it can reach the adapter, the
 * knowledge item and the row holder stored in its fields.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;

public class CachedVideoDeleteClickListener implements View.OnClickListener {
    public final ChapterListAdapter owner;
    public final Knowledge knowledge;
    public final ChapterListAdapter.ChapterViewHolder listener;

    public CachedVideoDeleteClickListener(ChapterListAdapter owner, Knowledge knowledge,
                                          ChapterListAdapter.ChapterViewHolder listener) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        final CustomDialog dialog = new CustomDialog(ChapterListAdapter.getContext(owner));
        // The cancel button gets no listener, so cancelling runs none of the deletion code here.
        dialog.setMessageText("确定删除该缓存视频吗？")
                .setOkButton(R.string.dialog_confirm_button, new DeleteConfirmListener(this))
                .setCancelButton(R.string.dialog_cancel_button, null);
        dialog.show();
    }
}
