/*
 * Shows a paged, pull-to-refresh list of SelfAction records, loaded through a DataListLoader from
 * a URL built by ApiUrls.getActionListUrl with two fixed action type codes. loadData picks the
 * page from currentPage and refreshing. ActionLoaderCallbacks.onLoadFinished merges results into
 * the shared actions list, updates the page counters and toggles the loading, empty, error and
 * load-more views. initAdapter must run before loadData, which reads actions. The fragment is also
 * the adapter's listener, turning row clicks into activities for topics, notes, user profiles and
 * circles. The title bar's chart button opens a statistics web page.
 */
package app.attention.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener.GroupNavigator;
import app.group.listener.TopicManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.attention.model.SelfAction;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;

import java.util.ArrayList;
import java.util.List;

public class SelfActionFragment extends BaseListFragment implements View.OnClickListener, SelfActionAdapter.ActionListener {

	/**
	 * One id is reused for every request; loadData first destroys any loader with this id, because
	 * initLoader would otherwise return the existing loader and ignore the new URL.
	 */
	private static final int LOADER_ID = 65426;

	private static final int PAGE_SIZE = 20;

	/**
	 * Sent joined by a comma as the action type filter.
	 */
	private static final String ACTION_TYPE_FIRST = "4";
	private static final String ACTION_TYPE_SECOND = "5";

	private List<SelfAction> actions;
	private SelfActionAdapter adapter;

	/**
	 * pageCount stays 0 until a response reports it; both counters are overwritten by each
	 * successful response that carries data.
	 */
	private int currentPage = 1;
	private int pageCount = 0;
	private String uid;
	private String puid;

