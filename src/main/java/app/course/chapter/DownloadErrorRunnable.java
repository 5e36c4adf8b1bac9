/*
 * Error path for a chapter video download. It alerts the user, drops the task from the shared task
 * map, deletes the partial temp file and returns the row to its idle views.
 */
package app.course.chapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

/**
 * 下载错误处理
 */
public class DownloadErrorRunnable implements Runnable {
    public final ChapterListAdapter.VideoViewHolder viewHolder;

    public DownloadErrorRunnable(ChapterListAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        Context context = ChapterListAdapter.getContext(viewHolder.adapter);
        // The dialog is skipped only when the context is an Activity that is finishing. A context
        // that is not an Activity still gets the dialog.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage("下载文件出错!")
                    .setPositiveButton(R.string.i_know, null)
                    .create();
            alertDialog.show();
            DialogManager.getInstance().addDialog(alertDialog);
        }
        // The entry is removed under the attachment's objectid whether or not the dialog was
        // shown, so the task map no longer lists this video.
        ChapterListAdapter.taskMap.remove(ChapterListAdapter.VideoViewHolder.getAttachment(viewHolder).objectid);
        // Only the holder's temp file is deleted here, and only when it exists.
        if (ChapterListAdapter.VideoViewHolder.getTempFile(viewHolder).exists()) {
            ChapterListAdapter.VideoViewHolder.getTempFile(viewHolder).delete();
        }
        // Idle visible with done and loading hidden puts the row back in its not-downloaded state.
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).idleView.setVisibility(View.VISIBLE);
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).doneView.setVisibility(View.GONE);
        ChapterListAdapter.VideoViewHolder.getViews(viewHolder).loadingView.setVisibility(View.GONE);
    }
}
