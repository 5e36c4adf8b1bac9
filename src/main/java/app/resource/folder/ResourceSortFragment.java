/*
 * Fragment for reordering a folder's resources by drag. It builds a sort-mode adapter over an
 * initially empty list, attaches a drop listener, reads the folder id from the activity's intent
 * and asks the resource cache to load that folder through a callback bound to this fragment. Done
 * saves through a LoadTask only when hasChanges is set; otherwise Done, like the back button, just
 * finishes the activity. Static accessors expose the lists, adapter, wait view and change flag to
 * other classes.
 */
package app.resource.folder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.search.BaseFragment2;
import app.common.task.LoadTask;
import app.resource.ui.ResourceCache;

@NBSInstrumented
public class ResourceSortFragment extends BaseFragment2 implements View.OnClickListener {
	public View rootView;
	public DragSortListView sortListView;
	public TextView titleView;
	public Button leftButton, rightButton;
	public View waitView;

	/**
	 * -1 means no folder id was passed; it stays -1 when the intent has no extras or lacks the
	 * key.
	 */
	public long folderId = -1;

	/**
	 * items backs the adapter while sortedItems starts empty; both are created in
	 * onActivityCreated and are null before it runs.
	 */
	public List<Resource> items;
	public List<Resource> sortedItems;

	public boolean hasChanges;

	public MyAndFriendsAdapter adapter;

	/**
	 * Returns the stored value so a caller can set the flag inside an expression.
	 */
	public static boolean setHasChanges(ResourceSortFragment fragment, boolean hasChanges) {
		fragment.hasChanges = hasChanges;
		return hasChanges;
	}

	public static MyAndFriendsAdapter getAdapter(ResourceSortFragment fragment) {
		return fragment.adapter;
	}

	public static View getWaitView(ResourceSortFragment fragment) {
		return fragment.waitView;
	}

	public static List<Resource> getSortedItems(ResourceSortFragment fragment) {
		return fragment.sortedItems;
	}

	public static List<Resource> getItems(ResourceSortFragment fragment) {
		return fragment.items;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so sortListView has already been found by initViews here.
		super.onActivityCreated(savedInstanceState);
		items = new ArrayList<>();
		sortedItems = new ArrayList<>();
		adapter = new MyAndFriendsAdapter(getActivity(), items);
		adapter.setSortMode(true);
		sortListView.setAdapter(adapter);
		sortListView.setDropListener(new DragSortListener(this));

		// The id comes from the hosting activity's intent, not from fragment arguments.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			folderId = bundle.getLong("folderId",-1);
		}
		loadResources();
	}

	private void loadResources() {
		// Passes the folder id, possibly -1, to the cache with a callback bound to this fragment.
		ResourceCache.getInstance().createFolder(getActivity(), folderId, new ResourceListCallbackImpl(this));
	}

	private void initViews(View rootView) {
		sortListView = (DragSortListView) rootView.findViewById(R.id.listView);
		titleView = (TextView) rootView.findViewById(R.id.tvTitle);
		leftButton = (Button) rootView.findViewById(R.id.btnLeft);
		rightButton = (Button) rootView.findViewById(R.id.btnRight);
		waitView = rootView.findViewById(com.fanzhou.R.id.vsWait);

		titleView.setText("收藏排序");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.equals(leftButton)) {
			getActivity().finish();
		} else if (v.equals(rightButton)) {
			// Without edits Done behaves like the back button.
			if (hasChanges) {
				saveSortOrder();
			} else {
				getActivity().finish();
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}


	private void saveSortOrder() {
		// SortSaveRunnable is set as the task and SaveAsyncTask as the callback, both bound to
		// this fragment.
		LoadTask lt = new LoadTask();
		lt.setTask(new SortSaveRunnable(this));
		lt.setCallback(new SaveAsyncTask(this));
		lt.execute();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses a view this fragment already has, so initViews runs only on the first inflation.
		rootView = getView();
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.folder_sort_layout, null);
			initViews(rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused view may still be attached to its old container; detaching it avoids the
		// IllegalStateException Android raises when a view that already has a parent is added
		// again.
		if(parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