	/**
	 * Only the title flag is stored, so uid, puid and title stay unset; start supplies all four.
	 */
	public static SelfActionFragment newInstance(boolean isShowTitle) {
		SelfActionFragment fragment = new SelfActionFragment();
		Bundle args = new Bundle();
		args.putBoolean("isShowTitle", isShowTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initViews(View view) {
		listView.setDivider(null);

		boolean isShowTitle = false;
		// Missing arguments leave the title bar hidden and uid and puid null.
		if (getArguments() != null) {
			isShowTitle = getArguments().getBoolean("isShowTitle");
			uid = getArguments().getString("uid");
			puid = getArguments().getString("puid");
		}
		if (isShowTitle) {
			// getArguments() is non-null here because isShowTitle can only be true when arguments
			// exist.
			String title = getArguments().getString("title");
			titleBar.setVisibility(View.VISIBLE);
			if (StringUtils3.isEmpty(title)) {
				titleView.setText(R.string.focus_selfAction);
			} else {
				titleView.setText(title);
			}
			Button btnRight = (Button) titleBar.findViewById(R.id.btnRight);
			btnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.action_chart,
					0, 0, 0);
			btnRight.setOnClickListener(new ChartButtonListener(this));
			btnRight.setVisibility(View.VISIBLE);
			view.findViewById(R.id.llRight).setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void initAdapter() {
		// The list is shared with the adapter, so onLoadFinished mutates it and then notifies the
		// adapter.
		actions = new ArrayList<SelfAction>();
		adapter = new SelfActionAdapter(activity, actions);
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}

	private class ActionLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataList<SelfAction>> {

		@Override
		public Loader<TDataList<SelfAction>> onCreateLoader(int loader, Bundle args) {
			return new DataListLoader(activity, args, SelfAction.class, false);
		}

		@Override
		public void onLoadFinished(Loader<TDataList<SelfAction>> loader,
				TDataList<SelfAction> data) {
			// Destroyed once results arrive, so the next loadData can start a loader with new
			// arguments under the same id.
			mLoaderManager.destroyLoader(LOADER_ID);
			if (data != null) {
				if (data.getResult() == 1) {
					// A pull-to-refresh result replaces the list instead of appending to it.
					if (refreshing) {
						actions.clear();
					}
					if (data.getData() != null) {
						// The page index comes from the response, not a local counter, so the next
						// request is for the page after the one actually returned.
						pageCount = data.getData().getPageCount();
						currentPage = data.getData().getPage();
						if (data.getData().getList() != null
								&& !data.getData().getList().isEmpty()) {
							actions.addAll(data.getData().getList());
							adapter.notifyDataSetChanged();
						}
					}
					// Page 3 of 3 shows the end text, while page 2 of 3 re-enables loading more;
					// if the response had no data, the previous values decide.
					if (currentPage >= pageCount) {
						loadMoreView.showEndText(getString(R.string.list_end));
					} else {
						loadMoreView.finishLoad();
					}

					// A successful but empty result with no earlier rows turns off load-more and
					// shows the server's message, or a default tip when it sent none.
					if (actions == null || actions.isEmpty()) {
						loadMoreView.setLoadEnable(false);
						emptyView.setVisibility(View.VISIBLE);
						if(!StringUtils3.isEmpty(data.getMsg())) {
							((TextView)emptyView.findViewById(R.id.tv_no_data_tip)).setText(data.getMsg());
						}else {
							((TextView)emptyView.findViewById(R.id.tv_no_data_tip)).setText(R.string.focus_selfAction_noData);
						}
					}
				} else {
					// Existing rows stay visible on failure; the error view appears only when
					// nothing has loaded, and a toast always reports the message.
					loadMoreView.finishLoad();
					if (actions == null || actions.isEmpty()) {
						errorView.setVisibility(View.VISIBLE);
					}
					String errorMsg = data.getErrorMsg();
					if (StringUtils3.isEmpty(errorMsg)) {
						errorMsg = activity.getString(R.string.exception_data_get_error);
					}
					ToastUtils2.showToast(activity, errorMsg);
				}
			}
			// These steps run even for a null result, so the spinner and the refresh indicator are
			// always cleared.
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(View.GONE);
			}
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
				refreshing = false;
			}
		}

		@Override
		public void onLoaderReset(Loader<TDataList<SelfAction>> loader) {
		}
	}

	@Override
	public void loadData() {
		mLoaderManager.destroyLoader(LOADER_ID);

		Bundle args = new Bundle();
		int requestPage = 1;
		// Requests page 1 on the first load or a refresh, otherwise the page after the last one
		// loaded; after page 2 loads, load-more asks for page 3.
		if (!actions.isEmpty() && !refreshing) {
			requestPage = currentPage + 1;
		}

		// The current account must exist, since its puid is read without a check.
		String url = ApiUrls.getActionListUrl(AccountManager.getInstance().
				getCurrentAccount().getPuid(), uid, puid, ACTION_TYPE_FIRST + "," + ACTION_TYPE_SECOND, requestPage, PAGE_SIZE);
		args.putString("url", url);

		// The full-screen loading view is only for the initial load; refresh and load-more have
		// their own indicators.
		if (requestPage == 1 && !refreshing) {
			loadingView.setVisibility(View.VISIBLE);
		}
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		mLoaderManager.initLoader(LOADER_ID, args, new ActionLoaderCallbacks());
	}

	/**
	 * Opens this fragment in SwipeBackFragmentContainerActivity by class name, with the title bar
	 * on and uid, puid and title as extras that initViews reads back.
	 */
	public static void start(Activity activity, String title, String uid, String puid) {
		Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
		intent.putExtra("fragment", SelfActionFragment.class.getName());
		Bundle bundle = new Bundle();
		bundle.putBoolean("isShowTitle", true);
		bundle.putString("uid", uid);
		bundle.putString("puid", puid);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	// Lets the chart button listener open the private statistics page
	public static void openStatistics(SelfActionFragment fragment) {
		fragment.showStatistics();
	}

	private void showStatistics() {
		Intent intent = new Intent(activity, WebAppViewerActivity.class);
		WebViewerParams params = new WebViewerParams();
		// Null ids become empty strings, stored back into the fields, before the graph URL is
		// built.
		if (uid == null) {
			uid = "";
		}
		if (puid == null) {
			puid = "";
		}
		params.setUrl(ApiUrls.buildActivityGraphUrl(puid, uid));
		params.setTitle("活动热度统计");
		params.setUseClientTool(1);
		intent.putExtra("webViewerParams", params);
		activity.startActivity(intent);
	}

	@Override
	public void onOpenCircle(SelfAction item) {
		// The circle must be non-null; its id is turned into a string by concatenation.
		GroupNavigator.openTopicListById(getActivity(), item.getCircle().getId() + "", null, null);
	}

	@Override
	public void onOpenTopic(SelfAction item) {
		Topic topic = new Topic();
		topic.setId(item.getTopic().getId());
		Group group = new Group();
		group.setId(item.getCircle().getId() + "");
		TopicArgsBean args = new TopicArgsBean(group, topic, 2);
		TopicManager.getInstance().createBodyIntent(getActivity(), args);
		
		// The topic and circle must be non-null; the bundle repeats the group id, the topic id and
		// the from value 2 given to TopicArgsBean.
		Bundle argsBundle = new Bundle();
		argsBundle.putString("groupId", item.getCircle().getId() + "");
		argsBundle.putLong("topicId", item.getTopic().getId());
		argsBundle.putInt("from", 2);
		Intent intent = new Intent(activity, TopicBodyActivity.class);
		intent.putExtra("args", argsBundle);
		activity.startActivity(intent);
	}

	@Override
	public void onOpenNote(SelfAction item) {
		//打开笔记
		Intent intent = new Intent(activity, ShowNoteActivity.class);
		// Actions without a note open nothing.
		if(item.getNote() == null){
			return;
		}
		intent.putExtra("noteId", item.getNote().getCid());
		activity.startActivity(intent);
	}

	@Override
	public void onOpenUser(int uid) {
		//打开用户信息界面
		Intent intent = new Intent(activity, LoginInfoActivity.class);
		// The int uid is sent as a string extra.
		intent.putExtra("uid", uid + "");
		activity.startActivity(intent);
	}

}
