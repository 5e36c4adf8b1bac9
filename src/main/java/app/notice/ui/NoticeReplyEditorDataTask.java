package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;

import java.util.List;

/**
 * Task of type TypeToken producing a list of strings, holding the reply editor activity.
 */
public class NoticeReplyEditorDataTask extends TypeToken<List<String>> {
	public final NoticeReplyEditorActivity activity;

	public NoticeReplyEditorDataTask(NoticeReplyEditorActivity activity) {
		this.activity = activity;
	}
}
