/*
 * Low-storage handler for a chapter-list video row: it shows an out-of-space dialog, clears the
 * row's task from the static task map, deletes the target file when it exists and returns the row
 * to its idle view.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import com.elnoren.mobile.R;

import app.common.dialog.DialogManager;

public class LowStorageRunnable2 implements Runnable {
    public final ChapterListAdapter.VideoViewHolder holder;

    public LowStorageRunnable2(ChapterListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AlertDialog d = new AlertDialog.Builder(ChapterListAdapter.getContext(holder.adapter))
                .setMessage("内存空间不足!")
                .setPositiveButton(R.string.i_know,null)
                .create();
        d.show();
        DialogManager.getInstance().add(d);

        // taskMap is static and keyed by the attachment's objectid.
        ChapterListAdapter.taskMap.remove(ChapterListAdapter.VideoViewHolder.getAttachment(holder).objectid);
        if (ChapterListAdapter.VideoViewHolder.getTargetFile(holder).exists()) {
            ChapterListAdapter.VideoViewHolder.getTargetFile(holder).delete();
        }
        // idleView is shown while doneView and loadingView are hidden.
        ChapterListAdapter.VideoViewHolder.getViews(holder).idleView.setVisibility(View.VISIBLE);
        ChapterListAdapter.VideoViewHolder.getViews(holder).doneView.setVisibility(View.GONE);
        ChapterListAdapter.VideoViewHolder.getViews(holder).loadingView.setVisibility(View.GONE);
    }
}
