/*
 * Forwards a tap on a group dynamic item view to that view's listener through actionK, passing the
 * item data the view holds when the click happens; a view without a listener ignores the tap.
 */
package app.group.ui.actions;

import android.view.View;

import com.elnoren.mobile.group.widget.GroupDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicItemKClickListener implements View.OnClickListener
{
	public final GroupDynamicItemView itemView;


	public DynamicItemKClickListener(GroupDynamicItemView itemView)
	{
		this.itemView = itemView;
	}


	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (GroupDynamicItemView.getListener(itemView) != null)
		{
			// Item data is fetched from the view at click time, not kept in this listener, so the
			// call always sees the view's current binding.
			GroupDynamicItemView.getListener(itemView).actionK(GroupDynamicItemView.getItemData(itemView));
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
