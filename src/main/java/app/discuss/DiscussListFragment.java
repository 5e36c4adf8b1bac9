/*
 * Fragment that shows the discussion list for the currently selected class and lets the user start
 * a new discussion. onCreateView inflates the layout and wires the elite checkbox and
 * new-discussion button, and onActivityCreated takes the class from CourseSelection and installs
 * the list adapter. The Android lifecycle runs these before onResume, so clazz, eliteCheckBox and
 * adapter are set before the load started there. doInBackground fetches through ApiCallbackHost
 * and loadSuccess pushes the result into the adapter. Scrolling toggles the bottom bar by
 * direction.
 */
package app.discuss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.config.ApiCallbackHost;
import app.model.parcel.CourseSelection;

import com.android.common.BaseHttpLoadFragment;
import com.android.common.widget.LoadingView;
import com.elnoren.misavio.aphone.ui.discuss.DiscussNewActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class DiscussListFragment extends BaseHttpLoadFragment<Void, ArrayList<Discuss>> implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AbsListView.OnScrollListener {

	public ListView listView;
	public Clazz clazz;
	public DiscussListAdapter adapter;

	/**
	 * Passed to every list query and, when non-empty, forwarded to the new-discussion screen; it
	 * stays null when the fragment is built with the no-argument constructor.
	 */
	public String selectedId;
	public CheckBox eliteCheckBox;
	public RelativeLayout bottomLayout;
	/**
	 * First visible row index from the previous onScroll call, which is how scroll direction is
	 * detected.
	 */
	public int lastFirstVisible = 0;
	public Handler handler = new Handler();

	public ApiCallbackHost.AdapterListener resultListener = new FragmentResponseCallback(this);

	/**
	 * Lets the framework recreate the fragment; selectedId is then null and the query runs without
	 * it.
	 */
	public DiscussListFragment() {

	}

	public DiscussListFragment(String selectedId) {
		this.selectedId = selectedId;
	}

	public static Handler getHandler(DiscussListFragment fragment) {
		return fragment.handler;
	}

	@Override
	public ArrayList<Discuss> doInBackground() {
		// Reads clazz and the checkbox on each call, so the elite flag always reflects the
		// checkbox at load time.
		return ApiCallbackHost.loadDiscussList(getActivity(), clazz.id, selectedId, clazz.course, eliteCheckBox.isChecked(),
				resultListener);
	}

	@Override
	public void loadSuccess(ArrayList<Discuss> result) {
		// The list is replaced before notifying, so the ListView redraws from the new data.
		adapter.setDiscussList(result);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The class comes from the shared CourseSelection static, not from fragment arguments.
		clazz = CourseSelection.clazz;
		adapter = new DiscussListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every toggle triggers a fresh load, so the list follows the checkbox at once.
		load();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == R.id.btn_new_discuss) {
			Intent intent = new Intent(getActivity(), DiscussNewActivity.class);
			// With no selectedId the new-discussion screen gets no "selectedIds" extra; otherwise
			// it gets a one-element list.
			if (!TextUtils.isEmpty(selectedId)) {
				ArrayList<String> selectedIds = new ArrayList<String>();
				selectedIds.add(selectedId);
				intent.putExtra("selectedIds", selectedIds);
			}
			startActivity(intent);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View resultView = inflater.inflate(R.layout.frag_myclass_discuss, null);
		bottomLayout = (RelativeLayout) resultView.findViewById(R.id.rl_bottom);
		listView = (ListView) resultView.findViewById(R.id.lv_discuss);
		loadingView = (LoadingView) resultView.findViewById(com.fanzhou.R.id.loading_view);
		eliteCheckBox = (CheckBox) resultView.findViewById(R.id.cb_show_elite);
		eliteCheckBox.setOnCheckedChangeListener(this);
		resultView.findViewById(R.id.btn_new_discuss).setOnClickListener(this);
		return resultView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the new-discussion
		// screen.
		load();
	}


	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.d("tag", "firstVisibleItem=" + firstVisibleItem);
		// Example: moving from row 3 to 5 hides the bar, from 5 to 4 shows it, and an unchanged
		// row leaves it as is.
		if (firstVisibleItem > lastFirstVisible) {
			bottomLayout.setVisibility(View.GONE);
		} else if (firstVisibleItem < lastFirstVisible) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		lastFirstVisible = firstVisibleItem;
	}

	public static View createTabView(Context context, String tabText, int resourceId) {
		View view = LayoutInflater.from(context).inflate(R.layout.course_center_tab, null);
		// A resourceId of 0 keeps the layout's own background.
		if (resourceId != 0) {
			view.setBackgroundResource(resourceId);
		}
		TextView textView = (TextView) view.findViewById(com.baidu.ocr.ui.R.id.title);
		textView.setText(tabText);
		return view;
	}
}
