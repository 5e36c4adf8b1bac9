/*
 * Handles a row tap in the order popup. It reports the row position and that row's order index
 * value to the popup's listener, then closes the window.
 */
package app.group.ui.actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupItemClickListener implements AdapterView.OnItemClickListener
{
	public final PopupWindow window;
	public final GroupOrderPopup owner;


	public PopupItemClickListener(GroupOrderPopup owner, PopupWindow window)
	{
		this.owner = owner;
		this.window = window;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// A tap on the row that is already selected returns early, but still makes the
		// instrumentation exit call so the enter and exit calls stay paired.
		if (GroupOrderPopup.getSelectedIndex(owner) == position)
		{
			NBSActionInstrumentation.onItemClickExit();
			return;
		}
		if (GroupOrderPopup.getListener(owner) != null)
		{
			GroupOrderPopup.getListener(owner).onOrderSelected(position, GroupOrderPopup.getOrderIndexes(owner)[position]);
			// The window is closed only when a listener exists; without one the popup stays open.
			window.dismiss();
		}
		NBSActionInstrumentation.onItemClickExit();
	}
}
