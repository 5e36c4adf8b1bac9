/*
 * Turns upload status messages into updates of one UploadView, keyed on msg.what. Every case calls
 * the view's static helpers to set the state, show the state view or progress bar, and tell the
 * view's event adapter. The no-argument Handler constructor ties it to the Looper of the
 * constructing thread, and these cases touch views. So it must be created on the thread that owns
 * the view.
 */
package cloud.prirarel.handlers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fanzhou.cloud.view.UploadView;

public class UploadViewHandler extends Handler {

	public final UploadView uploadView;

	public UploadViewHandler(UploadView uploadView) {
		this.uploadView = uploadView;
	}

	// Updates the upload view for the upload state carried in msg.what
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes 0, 4 and 8 do the same work: show the state view, mark the view as uploading and
		// copy its current progress into the bar. Only the order of these steps differs.
		case 0:
			UploadView.updateState(uploadView, UploadView.STATE_UPLOADING);
			UploadView.getStateView(uploadView).setVisibility(View.VISIBLE);
			UploadView.getProgressBar(uploadView).setProgress(uploadView.getUploadProgress());
			break;

		case 1:
			// Clears any pending code-1 messages on the view's own upload handler before the same
			// uploading update, so queued duplicates do not replay.
			UploadView.getUploadHandler(uploadView).removeMessages(1);
			UploadView.getStateView(uploadView).setVisibility(View.VISIBLE);
			UploadView.updateState(uploadView, UploadView.STATE_UPLOADING);
			UploadView.getProgressBar(uploadView).setProgress(uploadView.getUploadProgress());
			break;

		case 2:
			// Pausing hides the progress bar rather than updating it, and tells the event adapter
			// before the state changes.
			UploadView.getProgressBar(uploadView).setVisibility(View.GONE);
			UploadView.getEventAdapter(uploadView).onUploadPaused(UploadView.getCurrentBook(uploadView));
			UploadView.updateState(uploadView, UploadView.STATE_PAUSED);
			break;

		case 3:
			UploadView.getStateView(uploadView).setVisibility(View.VISIBLE);
			UploadView.updateState(uploadView, UploadView.STATE_WAITING);
			UploadView.getProgressBar(uploadView).setProgress(uploadView.getUploadProgress());
			break;

		case 4:
			UploadView.getProgressBar(uploadView).setProgress(uploadView.getUploadProgress());
			UploadView.getStateView(uploadView).setVisibility(View.VISIBLE);
			UploadView.updateState(uploadView, UploadView.STATE_UPLOADING);
			break;

		case 5:
			UploadView.getStateView(uploadView).setVisibility(View.VISIBLE);
			// Like code 3, it shows the waiting state with progress; it also tells the event
			// adapter through onUploadStarted.
			UploadView.updateState(uploadView, UploadView.STATE_WAITING);
			UploadView.getProgressBar(uploadView).setProgress(uploadView.getUploadProgress());
			UploadView.getEventAdapter(uploadView).onUploadStarted(UploadView.getCurrentBook(uploadView));
			break;

		case 6:
			// Sets only the done state; visibility and progress are left as they were.
			UploadView.updateState(uploadView, UploadView.STATE_DONE);
			break;

		case 7:
			UploadView.updateState(uploadView, UploadView.STATE_FAILED);
			UploadView.getStateView(uploadView).setVisibility(View.VISIBLE);
			UploadView.getEventAdapter(uploadView).onUploadStarted(UploadView.getCurrentBook(uploadView));
			break;

		case 8:
			UploadView.getProgressBar(uploadView).setProgress(uploadView.getUploadProgress());
			UploadView.getStateView(uploadView).setVisibility(View.VISIBLE);
			UploadView.updateState(uploadView, UploadView.STATE_UPLOADING);
			break;

		// Unknown codes are ignored.
		default:
			break;
		}
	}
}
