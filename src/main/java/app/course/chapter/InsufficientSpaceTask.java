/*
 * Handles a download that failed for lack of storage. It shows a warning dialog, registers it with
 * the DialogManager, removes the attachment's entry from downloadTasks, deletes any partial temp
 * file, and sets the row back to showing only the download control. The destroyed-activity check
 * uses the listener's own getContext, while the dialog is built on the adapter's context. If the
 * check fails, nothing is cleaned up.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.util.ActivityUtils;
import app.course.chapter.ChapterAdapter2.VideoDownloadListener;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

public class InsufficientSpaceTask implements Runnable {

    private final VideoDownloadListener holder;

    public InsufficientSpaceTask(VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (ActivityUtils.isDestroyed(holder.getContext())) return;
        AlertDialog dialog = new AlertDialog.Builder(ChapterAdapter2.getContext(holder.owner))
                .setMessage("内存空间不足!")
                .setPositiveButton(R.string.i_know, null)
                .create();
        dialog.show();
        DialogManager.getInstance().addDialog(dialog);

        // The entry is keyed by the attachment's objectid, the same key DownloadErrorTask uses.
        ChapterAdapter2.downloadTasks.remove(holder.getAttachment().objectid);
        if (holder.getTempFile().exists()) {
            holder.getTempFile().delete();
        }
        holder.getHolder().downloadView.setVisibility(View.VISIBLE);
        holder.getHolder().statusLayout.setVisibility(View.GONE);
        holder.getHolder().removeView.setVisibility(View.GONE);
    }
}
