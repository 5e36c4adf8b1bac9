/*
 * Takes the attachment list produced in the background, saves each attachment as a chat message
 * built by the activity with the course_user_id argument, then refreshes the message adapter; a
 * null result saves nothing.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import app.chat.group.ChatManager;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.CourseChatActivity;

import java.util.List;

/**
 * 批量附件储存至聊天
 */
public class SaveAttachmentsTask extends BaseAsyncTask {

	private final CourseChatActivity activity;

	public SaveAttachmentsTask(CourseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostExecute(Object result) {
		List list = (List) result;
		if (list == null) {
			return;
		}
		for (Attachment attachment : (List<Attachment>) list) {
			ChatManager.saveMessage(CourseChatActivity.createMessage(activity, "course_user_id", attachment));
		}
		activity.messageAdapter.refresh();
	}

}
