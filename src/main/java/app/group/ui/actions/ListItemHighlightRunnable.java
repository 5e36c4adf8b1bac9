/*
 * Moves the highlight in the order popup's list to one row. The target row is coloured blue, the
 * previously selected row goes back to the default text colour, and the new position is stored as
 * selected; asking for the row that is already selected does nothing.
 */
package app.group.ui.actions;

import android.widget.TextView;

import com.fanzhou.R;

public class ListItemHighlightRunnable implements Runnable
{
	public final int position;
	public final GroupOrderPopup owner;


	public ListItemHighlightRunnable(GroupOrderPopup owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}


	@Override
	public void run()
	{
		if (GroupOrderPopup.getSelectedIndex(owner) == position)
		{
			return;
		}
		((TextView)GroupOrderPopup.getListView(owner).getChildAt(position)).setTextColor(GroupOrderPopup.getContext(owner).getResources().getColor(R.color.blue_0099ff));
		// On the first highlight selectedIndex is still -1, so there is no previous row to reset.
		if (GroupOrderPopup.getSelectedIndex(owner) != -1)
		{
			((TextView)GroupOrderPopup.getListView(owner).getChildAt(GroupOrderPopup.getSelectedIndex(owner))).setTextColor(GroupOrderPopup.getContext(owner).getResources().getColor(R.color.color_333333));
		}
		GroupOrderPopup.setSelectedIndex(owner, position);
	}
}
