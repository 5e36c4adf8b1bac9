/*
 * Sends a tap in a popup menu to the listener of the AttachmentUtil owner, choosing the action by
 * the tapped row's text rather than its position. Each of five fixed label strings maps to one
 * listener method, so the order and set of menu rows can change without touching this code. The
 * window is dismissed only after a matching call has run.
 */
package app.group.ui.actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import app.common.util.StringUtils3;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupMenuItemClickListener implements AdapterView.OnItemClickListener
{
	public final ArrayAdapter adapter;
	public final AttachmentUtil owner;
	public final PopupWindow window;


	public PopupMenuItemClickListener(AttachmentUtil owner, ArrayAdapter adapter, PopupWindow window)
	{
		this.owner = owner;
		this.adapter = adapter;
		this.window = window;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// Each branch looks up the row's text again and compares it with one label. If the text
		// matches none of the five, or the owner has no listener, nothing is called and the popup
		// stays open.
		if (StringUtils3.isEqual((String) adapter.getItem(position), "创建小组") && AttachmentUtil.getListener(owner) != null)
		{
			AttachmentUtil.getListener(owner).createGroup();
			window.dismiss();
		}
		else if (StringUtils3.isEqual((String) adapter.getItem(position), "加入小组") && AttachmentUtil.getListener(owner) != null)
		{
			AttachmentUtil.getListener(owner).joinGroup();
			window.dismiss();
		}
		else if (StringUtils3.isEqual((String) adapter.getItem(position), "好友动态") && AttachmentUtil.getListener(owner) != null)
		{
			AttachmentUtil.getListener(owner).openFriendDynamic();
			window.dismiss();
		}
		else if (StringUtils3.isEqual((String) adapter.getItem(position), "新建文件夹") && AttachmentUtil.getListener(owner) != null)
		{
			AttachmentUtil.getListener(owner).createFolder();
			window.dismiss();
		}
		else if (StringUtils3.isEqual((String) adapter.getItem(position), "我的话题") && AttachmentUtil.getListener(owner) != null)
		{
			AttachmentUtil.getListener(owner).openMyTopics();
			window.dismiss();
		}
		NBSActionInstrumentation.onItemClickExit();
	}
}
