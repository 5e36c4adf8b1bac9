/*
 * Shows a drop-down list popup whose rows are string resource ids, and passes clicks to a
 * ListSelectionListener built with this popup and its window. setLabelIds can replace the labelIds
 * array. The adapter reads the array on every call, so a replacement takes effect on the list's
 * next layout. Callers register a GroupActionListener, which exposes a single onSelect(int)
 * callback reachable through getListener.
 */
package app.contacts.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.study.contacts.R;

import app.common.util.DisplayUtils;

public class GroupActionPopup {
	
	/**
	 * These are resource ids, not text. getView passes each one to TextView.setText(int), which
	 * resolves the id, so a number that is not a string resource throws a NotFoundException.
	 */
	public int[] labelIds = new int[]{R.string.pcenter_new_grrop, R.string.common_batch_edit, R.string.pcenter_message_ranks};
	
	public GroupActionListener listener;
	
	public static GroupActionListener getListener(GroupActionPopup popup){
		return popup.listener;
	}
	
	public static int[] getLabelIds(GroupActionPopup popup){
		return popup.labelIds;
	}
	
	public void setLabelIds(int[] ids){
		labelIds = ids;
	}
	
	
	public PopupWindow createPopup(Context context){
		View popupView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
		// Width is 112 dp converted to pixels; the height wraps the rows.
		PopupWindow window = new PopupWindow(popupView, DisplayUtils.dp2px(context, 112.0f), WindowManager.LayoutParams.WRAP_CONTENT);
		ListView listView = (ListView) popupView.findViewById(R.id.listView);
		listView.setAdapter(new GroupMenuAdapter());
		listView.setOnItemClickListener(new ListSelectionListener(this, window));
		// The background is set so that, on older platform versions, outside touches can dismiss
		// the window.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		return window;
	}


	public void setListener(GroupActionListener listener) {
		this.listener = listener;
	}
	
	public static interface GroupActionListener{
		
		void onSelect(int position);
		
	}
	
	private class GroupMenuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return labelIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);			
			}
			TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
			tvItem.setText(labelIds[position]);
			return convertView;
		}
		
	}

}
