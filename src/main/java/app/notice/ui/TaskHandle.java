/*
 * Connects the upload progress popup to a single upload task: dismissing the popup cancels that
 * task, and reloading runs the same task instance again with an empty argument array.
 */
package app.notice.ui;

import android.os.AsyncTask;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.dalnetia.UploadTask2;
import app.dalnetia.UploadProgressPopup;

/**
 * Links the upload progress popup to its UploadTask2.
 */
public class TaskHandle implements  UploadProgressPopup.PopupCallback{
   public final CreateNoticeActivity2 activity;

   public final UploadTask2 task;

   public TaskHandle(CreateNoticeActivity2 activity, UploadTask2 task) {
      this.activity = activity;
      this.task = task;
   }

   @Override
   public void onDismiss() {
      // Passing true to cancel lets a running upload thread be interrupted.
      task.cancel(true);
   }

   @Override
   public void onReload() {
      AsyncTask uploadTask = this.task;
      if (uploadTask != null) {
         uploadTask.execute(new String[0]);
      }
   }
}
