/*
 * When run, reloads the progress view held by the given UploadResultCallback.
 */
package app.notice.ui;

public class ReloadRunnable2 implements Runnable {
   public final UploadResultCallback owner;

   public ReloadRunnable2(UploadResultCallback owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.progressView.reload();
   }
}
