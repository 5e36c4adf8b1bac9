/*
 * Opens the friend flower list for a topic when that part of a group dynamic item view is tapped.
 * The screen is started as a fragment through the host activity, carrying the topic id and the
 * read count given at construction.
 */
package app.group.ui.actions;

import android.content.Intent;
import android.view.View;

import app.cover.base.BaseActivity2;
import app.group.listener2.FriendFlowerListFragment;

import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.widget.GroupDynamicItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenTopicClickListener implements View.OnClickListener
{
	public final GroupDynamicItemView itemView;
	public final Topic4Newest topic;
	public final int readCount;
	public final BaseActivity2 host;


	public OpenTopicClickListener(GroupDynamicItemView itemView, Topic4Newest topic, int readCount, BaseActivity2 host)
	{
		this.itemView = itemView;
		this.topic = topic;
		this.readCount = readCount;
		this.host = host;
	}



	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Intent intent=new Intent(itemView.getContext(), FriendFlowerListFragment.class);
		// The topic id is sent as a string and readCount as an int, so the receiving fragment must
		// read each extra with the matching type.
		intent.putExtra("topicId",topic.getId()+"");
		intent.putExtra("readCount", readCount);
		// The intent goes to the host's startFragment rather than the context's startActivity,
		// because the target class is a fragment.
		host.startFragment(intent);
		NBSActionInstrumentation.onClickEventExit();
	}
}
