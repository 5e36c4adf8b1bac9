/*
 * Click handler that reads the clicked view's tag as an int index and passes it to the adapter's
 * tag listener, if one is set.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseContentAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagClickListener implements View.OnClickListener {
	public final StudentCourseContentAdapter adapter;

	public TagClickListener(StudentCourseContentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The tag must be an Integer. A null tag throws NullPointerException on unboxing, and any
		// other type throws ClassCastException, even when no listener is set.
		int index = (int) v.getTag();
		if (StudentCourseContentAdapter.getTagListener(adapter) != null) {
			StudentCourseContentAdapter.getTagListener(adapter)
					.onTagClick(index);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
