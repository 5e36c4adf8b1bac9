/*
 * Checks the free space in the download's temp folder and cancels the download when space is
 * short. It shows a notice dialog, removes the task from the shared task map by attachment object
 * id, deletes any partial file, and resets the row so the download button shows again.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.dialog.DialogManager;
import app.course.chapter.ChapterAdapter2.VideoDownloadListener;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;

public class LowStorageRunnable implements Runnable {
  public final VideoDownloadListener task;

  public LowStorageRunnable(VideoDownloadListener task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (!ImageLoader.hasEnoughSpace(task.getTempFile().getParentFile())) {
      AlertDialog dialog = new AlertDialog.Builder(ChapterAdapter2.getContext(task.owner)).setMessage("内存空间不足!").setPositiveButton(R.string.i_know, null).create();
      dialog.show();
      DialogManager.getInstance().addDialog(dialog);
      ChapterAdapter2.downloadTasks.remove(task.getAttachment().objectid);

      // The temp file may not have been created yet, which is why it is checked before being
      // deleted.
      if (task.getTempFile().exists()) {
        task.getTempFile().delete();
      }

      task.getHolder().downloadView.setVisibility(View.VISIBLE);
      task.getHolder().statusLayout.setVisibility(View.GONE);
      task.getHolder().removeView.setVisibility(View.GONE);
    }
  }
}
