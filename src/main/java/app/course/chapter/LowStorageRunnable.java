package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.dialog.DialogManager;
import app.course.chapter.ResourceCacheAdapter.CacheViewHolder;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;

public class LowStorageRunnable implements Runnable {
  public final CacheViewHolder task;

  public LowStorageRunnable(CacheViewHolder task) {
    this.task = task;
  }

  @Override
  public void run() {
    // The check runs only when the target directory lacks space; otherwise the task does nothing.
    if (!ImageLoader.hasEnoughSpace(CacheViewHolder.getTargetDir(task))) {
      AlertDialog dialog = new AlertDialog.Builder(ResourceCacheAdapter.getContext(task.owner)).setMessage("内存空间不足!").setPositiveButton(R.string.i_know, null).create();
      dialog.show();
      DialogManager.getInstance().addDialog(dialog);
      // Drops the pending entry and the partial file, so that a later attempt starts over.
      ResourceCacheAdapter.pendingTasks.remove(CacheViewHolder.getItem(task).objectid);

      if (CacheViewHolder.getTargetFile(task).exists()) {
        CacheViewHolder.getTargetFile(task).delete();
      }

      // Shows the state view again and hides progress and action.
      CacheViewHolder.getHolder(task).stateView.setVisibility(View.VISIBLE);
      CacheViewHolder.getHolder(task).progressView.setVisibility(View.GONE);
      CacheViewHolder.getHolder(task).actionView.setVisibility(View.GONE);
    }
  }
}
