package app.notice.ui;

import b.o.a.c.a_2;

import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;

import java.util.List;

/**
 * Task of type a_2 producing a list of strings, holding the reply editor activity.
 */
public class NoticeReplyEditorDataTask extends a_2<List<String>> {
	public final NoticeReplyEditorActivity activity;

	public NoticeReplyEditorDataTask(NoticeReplyEditorActivity activity) {
		this.activity = activity;
	}
}
