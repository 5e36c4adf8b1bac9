/*
 * Batch-edit screen for person groups, where the user checks groups to delete them together or
 * drags rows to reorder them and taps done to save. groups is created in onActivityCreated and
 * refilled from ContactManager.copyGroups on each resume, while selectedGroups holds the checked
 * groups and is passed to the adapter. Views are bound in onCreateView before onActivityCreated
 * attaches the adapter. Both task callbacks finish the activity when their task ends.
 */
package app.contacts.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.contacts.ContactManager;
import app.search.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GroupSortFragment extends BaseFragment implements View.OnClickListener, DragSortListView.DropListener, AdapterView.OnItemClickListener {
	
	public DragSortListView listView;
	
	public TextView titleView;
	
	public Button leftButton;
	
	public Button rightButton;
	public View waitView;
	
	/**
	 * Rows in display order. drop reorders the list in place, and sortGroups sends it as the new
	 * order.
	 */
	public List<PersonGroup> groups;
	
	public PersonGroupAdapter3 adapter;
	
	public ContactManager dataManager;
	
	/**
	 * Created with the fragment, so it is never null when bindViews calls updateButtons before any
	 * adapter exists.
	 */
	public ArrayList<PersonGroup> selectedGroups = new ArrayList<PersonGroup>();
	
	public TextView moveView;
	public TextView deleteView;
	
	public View editContainer;
	
	public FragmentActivity host;
	
	/**
	 * Read from the "Sort_Key" argument and passed to the adapter's constructor.
	 */
	public int sortKey = 0;
	
	public static final int REQUEST_CODE = 0x296;
	public View waitContainer;
	public View rootView;
	
	public static View getWaitView(GroupSortFragment fragment) {
		return fragment.waitView; 
	}
	
	public static FragmentActivity getHostActivity(GroupSortFragment fragment) {
		return fragment.host; 
	}
	
	private void toggleGroup(PersonGroup group) {
		// Membership is tested by id, so a different PersonGroup object with the same id counts as
		// already selected.
		boolean has = false;
		for(int i = 0; i < selectedGroups.size(); i++) {
			PersonGroup g = selectedGroups.get(i);
			if(group.getId() == g.getId()) {
				has = true;
				break;
			}
		}
		if(has) {
			selectedGroups.remove(group);
		} else {
			selectedGroups.add(group);
		}
		adapter.notifyDataSetChanged();
		updateButtons();
	}
	

	
	/**
	 * 批量删除分组
	 */
	private void deleteGroups() {
		dataManager.confirmDeleteGroup(host, "", selectedGroups, new GroupDeleteCallback(this));
	}
	
	private void updateButtons() {
		// With nothing checked, delete is unclickable on a light gray bar with gray text; with one
		// or more checked, it is clickable on a red bar with white text.
		if(selectedGroups == null || selectedGroups.isEmpty()) {
			deleteView.setClickable(false);
			
			editContainer.setBackgroundColor(Color.rgb(249, 249, 249));
			
			deleteView.setTextColor(getResources().getColor(R.color.color_999999));
		} else {
			deleteView.setClickable(true);
			
			editContainer.setBackgroundColor(Color.rgb(231, 74, 59));
			
			deleteView.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dataManager = ContactManager.getInstance(host);
		
		Bundle args = getArguments();
		// getArguments must return a bundle, so the caller has to supply arguments.
		sortKey = args.getInt("Sort_Key");
		
		groups = new ArrayList<PersonGroup>();
	
		adapter = new PersonGroupAdapter3(groups, host, sortKey);
		adapter.setCheckable(true);
		adapter.setCheckedGroups(selectedGroups);
		listView.setAdapter(adapter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is read through getActivity. The click handler and both callbacks reach it
		// through this field.
		host = getActivity();
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if (view == leftButton) {
			host.finish();
		} else if (view == rightButton) {
			sortGroups(groups);
		} else if (view != moveView && view == deleteView) {
			deleteGroups();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_note_sort, null);
		bindViews(v);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, pos, this);
		// The row is fetched through the list view rather than by indexing groups, so the position
		// is resolved the way ListView does it, including any header offset.
		PersonGroup group = (PersonGroup) listView.getItemAtPosition(pos);
		toggleGroup(group);
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume replaces any unsaved drag order with the stored order;
		// selectedGroups is left as it is.
		groups.clear();
		groups.addAll(ContactManager.copyGroups());
		adapter.notifyDataSetChanged();
	}
	
	private void sortGroups(List<PersonGroup> groups) {
		dataManager.saveGroupOrder(groups, new GroupSortCallback2(this));
	}
	
	private void bindViews(View v) {
		listView = (DragSortListView) v.findViewById(R.id.listView);
		titleView = (TextView) v.findViewById(R.id.tvTitle);
		leftButton = (Button) v.findViewById(R.id.btnLeft);
		rightButton = (Button) v.findViewById(R.id.btnRight);
		rightButton.setText(getString(R.string.comment_done));
		rightButton.setTextColor(getResources().getColor(R.color.gray_color));
		// Done starts hidden, gray and unclickable. drop enables it after the first real move.
		rightButton.setClickable(false);
		rightButton.setFocusable(false);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.GONE);
		waitContainer = v.findViewById(R.id.vsWait);
	    editContainer = v.findViewById(R.id.edit_container);
		editContainer.setVisibility(View.VISIBLE);
		v.findViewById(R.id.vDivider).setVisibility(View.VISIBLE);
		v.findViewById(R.id.line).setVisibility(View.GONE);
		moveView = (TextView) v.findViewById(R.id.tvMove);
		moveView.setVisibility(View.GONE);
		deleteView = (TextView) v.findViewById(R.id.tvDelete);
		// waitView and waitContainer both point at vsWait, and the callbacks use waitView.
		waitView = v.findViewById(R.id.vsWait);
		
		titleView.setText(getString(R.string.common_batch_edit));
		leftButton.setVisibility(View.VISIBLE);
		
		leftButton.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setDropListener(this);
		
		// Runs last, once deleteView and editContainer are found, to style the bar for the initial
		// empty selection.
		updateButtons();
	}

	@Override
	public void drop(int oldPos, int newPos) {
		// Dropping a row back where it started changes nothing and leaves done hidden.
		if(oldPos == newPos) {
			return;
		}
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setTextColor(Color.parseColor("#0099ff"));
		rightButton.setClickable(true);
		rightButton.setFocusable(true);
		// Remove then insert moves the row. Dragging position 0 to 2 in [A, B, C] gives [B, C]
		// after the remove and [B, C, A] after the insert.
		PersonGroup group = groups.remove(oldPos);
		groups.add(newPos, group);
		adapter.notifyDataSetChanged();
	}

}
