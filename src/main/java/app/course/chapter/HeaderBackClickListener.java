/*
 * Click handler for the header's back control that calls onBack on the header's listener if one is
 * set. With no listener, the click does nothing beyond the instrumentation's enter and exit calls.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderBackClickListener implements View.OnClickListener {
	public final StudentMoreHeader header;

	public HeaderBackClickListener(StudentMoreHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (StudentMoreHeader.getListener(header) != null) {
			StudentMoreHeader.getListener(header).onBack();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
