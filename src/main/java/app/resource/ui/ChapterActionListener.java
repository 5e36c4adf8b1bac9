/*
 * Routes a choice from an alert popup about one chapter to SubjectActivity, using the host's
 * activity.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.SubjectActivity;

import ui.popup.AlertPopup;
import app.common.util.StringUtils3;

public class ChapterActionListener implements AlertPopup.AlertCallback {

	public final Chapter chapter;
	public final ChapterActionListener2 host;

	public ChapterActionListener(ChapterActionListener2 host, Chapter chapter) {
		this.host = host;
		this.chapter = chapter;
	}

	@Override
	public void onItemSelected(String value) {
		// Only the two exact labels below act; any other selected value falls through with no
		// effect.
		if (StringUtils3.isEqual(value, "加同级单元")) {
			SubjectActivity.addSameLevelUnit(host.activity, chapter);
		} else if (StringUtils3.isEqual(value, "加子级章节")) {
			SubjectActivity.addChildChapter(host.activity, chapter);
		}
	}

	/**
	 * Cancelling the popup does nothing.
	 */
	@Override
	public void onCancel() {
	}

}
