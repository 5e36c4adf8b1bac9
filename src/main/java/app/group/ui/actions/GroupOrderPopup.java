/*
 * Builds and runs a popup list of ordering choices. createPopup inflates the list and loads two
 * matching resource arrays, display names and order index values, then attaches a
 * PopupItemClickListener that reports a chosen row through OnOrderSelectListener. highlightItem
 * posts a ListItemHighlightRunnable, which recolours rows and stores the row in selectedIndex; the
 * click listener reads the same field to ignore taps on the current row. The static accessors give
 * those helper classes access to this state.
 */
package app.group.ui.actions;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;

public class GroupOrderPopup
{
	public Context context;
	public OnOrderSelectListener listener;
	public ListView listView;
	public int[] orderIndexes;
	/**
	 * A value of -1 means no row has been highlighted yet; any other value is a row position in
	 * listView.
	 */
	public int selectedIndex=-1;


	public GroupOrderPopup(Context context)
	{
		this.context = context;
	}


	// Accessors used by the listener and runnable classes of this package
	public static int getSelectedIndex(GroupOrderPopup owner)
	{
		return owner.selectedIndex;
	}


	public static OnOrderSelectListener getListener(GroupOrderPopup owner)
	{
		return owner.listener;
	}


	public static int[] getOrderIndexes(GroupOrderPopup owner)
	{
		return owner.orderIndexes;
	}


	public static ListView getListView(GroupOrderPopup owner)
	{
		return owner.listView;
	}


	public static Context getContext(GroupOrderPopup owner)
	{
		return owner.context;
	}


	public static int setSelectedIndex(GroupOrderPopup owner, int selectedIndex)
	{
		owner.selectedIndex = selectedIndex;
		return selectedIndex;
	}


	public void highlightItem(int position)
	{
		// The recolouring is queued on the list view to run later, not run at once. listView is
		// assigned only in createPopup, so createPopup must be called first.
		listView.post(new ListItemHighlightRunnable(this, position));
	}


	public PopupWindow createPopup(int k)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.group_popupwindow, null);
		final PopupWindow window = new PopupWindow(view, DisplayUtils.dipToPx(context, 112.0f), WindowManager.LayoutParams.WRAP_CONTENT);
		listView = (ListView) view.findViewById(R.id.listView);
		String[] orderNames = context.getResources().getStringArray(R.array.group_order_name);
		// Rows are matched to index values by position, so both resource arrays must have the same
		// length and order; for example, tapping row 2 reports orderIndexes[2].
		orderIndexes = context.getResources().getIntArray(R.array.group_order_index);
		listView.setAdapter(new ArrayAdapter<String>(context,
				R.layout.group_popupwindow_item, orderNames));
		listView.setOnItemClickListener(new PopupItemClickListener(this, window));
		window.setBackgroundDrawable(new BitmapDrawable());
		// 在点击空白区域关闭popupWindow
		window.setOutsideTouchable(true);
		// 使其聚集
		window.setFocusable(true);
		return window;
	}


	/** Redraws the order rows, so the next showing starts from the rows as they are now. */
	public void refresh()
	{
		if (listView != null)
		{
			((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}


	public void setListener(OnOrderSelectListener listener)
	{
		this.listener = listener;
	}


	public static interface OnOrderSelectListener
	{
		public void onOrderSelected(int position, int orderIndex);
	}
}
