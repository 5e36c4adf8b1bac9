/*
 * Sends a list of attachments through the chat activity one at a time: the background loop
 * publishes each one as progress, and onProgressUpdate passes it to sendAttachment.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 逐个发布附件，每个之间间隔 360 毫秒
 */
public class ForwardAttachmentsTask extends AsyncTask<Void, Attachment, Boolean> {

	private final ChattingActivity activity;

    private final List attachments;

	public ForwardAttachmentsTask(ChattingActivity activity, List attachments) {
		this.activity = activity;
		this.attachments = attachments;
	}

	@Override
	public Boolean doInBackground(Void... voids) {
		Iterator iterator = attachments.iterator();
		while (iterator.hasNext()) {
			publishProgress((Attachment) iterator.next());
			// The sleep spaces the sends apart; an empty list publishes nothing and still returns
			// true.
			SystemClock.sleep(360);
		}
		return true;
	}

	@Override
	public void onProgressUpdate(Attachment... attachments) {
		activity.sendAttachment(attachments[0]);
	}

}
