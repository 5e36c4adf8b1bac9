/*
 * Click handler for a popup option that dismisses the popup window and then asks
 * CourseChapterFragment to open its cover preview.
 */
package app.course.chapter;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupActionListener implements View.OnClickListener {
	public final CourseChapterFragment owner;
	public final PopupWindow mPopup;

	public PopupActionListener(CourseChapterFragment owner, PopupWindow mPopup) {
		this.owner = owner;
		this.mPopup = mPopup;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The popup is closed before the preview opens, so it does not stay on screen behind the
		// preview.
		mPopup.dismiss();
		CourseChapterFragment.invokeCoverPreview(owner);
		NBSActionInstrumentation.onClickEventExit();
	}
}
