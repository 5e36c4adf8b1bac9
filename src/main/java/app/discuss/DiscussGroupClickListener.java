/*
 * Group click listener for an ExpandableListView that returns true for every group click. This
 * marks each click as handled, so the list never expands or collapses a group when it is tapped.
 */
package app.discuss;

import android.view.View;
import android.widget.ExpandableListView;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;

public class DiscussGroupClickListener implements ExpandableListView.OnGroupClickListener{

	public final DiscussDetailActivity activity;
	public DiscussGroupClickListener(DiscussDetailActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
