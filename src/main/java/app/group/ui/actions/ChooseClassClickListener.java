/*
 * Handles a tap on one class entry of the choose-class dialog. It marks the entry selected in the
 * dialog and passes it to the dialog's listener if one is registered, and all of this sits between
 * the instrumentation enter and exit calls.
 */
package app.group.ui.actions;

import android.view.View;

import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChooseClassClickListener implements View.OnClickListener
{
	public final ChooseClassDialog.ChooseClassListener parent;
	public final BaseTopChooseClassItem item;

	public ChooseClassClickListener(ChooseClassDialog.ChooseClassListener parent, BaseTopChooseClassItem item)
	{
		this.parent = parent;
		this.item = item;
	}


	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		parent.dialog.selectItem(item);
		if (ChooseClassDialog.getListener(parent.dialog) != null)
		{
			ChooseClassDialog.getListener(parent.dialog).onItemSelected(item);
		}
		// The dialog closes last, after selection and notification, whether or not a listener was
		// registered.
		parent.dialog.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
