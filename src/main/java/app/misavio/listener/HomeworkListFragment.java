/*
 * Shows a paged list of homework items for the current account, optionally filtered by a title
 * keyword. A LoaderManager loader fetches each page from a URL built in loadHomeworks. Its
 * callbacks append the results to the list the adapter shares, filter them and set the footer's
 * more-pages state. Scroll and footer listeners, plus the static accessors at the end, let
 * separate classes request further pages and reach this state. Row actions and activity results
 * start tasks that delete an entry, cancel a reminder or submit a status, or restart the list from
 * its first page.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataListOld;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.chat.group2.LoadingStateListener;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.image.ImageLoader;
import app.common.util.ToastUtils2;
import app.common.view.ViewFinder;
import app.course.attach.ApiDataLoader;
import app.search.BaseFragment;

@NBSInstrumented
public class HomeworkListFragment extends BaseFragment implements View.OnClickListener, LoadingStateListener,
		HomeworkAdapter.HomeworkActionListener {

	/**
	 * Handler exposed through getHandler for the listener classes; nothing in this class posts to
	 * it.
	 */
	public Handler handler = new Handler();
	/**
	 * Title filter taken from the "kw" argument; null or empty means no filtering.
	 */
	public String keyword;
	public View topView;

	public TextView loadingText;
	public View loadingView;
	public ViewTopicListFooter footerView;

	public ViewGroup noListTipView;
    public HomeworkAdapter adapter;
    public String userPuid;
    public static int pageIndex;
    public static final int pageSize = 20;
    /**
     * Static, so every instance shares it; it fills the work type slot in the request URL.
     */
    public static String workType = "work";
    /**
     * Passed as the last URL argument; nothing in this class changes it from 1.
     */
    public int currentPage = 1;
    public LoaderManager mLoaderManager;
    /**
     * The same list object the adapter wraps, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    public List<HomeworkInfo> homeworks;
    /**
     * Number of full pages already fetched; it is recomputed on each request and can be read
     * through getLoadedPages.
     */
    public int loadedPages;
    /**
     * Counts every item the server returned before keyword filtering, so the paging offset stays
     * right when the filter drops rows.
     */
    private int fetchedCount;
    public static final int loaderId = 30;
    public SwipeListView listView;
	public Button searchButton;

	/**
	 * Stores the URL in the shared static pendingUrl and returns it; onActivityResult later
	 * submits that value.
	 */
	public static String setPendingUrl(String url) {
		pendingUrl = url;
		return pendingUrl;
	}
	public static String pendingUrl;

	public static ImageLoader manager = ImageLoader.getInstance();
	/**
	 * Static, and compared against the incoming request code in onActivityResult; changing it
	 * changes which result triggers a submit.
	 */
	public static int requestCode = 111;
	public static HomeworkListFragment newInstance(Bundle params) {
		HomeworkListFragment fragment = new HomeworkListFragment();
		fragment.setArguments(params);
		return fragment;
	}

	/**
	 * Starts a HomeworkStatusTask, handing the given value to both the constructor and execute.
	 */
	private void submitUrl(String homeworkId) {
		HomeworkStatusTask task = new HomeworkStatusTask(this,homeworkId);
		task.execute(homeworkId);
	}

    /**
     * Requests the next page; the offset is derived from how many full pages are already fetched.
     */
    private void loadHomeworks() {
        // initLoader reuses an existing loader with the same id and ignores the new bundle, so the
        // old loader is destroyed first.
        mLoaderManager.destroyLoader(loaderId);
        Bundle bundle = new Bundle();
        loadedPages = 0;
        if (homeworks != null) {
            // Example: 45 items fetched gives 2 full pages, so the offset below is 20 × 2 = 40; 19
            // items gives 0 pages and offset 0.
            loadedPages = fetchedCount / pageSize;
        }
        // The full-screen loading view appears only for the first page; later pages rely on the
        // footer.
        if (loadedPages == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.something_xuexitong_loaddingandwait));
        }
        // Format arguments in order: 0, account puid, work type, page size, offset, current page.
        String url = String.format(ApiUrls.taskMsgDetailUrl(), 0, userPuid, workType, pageSize, pageSize * loadedPages, currentPage);
        bundle.putString("url", url);
        mLoaderManager.initLoader(loaderId, bundle, new HomeworkLoaderCallbacks());

    }


    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			keyword = bundle.getString("kw");
            // topView is assigned in initViews during onCreateView, which runs before this method,
            // so it is non-null here.
            topView.setVisibility(View.GONE);
		}
		// The list, its counter and the adapter are created before the first load, because the
		// loader callbacks append to them.
		mLoaderManager = getLoaderManager();
        homeworks = new ArrayList<>();
        fetchedCount = 0;
        adapter = new HomeworkAdapter(getActivity(), homeworks);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeworkItemClickListener2(this));
        listView.setOpenLongClickMod(false);
        userPuid = AccountManager.getInstance().getCurrentAccount().getPuid();
        loadHomeworks();
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// The first branch returns after submitting. A result for this code that isn't OK falls
		// through to the next check and does nothing more.
		if(requestCode == this.requestCode)
		{
			Activity a = this.getActivity();

			if( resultCode == a.RESULT_OK)
			{
				submitUrl(pendingUrl);
				return;
			}
		}
		// An OK result for 26744 restarts the list: clearing both the items and fetchedCount makes
		// the next request use offset 0 and show the loading view.
		if(requestCode == 26744)
		{
			Activity a = this.getActivity();

			if( resultCode == a.RESULT_OK)
			{
				homeworks.clear();
				fetchedCount = 0;
				adapter.notifyDataSetChanged();
				loadHomeworks();
			}
		}
	}



	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Only btnLeft acts, by finishing the host activity; btnRight and other ids do nothing.
		switch (v.getId()) {
		case R.id.btnLeft:
			getActivity().finish();
			break;
		case R.id.btnRight:
			break;
		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homework, null);
		initViews(view);
		return view;
	}


	@Override
	public void onPause() {
		super.onPause();

	}


	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Wires the title bar, list, footer and loading views; it must run before onActivityCreated
	 * touches them.
	 */
	private void initViews(View view) {
		TextView titleTextView = findView(view, R.id.tvTitle);
		titleTextView.setText("作业");
		topView = findView(view,com.fanzhou.R.id.top);
		listView = (SwipeListView) findView(view, R.id.listView);
		noListTipView = (ViewGroup) findView(view, R.id.vg_no_list_tip);
		footerView = new ViewTopicListFooter(getActivity());
		// Pull-to-refresh is off, so new pages come only through the scroll and footer listeners.
		listView.setRefreshEnabled(false);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new LoadMoreScrollListener2(this));
		footerView.setTopicListFooterListener(new TopicFooterListener2(this));
		listView.setMode(SwipeListView.MODE_DEFAULT);
		loadingView = view.findViewById(R.id.viewLoading);
		loadingText = findView(view, R.id.tvLoading);

		Button leftBtn = findView(view, R.id.btnLeft);
		leftBtn.setVisibility(View.VISIBLE);
		Button rightBtn = findView(view, R.id.btnRight);
		leftBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		rightBtn.setBackgroundResource(com.fanzhou.R.drawable.icon_group_add);
		searchButton = findView(view, R.id.btnRight2);
		searchButton.setOnClickListener(new PlaceholderClickListener(this));
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setBackgroundResource(com.fanzhou.R.drawable.ic_topic_search);
		// The right and search buttons are set up above but are left hidden by these two lines.
		rightBtn.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
	}


	/**
	 * Reached from onDelete: closes any opened swipe row, then runs HomeworkReminderCancelTask
	 * with the account puid and the item's id as text.
	 */
	private void deleteHomework(HomeworkInfo info) {
		listView.closeOpenedItems();
		HomeworkReminderCancelTask task = new HomeworkReminderCancelTask(this, info);
		task.execute(new String[] { AccountManager.getInstance().getCurrentAccount().getPuid(), "" + info.getId() });
	}

	@Override
	public void onRemove(HomeworkInfo homeworkInfo) {
		openHomework(homeworkInfo);
	}

	public <T extends View> T findView(View root, int id) {
		return ViewFinder.find(root, id);
	}

	@Override
	public void setLoading(boolean isLoading) {
		// true shows the no-list tip view and false hides it; the loader callback calls it with
		// true when the list is empty after a load.
		if (isLoading) {
			noListTipView.setVisibility(View.VISIBLE);
		} else {
			noListTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes any opened swipe row, then starts HomeworkDeleteTask with the account puid and the
	 * item's id as text.
	 */
	private void openHomework(HomeworkInfo info) {
		listView.closeOpenedItems();
		HomeworkDeleteTask task = new HomeworkDeleteTask(this, info);
		task.execute(new String[] { AccountManager.getInstance().getCurrentAccount().getPuid(), "" + info.getId() });
	}

	@Override
	public void onDelete(HomeworkInfo homeworkInfo) {
		deleteHomework(homeworkInfo);
	}

    /**
     * Callbacks for the homework loader, whose result carries a success flag and a data list.
     */
    private class HomeworkLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataListOld<HomeworkInfo>> {
        @Override
        public Loader<TDataListOld<HomeworkInfo>> onCreateLoader(int id, Bundle args) {
            // Only loaderId gets a loader, and topicListener is handed to it; any other id gets
            // null.
            if (id == loaderId) {
                Loader<TDataListOld<HomeworkInfo>> loader = new ApiDataLoader<>(getActivity(), args, HomeworkInfo.class, false, topicListener);
                return loader;
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TDataListOld<HomeworkInfo>> loader, TDataListOld<HomeworkInfo> data) {
            // Destroying the finished loader lets the next loadHomeworks create a fresh one and
            // stops this result from being delivered again.
            mLoaderManager.destroyLoader(loaderId);
            footerView.loadComplete();
            if (data.isResult()) {
               List<HomeworkInfo> dataList = data.getData();
               if (dataList != null) {
                   homeworks.addAll(dataList);
                   fetchedCount += dataList.size();
                   //以标题筛选作业
				   if(!TextUtils.isEmpty(keyword)) {
					   // Walks backwards so that removing an entry doesn't shift entries not yet
					   // checked. The filter runs over the whole list, so earlier pages are
					   // checked again, and items with a null title are always removed.
					   for (int i = homeworks.size() - 1; i >= 0; i--) {
						   String title = homeworks.get(i).getTitle();
						   if (title == null || !title.contains(keyword)) {
							   homeworks.remove(i);
						   }
					   }
				   }
                   adapter.notifyDataSetChanged();
                   // Uses the unfiltered page size: a full page of 20 means more may follow, while
                   // 13 items marks the last page even if the filter kept none of them.
                   if (dataList.size() < pageSize) {
                       footerView.setState(false, false);
                    } else {
                       footerView.setState(true, false);
                    }
                   // With a filter, a page can leave the list empty even though items were
                   // fetched; that case also shows the tip view.
                   if (homeworks.isEmpty()) {
                       setLoading(true);
                   }
               }
            } else {
                ToastUtils2.showFail(getActivity(), "获取作业列表失败！");
            }
            // Runs on every outcome, including a null data list, where the only other effect is
            // completing the footer.
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<TDataListOld<HomeworkInfo>> loader) {

        }
    }
    /**
     * This field initializer runs at construction, well before onCreateLoader hands the listener
     * to the loader.
     */
    public ApiCallbackHost.AdapterListener topicListener = new JsonResultListener2(this);

    // ---- accessors for the pieces taken out of this class ----

    public static Handler getHandler(HomeworkListFragment owner) {
        return owner.handler;
    }

    /**
     * Exposes the private loadHomeworks, so callers get the same offset computed from
     * fetchedCount.
     */
    public static void reloadHomeworks(HomeworkListFragment owner) {
        owner.loadHomeworks();
    }

    public static HomeworkAdapter getAdapter(HomeworkListFragment owner) {
        return owner.adapter;
    }

    public static int getCurrentPage(HomeworkListFragment owner) {
        return owner.currentPage;
    }

    public static ViewTopicListFooter getFooterView(HomeworkListFragment owner) {
        return owner.footerView;
    }

    public static List<HomeworkInfo> getHomeworks(HomeworkListFragment owner) {
        return owner.homeworks;
    }

    public static int getLoadedPages(HomeworkListFragment owner) {
        return owner.loadedPages;
    }

    public static ApiCallbackHost.AdapterListener getTopicListener(HomeworkListFragment owner) {
        return owner.topicListener;
    }

    public static String getUserPuid(HomeworkListFragment owner) {
        return owner.userPuid;
    }
}
