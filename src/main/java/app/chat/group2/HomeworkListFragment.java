/*
 * Pages through the user's homework with a LoaderManager loader, one page per request, appending
 * each page to homeworks or replacing the list on refresh. load builds the request for the current
 * page field, and showPage applies the answer and works out whether another page exists. The
 * refresh, scroll and footer listeners are built with this fragment and reach its paging state
 * through the static accessors. page must therefore be set before loadData is called.
 */
package app.chat.group2;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataListOld;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.course.attach.ApiDataLoader;
import app.misavio.listener.HomeworkAdapter;
import app.search.BaseFragment;

/**
 * The homework handed out to the user, twenty a page, pages counted from 1: pulling the list down
 * reloads page 1, the footer (or scrolling to the last row) loads the next page while one remains.
 * A row's remove and delete buttons ask first (ActionCallback).
 */
public class HomeworkListFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;
    private static final int LOADER_ID = 31;

    private SwipeListView listView;
    private ViewTopicListFooter footer;
    private View loadingView;
    private View emptyView;
    private final List<HomeworkInfo> homeworks = new ArrayList<>();
    private HomeworkAdapter adapter;
    /**
     * The page the next request asks for, counted from 1.
     */
    private int page = 1;
    /**
     * Set in showPage: equal to page once the last page has arrived, page + 1 while another may
     * exist.
     */
    private int pageCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.homework_list_title);
        listView = (SwipeListView) view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.viewLoading);
        emptyView = view.findViewById(R.id.vg_no_list_tip);
        emptyView.setVisibility(View.GONE);
        footer = new ViewTopicListFooter(getActivity());
        listView.addFooterView(footer);
        listView.setOpenLongClickMod(false);
        listView.setOnRefreshListener(new FolderRefreshListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        footer.setTopicListFooterListener(new TopicFooterLoadListener(this));
        adapter = new HomeworkAdapter(getActivity(), homeworks);
        adapter.setListener(new ActionCallback(this));
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs once the activity exists, as a refresh of the current page, which is
        // 1 on a new fragment.
        loadData(this, true);
    }

    /** Asks for the current page; refresh empties the list when that page arrives. */
    private void load(final boolean refresh) {
        if (refresh) {
            loadingView.setVisibility(View.VISIBLE);
        }
        Bundle args = new Bundle();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // The offset is PAGE_SIZE * (page - 1), so page 3 asks for 20 rows starting at row 40.
        // workType comes from the HomeworkListFragment in app.misavio.listener, not from this
        // class.
        args.putString("url", String.format(ApiUrls.taskMsgDetailUrl(), 0, puid,
                app.misavio.listener.HomeworkListFragment.workType, PAGE_SIZE, PAGE_SIZE * (page - 1), page));
        LoaderManager manager = getLoaderManager();
        // initLoader with an id that already exists keeps the old loader and ignores the new
        // arguments, so the loader is destroyed first to make the new URL take effect.
        manager.destroyLoader(LOADER_ID);
        manager.initLoader(LOADER_ID, args, new LoaderManager.LoaderCallbacks<TDataListOld<HomeworkInfo>>() {
            @Override
            public Loader<TDataListOld<HomeworkInfo>> onCreateLoader(int id, Bundle bundle) {
                return new ApiDataLoader<>(getActivity(), bundle, HomeworkInfo.class, false, null);
            }

            @Override
            public void onLoadFinished(Loader<TDataListOld<HomeworkInfo>> loader, TDataListOld<HomeworkInfo> data) {
                // The loader is destroyed as soon as its data arrives, so each request delivers
                // once and the next load starts from a fresh loader.
                getLoaderManager().destroyLoader(LOADER_ID);
                // refresh is captured from the load call, so a refresh empties the list only when
                // its own page arrives.
                showPage(data, refresh);
            }

            @Override
            public void onLoaderReset(Loader<TDataListOld<HomeworkInfo>> loader) {
            }
        });
    }

    /** A full page means another may follow. */
    void showPage(TDataListOld<HomeworkInfo> data, boolean refresh) {
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        // On failure the list and the paging state stay as they were; the footer gets loadComplete
        // and a toast reports the failure.
        if (data == null || !data.isResult()) {
            footer.loadComplete();
            ToastUtils2.show(getActivity(), R.string.homework_list_load_failed);
            return;
        }
        List<HomeworkInfo> list = data.getData() != null ? data.getData() : new ArrayList<HomeworkInfo>();
        if (refresh) {
            homeworks.clear();
        }
        homeworks.addAll(list);
        // Example: page 2 returns 20 rows, so pageCount becomes 3 and the footer offers more; 7
        // rows leave pageCount at 2. A last page of exactly 20 rows costs one more request, which
        // returns fewer rows and ends paging.
        pageCount = list.size() < PAGE_SIZE ? page : page + 1;
        // The footer receives whether more pages remain and whether the list has any rows at all.
        footer.setState(pageCount > page, !homeworks.isEmpty());
        // The empty tip follows the whole list, not just this page.
        emptyView.setVisibility(homeworks.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * These static accessors give the package's listeners access to the private paging state, the
     * footer, the list and the adapter.
     */
    public static int getPage(HomeworkListFragment fragment) {
        return fragment.page;
    }

    public static void setPage(HomeworkListFragment fragment, int page) {
        fragment.page = page;
    }

    public static void nextPage(HomeworkListFragment fragment) {
        fragment.page++;
    }

    public static int getPageCount(HomeworkListFragment fragment) {
        return fragment.pageCount;
    }

    public static ViewTopicListFooter getFooter(HomeworkListFragment fragment) {
        return fragment.footer;
    }

    public static List<HomeworkInfo> getHomeworks(HomeworkListFragment fragment) {
        return fragment.homeworks;
    }

    public static HomeworkAdapter getAdapter(HomeworkListFragment fragment) {
        return fragment.adapter;
    }

    public static void loadData(HomeworkListFragment fragment, boolean refresh) {
        fragment.load(refresh);
    }

    /** The delete confirmation of a row; its cancel button only closes the dialog. */
    public static class ActionCallback extends app.chat.group2.ActionCallback {

        public ActionCallback(HomeworkListFragment fragment) {
            super(fragment);
        }

        @Override
        public void onDelete(HomeworkInfo info) {
            // confirm belongs to the base ActionCallback; this override only supplies the dialog
            // listener, which is built with this callback.
            confirm(info, new DismissClickListener3(this));
        }
    }
}
