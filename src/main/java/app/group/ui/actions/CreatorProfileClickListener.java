/*
 * Opens the login-info activity for a topic's creator when that part of a group dynamic item view
 * is tapped, building and starting the intent from the item view's context.
 */
package app.group.ui.actions;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.widget.GroupDynamicItemView;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreatorProfileClickListener implements View.OnClickListener
{
	public final GroupDynamicItemView itemView;
	public final Topic4Newest topic;

	public CreatorProfileClickListener(GroupDynamicItemView itemView, Topic4Newest topic)
	{
		this.itemView = itemView;
		this.topic = topic;
	}


	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Intent intent=new Intent(itemView.getContext(),LoginInfoActivity.class);
		// The creator id is turned into a string by concatenation, so the receiving activity must
		// read the uid extra as a String and not as a number.
		intent.putExtra("uid",topic.getCreaterId()+"");
		itemView.getContext().startActivity(intent);
		NBSActionInstrumentation.onClickEventExit();
	}
}
