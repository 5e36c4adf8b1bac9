/*
 * Updates one UploadView from messages sent to its handler, keyed by what. Codes 1, 3, 4 and 8
 * show the view's progress value as a percentage in the status text and progress bar, codes 6 and
 * 7 show fixed status texts, and codes 2, 5 and 7 report the view's upload entry to its event
 * listener through onAdd or onSelect. Unlisted codes are ignored.
 */
package app.upload;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.elnoren.mobile.upload.UploadView;

/**
 * 上传对象的handler
 * 
 *
 */
public class UploadViewHandler extends Handler{
	
	public final UploadView view;
	
	public UploadViewHandler(UploadView view){
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Drops code-1 messages still queued on the view's upload handler, so a burst of
			// progress updates is drawn once with the current value.
			UploadView.getUploadHandler(view).removeMessages(1);
			UploadView.getStatusView(view).setVisibility(View.VISIBLE);
			// With progress 42, the status text is followed by (42%).
			UploadView.getStatusView(view).setText(UploadView.getStatusText(view)+"("+String.format("%d%%", UploadView.getProgressValue(view))+")");
			UploadView.getProgressBar(view).setProgress(UploadView.getProgressValue(view));
			break;
		case 3:
			UploadView.getStatusView(view).setVisibility(View.VISIBLE);
			UploadView.getStatusView(view).setText(String.format("%d%%", UploadView.getProgressValue(view)));
			UploadView.getProgressBar(view).setProgress(UploadView.getProgressValue(view));

			break;
		case 6:
			UploadView.getStatusView(view).setText("等待");
			break;
		case 2:
			UploadView.getEventListener(view).onAdd(UploadView.getUploadInfo(view));
			break;
		case 7:
			UploadView.getStatusView(view).setVisibility(View.VISIBLE);
			UploadView.getStatusView(view).setText("上传出错");
			UploadView.getEventListener(view).onSelect(UploadView.getUploadInfo(view));
			break;
		case 4:
			Log.i(view.logTag, "resume download");
			UploadView.getStatusView(view).setText(String.format("%d%%", UploadView.getProgressValue(view)));
			UploadView.getProgressBar(view).setProgress(UploadView.getProgressValue(view));
			UploadView.getStatusView(view).setVisibility(View.VISIBLE);
			break;
		case 5:
			UploadView.getEventListener(view).onSelect(UploadView.getUploadInfo(view));
			break;
		case 8:
			UploadView.getStatusView(view).setText(String.format("%d%%", UploadView.getProgressValue(view)));
			UploadView.getProgressBar(view).setProgress(UploadView.getProgressValue(view));
			UploadView.getStatusView(view).setVisibility(View.VISIBLE);
			break;
		}
	}

}
