/*
 * A base fragment that shows a RecyclerView list with a load-more footer, a back button and a
 * loading overlay, and runs join, quit and dismiss requests for groups through the LoaderManager.
 * Subclasses supply the adapter in onPrepareAdapter and react through the empty onGroupJoined and
 * onGroupDismissed hooks. The lifecycle order matters: onAttach stores the activity and loader
 * manager, onCreateView builds the views and then the adapter, and onViewCreated switches the
 * footer on. Each request runs under a fixed loader id. Its result is routed back by that id to
 * the matching finish method, which shows the server message as a toast.
 */
package app.group.callbacks;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.core.mobile.ReaderUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import app.search.BaseFragment;
import app.group.reply.GroupApplyRequester2;
import app.ui2.DividerItemDecoration;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class GroupListFragment2 extends BaseFragment implements View.OnClickListener {

	public static final int PAGE_SIZE = 20;

	/**
	 * Loader ids for the requests below; GroupLoaderCallback.onLoadFinished switches on them to
	 * pick the result handler.
	 */
	public static final int LOADER_DISMISS = 64005;
	public static final int LOADER_JOIN = 64006;
	public static final int LOADER_EXTRA = 64007;

	public View rootView;
	public View loadingView;
	public Button btnLeft;
	public TextView titleView;

	public RecyclerView listView;
	/**
	 * Assigned by a subclass in onPrepareAdapter; initAdapter adds the footer to it and sets it on
	 * the list.
	 */
	public HeaderFooterAdapter adapter;
	public ListFooter footer;

	public TextView emptyTipView;

	/**
	 * Set in onAttach; GroupLoaderCallback uses it to destroy a finished loader, while the request
	 * methods call getLoaderManager directly.
	 */
	public LoaderManager mLoaderManager;
	public Activity mContext;

	// Accessors used by the listeners of this package.
	public static void callUpdateLoadMoreState(GroupListFragment2 fragment) {
		fragment.updateLoadMoreState();
	}

	public static void dispatchDismissResult(GroupListFragment2 fragment, Result result, Group g) {
		fragment.onDismissFinished(result, g);
	}

	public static void dispatchJoinResult(GroupListFragment2 fragment, Result result, Group g) {
		fragment.onJoinFinished(result, g);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored before onCreateView runs, so initView can use it for the divider drawable.
		this.mContext = activity;
		this.mLoaderManager = getLoaderManager();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_personinfo_list, null);
		// initView must run first, because initAdapter sets the adapter on the list view that
		// initView finds.
		initView(rootView);
		initAdapter();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The footer is left disabled in initAdapter and is enabled and started only once the view
		// exists.
		resetFooter();
	}
	
	public void resetFooter() {
		footer.setLoadEnable(true);
		footer.startLoading();
	}

	private void initView(View rootView) {
		btnLeft = (Button) rootView.findViewById(R.id.btnLeft);
		btnLeft.setVisibility(View.VISIBLE);
		titleView = (TextView) rootView.findViewById(R.id.tvTitle);

		loadingView = rootView.findViewById(R.id.viewLoading);

		listView = (RecyclerView) rootView.findViewById(com.fanzhou.R.id.rvList);
		emptyTipView = (TextView) rootView.findViewById(R.id.tvNoDataTip);

		listView.setHasFixedSize(true);
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		listView.addOnScrollListener(new DynamicScrollListener(this));
		listView.addItemDecoration(new DividerItemDecoration(mContext, 0,
				1,
				ContextCompat.getDrawable(mContext, R.drawable.list_divider_line_style_70dp)));

		btnLeft.setOnClickListener(this);
	}

	private void initAdapter() {
		// Subclasses must assign adapter here; otherwise the addFooter call below throws a
		// NullPointerException.
		onPrepareAdapter();

		footer = new ListFooter(getActivity());
		footer.setOnLoadMoreListener(new LoadMoreListener(this));
		// Kept off until onViewCreated calls resetFooter.
		footer.setLoadEnable(false);
		adapter.addFooter(footer);
		listView.setAdapter(adapter);
	}

	/**
	 * Empty hook for subclasses; nothing shown here calls it.
	 */
	public void onDataRefresh() {
	}

	public void onPrepareAdapter() {
	}

	/**
	 * Acts only when the footer reports status 2. It compares the data rows (adapter count minus
	 * footers) with the gap between the last and first visible positions. With first 0, last 9 and
	 * 21 items including 1 footer, 20 > 9, so more loading is enabled and prepared. With 5 data
	 * rows, first 0 and last 5, 5 > 5 fails and loading is turned off.
	 */
	private void updateLoadMoreState() {
		if (footer.getStatus() != 2) {
			return;
		}

		LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
		int lastItemPosition = layoutManager.findLastVisibleItemPosition();
		int topItemPosition = layoutManager.findFirstVisibleItemPosition();
		int visibleItemCount = lastItemPosition - topItemPosition;
		int itemCount = listView.getAdapter().getItemCount() - adapter.getFooterCount();

		if (itemCount > visibleItemCount) {
			footer.setLoadEnable(true);
			footer.prepareLoadMore();
		} else {
			footer.setLoadEnable(false);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Only the back button is handled; it finishes the host activity.
		if (v == btnLeft) {
			mContext.finish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * One callback per request, holding the group the request acts on so the result handler
	 * receives it.
	 */
	class GroupLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {
		public Group g;

		public GroupLoaderCallback(Group g) {
			this.g = g;
		}

		@Override
		public Loader<Result> onCreateLoader(int id, Bundle args) {
			DataLoader loader = new DataLoader(mContext, args);
			loader.setOnCompleteListener(new ParseResultListener(this));
			return loader;
		}

		@Override
		public void onLoaderReset(Loader<Result> loader) {
		}

		@Override
		public void onLoadFinished(Loader<Result> loader, Result result) {
			// The loader is destroyed on finish so that the next initLoader with the same id
			// starts a fresh request instead of redelivering this result.
			mLoaderManager.destroyLoader(loader.getId());
			loadingView.setVisibility(View.GONE);

			// Other ids are ignored, after the loader has been destroyed and the overlay hidden.
			switch (loader.getId()) {
				case LOADER_DISMISS:
					dispatchDismissResult(GroupListFragment2.this, result, g);
					break;
				case LOADER_JOIN:
					dispatchJoinResult(GroupListFragment2.this, result, g);
					break;
				default:
					break;
			}
		}

	}

	public void checkAndJoin(Group g) {
		// Groups with isCheck 1 go through the apply dialog instead of a direct join request.
		if (g.getIsCheck() == 1) {
			showGroupOptionDialog(g);
		} else {
			// Clearing any earlier join loader makes initLoader below create a new one.
			getLoaderManager().destroyLoader(LOADER_JOIN);
			Bundle args = new Bundle();
			String apiUrl = ReaderUrls.getJoinGroupUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), g.getId());
			args.putString("apiUrl", apiUrl);
			getLoaderManager().initLoader(LOADER_JOIN, args, new GroupLoaderCallback(g));
			// The transparent overlay stays visible until onLoadFinished hides it.
			loadingView.setBackgroundColor(Color.TRANSPARENT);
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void loadGroupInfo(Group g) {
		// Same reason as in checkAndJoin: an older loader under this id would otherwise be reused.
		getLoaderManager().destroyLoader(LOADER_DISMISS);

		Bundle args = new Bundle();
		String apiUrl;
        // A group whose auth dismiss value is 1 is dismissed, using the puid; otherwise the user
        // quits, using the uid. Both results come back under LOADER_DISMISS.
        if (g.getGroupAuth().getDismiss() == 1) {
            apiUrl = ReaderUrls.getDismissGroupUrl(
                    AccountManager.getInstance().getCurrentAccount().getPuid(), g.getId());
        } else {
            apiUrl = ReaderUrls.getQuitGroupUrl(
                    AccountManager.getInstance().getCurrentAccount().getUid(), g.getId());
        }
		args.putString("apiUrl", apiUrl);

		getLoaderManager().initLoader(LOADER_DISMISS, args, new GroupLoaderCallback(g));

		loadingView.setBackgroundColor(Color.TRANSPARENT);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void showGroupOptionDialog(Group g) {
		Bundle b = new Bundle();
		b.putParcelable("group", g);

		GroupApplyRequester2 requester = GroupApplyRequester2.newInstance(b);
		requester.setCallback(new GroupApplyCallback(this));
		requester.show(getFragmentManager(), "tag");
	}

	private void onDismissFinished(Result result, Group g) {
		// Status 1 counts as success: the local group is synced and the subclass hook runs. The
		// server message is shown in either case.
		if (result.getStatus() == 1) {
			GroupManager.getInstance(getActivity()).syncGroup(getActivity(), g);
			onGroupDismissed(g);
		}
		ToastUtils2.showToast(getActivity(), result.getMessage());
	}

	/**
	 * Empty by default; runs after a successful dismiss or quit and its sync.
	 */
	public void onGroupDismissed(Group g) {

	}

	private void onJoinFinished(Result result, Group g) {
		if (result.getStatus() == 1) {
			// On success the whole group list is reloaded in REFRESH mode, not just one group, and
			// then the hook runs; the toast also shows on failure.
			GroupManager.getInstance(getActivity()).refreshGroups(getActivity(),
					GroupManager.LoadMode.REFRESH);
			onGroupJoined(g);
		}
		ToastUtils2.showToast(getActivity(), result.getMessage());
	}

	/**
	 * Empty by default; runs after a successful join and the list refresh.
	 */
	public void onGroupJoined(Group g) {

	}

	public static void updateLoadMoreStateOf(GroupListFragment2 owner) {
		owner.updateLoadMoreState();
	}
}
