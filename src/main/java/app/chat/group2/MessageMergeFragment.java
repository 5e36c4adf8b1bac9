/*
 * Shows one message category as a paged list with pull to refresh. onAttach reads the category id,
 * title and keyword from the arguments and resolves the category, and onActivityCreated builds the
 * adapter around the shared messages list and requests the first page. Each loadPage works out the
 * next page from how many messages are loaded and restarts a single loader, whose callback merges
 * the page into messages, updates the category counts and switches the more-data, empty and reload
 * states. A delete goes through a confirm dialog and then an API task, and the static accessors
 * give those helper classes the state they need.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.search.BaseFragment;
import app.api.urls.ApiUrls;
import app.common.task.ApiRequestTask;
import app.chat.group.MessageSpeciesManager;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import chat.info.MessageListLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.MessageItem;
import com.elnoren.mobile.chat.MessageSpecies;
import com.elnoren.mobile.chat.MessageTDataList;
import com.elnoren.mobile.chat.ui.MessageSearchActivity;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MessageMergeFragment extends BaseFragment implements View.OnClickListener, MessageAdapter.OnMessageListener, ChoiceHost {
	/**
	 * The one loader id used for every page request; it is destroyed before each request and after
	 * each delivery, so every initLoader call starts a new load with fresh args.
	 */
	public static final int LOADER_ID = 69;
	private Activity activity;

	private Button leftButton;
	private Button rightButton;
	private TextView titleView;

	private View topView;
	private View searchBar;

	private SwipeListView listView;
	private ViewGroup noListTip;
	private View noDataArrow;
	private TextView noDataTip;
	private View loadingView;
	private TextView loadingText;
	private View reloadView;

	private LoaderManager mLoaderManager;
	/**
	 * Shared with the adapter: onActivityCreated passes this list in and the loader callback
	 * merges pages into it, so its size is also what decides the next page number.
	 */
	private List<MessageItem> messages;
	private MessageAdapter adapter;
	private MessageSpeciesManager speciesManager;
	private MessageSpecies species;

	private String speciesId;
	private String title;
	private String keyword;
	/**
	 * The server's total for the category; load-more is switched off once the loaded count reaches
	 * it.
	 */
	private int allCount;

	public static final int PAGE_SIZE = 20;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		messages = new ArrayList<>();

		listView.init();
		// With a search keyword the whole top bar is hidden and no search bar header is added;
		// without one, the title is shown and the search bar becomes the list header.
		if (!TextUtils.isEmpty(keyword))
		{
			topView.setVisibility(View.GONE);
		}else
		{
			titleView.setText(title);
			listView.addHeaderView(searchBar);
		}
		adapter = new MessageAdapter(activity, messages);

		adapter.setListener(this);
		listView.setAdapter(adapter);
		listView.setMode(SwipeListView.DEFAULT_MODE);
		PullRefreshListener refreshListener = new PullRefreshListener();
		listView.setOnRefreshListener(refreshListener);
		listView.setLoadNextPageListener(refreshListener);
		listView.setOnItemClickListener(new MessageItemClickListener(this));

		loadPage();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = getActivity();

		mLoaderManager = getLoaderManager();
		speciesManager = new MessageSpeciesManager(activity);
		Bundle args = getArguments();
		// Arguments must be present. A species id with no match leaves species null, and loadPage
		// then returns without loading anything.
		speciesId = args.getString("messageSpeciesId");
		title = args.getString("title");
		keyword = args.getString("kw");
		species = speciesManager.findByUniqueId(speciesId);
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if (view == leftButton) {
			activity.finish();
		} else if (view == searchBar) {
			Intent intent = new Intent(activity, MessageSearchActivity.class);
			// The search screen receives this fragment's full arguments, including the category
			// id, title and keyword.
			intent.putExtras(getArguments());
			startActivity(intent);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_merge, null);
		searchBar = inflater.inflate(R.layout.search_bar_normal, null);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		adapter.notifyDataSetChanged();
	}

	private void initViews(View parent) {
		titleView = (TextView) parent.findViewById(R.id.tvTitle);
		topView = parent.findViewById(com.fanzhou.R.id.top);

		listView = (SwipeListView) parent.findViewById(R.id.listView);

		noListTip = (ViewGroup) parent.findViewById(R.id.vg_no_list_tip);
		noDataArrow = parent.findViewById(R.id.v_no_data_arrow);
		noDataArrow.setVisibility(View.GONE);
		noDataTip = (TextView) parent.findViewById(R.id.tv_no_data_tip);
		noDataTip.setText(R.string.has_no_data);
		listView.setSwipeEnabled(false);

		loadingView = parent.findViewById(R.id.viewLoading);
		loadingText = (TextView) parent.findViewById(R.id.tvLoading);
		reloadView = parent.findViewById(R.id.viewReload);
		leftButton = (Button) parent.findViewById(R.id.btnLeft);
		leftButton.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(this);
		searchBar.setOnClickListener(this);
	}

	private void loadPage() {
		if (species == null) {
			return;
		}

		// Destroying first drops any load still in progress, so initLoader creates a new loader
		// with the new url instead of reusing the old one.
		mLoaderManager.destroyLoader(LOADER_ID);
		// The full-screen loading view appears only when the list is empty; later pages load
		// without it.
		if (adapter.getCount() == 0) {
			loadingView.setVisibility(View.VISIBLE);
		}

		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(null);

		// 根据已加载的条数计算下一页页码
		int page = messages.size() / PAGE_SIZE + 1;
		String url = ApiUrls.myNoticesV2PageUrl(activity, species.getId(), species.getExtend_param(), keyword, page, PAGE_SIZE);
		Bundle args = new Bundle();
		args.putString("url", url);
		mLoaderManager.initLoader(LOADER_ID, args,
				new MessageLoaderCallback());
	}

	final class PullRefreshListener implements SwipeListView.OnRefreshListener, SwipeListView.OnLoadMoreListener {

		@Override
		public void onRefresh() {
			// Pull to refresh drops the loaded messages so that loading starts again from page 1;
			// load more requests the page after those already loaded.
			messages.clear();
			adapter.notifyDataSetChanged();
			loadPage();
		}

		@Override
		public void onLoadMore() {
			loadPage();
		}

	}

	@Override
	public void onMessageDelete(final MessageItem msgItem) {
		// The OK button hands the item to DeleteMessageClickListener; the cancel button has no
		// listener.
		CustomDialog dialog = new CustomDialog(getActivity());
		dialog.setMessageText("您确定要删除该消息？");
		dialog.setCancelButton(getString(R.string.comment_cancle), null);
		dialog.setOkButton(getString(com.fanzhou.R.string.comment_ok),
				new DeleteMessageClickListener(this, msgItem));
		dialog.show();
	}

	public void onChoiceCancel() {

	}

	@Override
	public void updateKeyword(String text) {

	}

	@Override
	public void setChoiceListener(ChoiceListener listener) {

	}

	public void deleteMessage(MessageItem item) {
		// Closes any swiped-open row before sending the request; MessageDeleteCallback gets the
		// item so it can act on it when the request returns.
		listView.closeOpenedItems();
		ApiRequestTask<String> deleteTask = new ApiRequestTask<>(activity, item.getDeleteUrl(), String.class, new MessageDeleteCallback(this, item));
		deleteTask.execute();
	}

	// 用新加载的消息替换已有的相同消息，再追加到列表末尾
	private void mergeMessages(List<MessageItem> allMessages, List<MessageItem> messages) {
		if (allMessages == null || messages == null) return;
		// For each new item, scans from the end and removes only the last equal entry, using
		// MessageItem.equals; for example, loaded [A,B,C] plus page [B,D] gives [A,C,B,D].
		for (MessageItem message : messages) {
			for (int i = allMessages.size() - 1; i >= 0; i--) {
				if (allMessages.get(i).equals(message)) {
					allMessages.remove(i);
					break;
				}
			}
		}
		allMessages.addAll(messages);
	}

	final class MessageLoaderCallback implements LoaderManager.LoaderCallbacks<MessageTDataList> {

		final MessageMergeFragment fragment = MessageMergeFragment.this;

		@Override
		public Loader<MessageTDataList> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_ID) {
				return new MessageListLoader(activity, args, MessageItem.class, false);
			}
			return null;
		}

		@Override
		public void onLoadFinished(Loader<MessageTDataList> loader,
								   MessageTDataList data) {
			// The finished loader is destroyed as soon as it delivers, so it does not stay around
			// until the next loadPage.
			mLoaderManager.destroyLoader(LOADER_ID);
			loadingView.setVisibility(View.GONE);
			listView.finishRefresh();
			listView.finishLoadMore();
			noListTip.setVisibility(View.GONE);

			// A result of 1 means success; the totals, unread count and update time are also
			// written back onto species.
			if (data.getResult() == 1) {
				allCount = data.getData().getAllCount();
				species.setAllCount(allCount);
				species.setNoRead(data.getData().getNoRead());
				species.setUpdateTime(data.getData().getUpdateTime());

				// When nothing is loaded yet, gives the adapter the current messages list object,
				// so the adapter reads the same list that the merge fills.
				if (messages.isEmpty()) {
					adapter.setMessages(messages);
				}
				mergeMessages(messages, data.getData().getList());
				adapter.notifyDataSetChanged();
				// For example, allCount 45 with 45 loaded turns load-more off, while 40 loaded
				// leaves it on.
				if (messages.size() >= allCount) {
					listView.setHasMoreData(false);
				} else {
					listView.setHasMoreData(true);
				}

				// An empty result shows the no-data tip, using the server's message when it is not
				// blank and the default text otherwise.
				if (messages.isEmpty()) {
					noListTip.setVisibility(View.VISIBLE);
					if (StringUtils3.isBlank(data.getMsg())) {
						noDataTip.setText(R.string.has_no_data);
					} else {
						noDataTip.setText(data.getMsg());
					}
				}
			} else {
				// On failure the reload view and its click listener appear only when nothing is
				// listed; otherwise the existing items stay and only the toast reports the error.
				if (messages.isEmpty()) {
					reloadView.setVisibility(View.VISIBLE);
					reloadView.setOnClickListener(new LoadPageClickListener(this));
				}

				String errorMsg = data.getErrorMsg();
				if (StringUtils3.isEmpty(errorMsg)) {
					errorMsg = "加载失败";
				}
				ToastUtils2.show(activity, errorMsg);
			}
		}

		@Override
		public void onLoaderReset(Loader<MessageTDataList> data) {

		}

	}

    // ---- accessors for the pieces taken out of this class ----

    public static List<MessageItem> getMessages(MessageMergeFragment owner) {
        return owner.messages;
    }

    public static String getSpeciesId(MessageMergeFragment owner) {
        return owner.speciesId;
    }

    public static MessageSpeciesManager getSpeciesManager(MessageMergeFragment owner) {
        return owner.speciesManager;
    }

    public static Activity getHostActivity(MessageMergeFragment owner) {
        return owner.activity;
    }

    public static MessageAdapter getMessageAdapter(MessageMergeFragment owner) {
        return owner.adapter;
    }

    /**
     * Replaces the list object itself; the adapter keeps the old reference until onLoadFinished
     * next finds the list empty and calls adapter.setMessages.
     */
    public static void setMessages(MessageMergeFragment owner, List<MessageItem> messages) {
        owner.messages = messages;
    }

    public static void loadPage(MessageMergeFragment owner) {
        owner.loadPage();
    }
}
