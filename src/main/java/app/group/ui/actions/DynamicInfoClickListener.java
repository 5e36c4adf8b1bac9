/*
 * Forwards a tap to the item view's listener by calling actionD with the DynamicDataInfo captured
 * at construction; if the view has no listener, the tap does nothing.
 */
package app.group.ui.actions;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.widget.GroupDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicInfoClickListener implements View.OnClickListener
{
	public final GroupDynamicItemView itemView;
	/**
	 * This is fixed when the listener is built, so if the view shows other data later, a new
	 * listener instance is needed or the old info is still passed.
	 */
	public final DynamicDataInfo info;


	public DynamicInfoClickListener(GroupDynamicItemView itemView, DynamicDataInfo info)
	{
		this.itemView = itemView;
		this.info = info;
	}



	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (GroupDynamicItemView.getListener(itemView) != null)
		{
			GroupDynamicItemView.getListener(itemView).actionD(info);
		}
		NBSActionInstrumentation.onClickEventExit();
	}


}
