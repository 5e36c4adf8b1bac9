/*
 * Lists groups that match a keyword, page by page, and lets the user open a group or join it. The
 * keyword comes in through the arguments or through setKeyword, and loadGroupList builds a paged
 * URL from it and from the account. A DataLoader fetches the data, onCompleteInBackground parses
 * it, and GroupLoaderCallbacks.onLoadFinished passes it to handleResult by loader id. List results
 * are appended to groups. Join results mark the group as joined. Groups that need approval go
 * through the GroupApplyRequester2 dialog, whose outcome reaches JoinGroupCallback.
 */
package app.home.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.mobile.base.BaseFragment;

import app.api.urls.ApiUrls;
import app.group.listener.GroupNavigator;
import app.group.reply.GroupApplyRequester2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.scan.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于小组搜索结果展示
 */
@NBSInstrumented
public class GroupSearchFragment extends BaseFragment implements DataLoader.OnCompleteListener, AdapterView.OnItemClickListener {

    /**
     * Each loader id picks both the parsing in onCompleteInBackground and the handling in
     * handleResult, so the ids must stay distinct.
     */
    public static final int LOADER_ID_LIST = 34912;
    public static final int LOADER_ID_JOIN = 34913;
    public static final int LOADER_ID_REFRESH = 34914;

    /**
     * PAGE_SIZE sets how many groups one request asks for and is also the divisor that turns the
     * loaded count into the next page number.
     */
    public static final int PAGE_SIZE = 20;
    public static final int SEARCH_TYPE = 2;

    /**
     * totalCount is the server's total number of matches. groups holds every page loaded so far
     * and backs the adapter, so paging is worked out from its size.
     */
    public int totalCount;
    public List<Group> groups = new ArrayList<>();
    public SwipeListView listView;
    public RecommendGroupAdapter adapter;
    public ListFooter footer;
    public View loadingView;
    public View footLoadingView;
    public View reloadView;
    public String keyword = "";
    public TextView noDataTipView;

    public View mContainer;
    /**
     * Forwards join taps in the adapter to requestJoinGroup through onGroupSelected.
     */
    public RecommendGroupAdapter.OnJoinClickListener selectListener = new GroupSearchSelectListener(this);

    /**
     * Callers must put a "keyword" string in args, because onAttach reads it from the arguments.
     */
    public static GroupSearchFragment newInstance(Bundle args) {
        GroupSearchFragment fragment = new GroupSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so the adapter and the first request both see this keyword.
        keyword = getArguments().getString("keyword");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.elnoren.mobile.R.layout.fragment_online_group_list, container, false);
        initView(rootView);
        // The first page is requested as soon as the views exist.
        loadGroupList();
        return rootView;
    }

    private void initView(View rootView) {
        mContainer = rootView.findViewById(R.id.container);
        listView = (SwipeListView) rootView.findViewById(com.elnoren.mobile.R.id.lv_group);
        listView.setSwipeEnabled(false);
        listView.setOnItemClickListener(this);
        footer = new ListFooter(activity);
        // Loading more on scroll stays off until something enables it, and handleListResult also
        // turns it off when the first load returns no groups.
        footer.setOnLoadMoreListener(new GroupListFooterListener(this));
        footer.setLoadEnable(false);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new GroupListScrollListener(this));
        adapter = new RecommendGroupAdapter(activity, groups);
        adapter.setKeyword(keyword);
        listView.setAdapter(adapter);
        adapter.setJoinListener(selectListener);
        loadingView = rootView.findViewById(com.fanzhou.R.id.loading);
        footLoadingView = rootView.findViewById(com.elnoren.mobile.R.id.foo_loading);
        reloadView = rootView.findViewById(com.fanzhou.R.id.reload);
        noDataTipView = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tv_no_data_tip);
    }

    private void loadGroupList() {
        // initLoader would reuse a live loader with the same id and ignore the new args.
        // Destroying it first makes each call fetch the new URL.
        getLoaderManager().destroyLoader(LOADER_ID_LIST);
        String uid = AccountManager.getInstance().getAccount().getUid();
        String fid = AccountManager.getInstance().getAccount().getFid();
        // The page number comes from the loaded count. With 0 groups it is 0/20+1 = 1, with 20
        // groups it is 2, and with 25 groups it is still 2 because of integer division.
        String apiUrl = ApiUrls.circleListUrl(uid, fid, keyword, SEARCH_TYPE, groups.size() / PAGE_SIZE + 1, PAGE_SIZE);
        Bundle args = new Bundle();
        args.putString("apiUrl", apiUrl);
        // List loads carry no group, so handleResult receives null for them.
        GroupLoaderCallbacks loaderCallbacks = new GroupLoaderCallbacks(null);
        getLoaderManager().initLoader(LOADER_ID_LIST, args, loaderCallbacks);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Group group = (Group) adapterView.getItemAtPosition(position);
        if (group == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // An unjoined group that needs approval opens the apply dialog. Any other group, joined or
        // free to join, opens its topic list directly.
        if (group.getStatus_join() != 1 && group.getIsCheck() == 1) {
            showJoinDialog(group);
        } else {
            openGroup(group);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void openGroup(Group group) {
        GroupNavigator.openTopicList(getActivity(), group);
    }

    /**
     * A join tap on a group that needs approval goes to the apply dialog. Otherwise the join
     * request is sent straight to the server.
     */
    private void requestJoinGroup(Group group) {
        if (group.getIsCheck() == 1) {
            showJoinDialog(group);
        } else {
            // The old join loader is destroyed so the new URL is used, the same reason as in
            // loadGroupList.
            getLoaderManager().destroyLoader(LOADER_ID_JOIN);
            String PUID = AccountManager.getInstance().getAccount().getPuid();
            String groupId = group.getId();
            String joinUrl = ApiUrls.joinCircleAsTypeUrl(PUID, groupId);
            Bundle args = new Bundle();
            args.putString("apiUrl", joinUrl);
            GroupLoaderCallbacks callback = new GroupLoaderCallbacks(group);
            getLoaderManager().initLoader(LOADER_ID_JOIN, args, callback);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showJoinDialog(Group group) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        GroupApplyRequester2 fragment = GroupApplyRequester2.newInstance(args);
        fragment.setCallback(new JoinGroupCallback(this));
        fragment.show(getFragmentManager(), "JoinGroupDilog");
    }

    /**
     * The keyword is trimmed and groups is cleared, so the next request starts at page 1. The
     * adapter is also cleared because it shares this list. keyword must not be null.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword.trim();
        groups.clear();
        // Before the fragment is attached, nothing is loaded here. onCreateView starts the first
        // load later, but note that onAttach then replaces this keyword with the one in the
        // arguments.
        if (isAdded()) {
            loadGroupList();
        }
        if (adapter != null) {
            adapter.setKeyword(this.keyword);
        }
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // An empty raw response is left unparsed, and the result still reaches handleResult
        // through onLoadFinished.
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        switch (id) {
            case LOADER_ID_LIST:
                parseGroupList(context, result);
                break;
            case LOADER_ID_JOIN:
                parseStatus(context, id, result);
                break;
            default:
                break;
        }
    }

    private void parseStatus(Context context, int id, Result result) {
        DataParser.parseResultStatus(context, result);
    }

    private void parseGroupList(Context context, Result result) {
        DataParser.parseList(context, result, Group.class);
    }

    /**
     * Static entry used by the inner loader callbacks to reach the private result handling.
     */
    public static void dispatchResult(GroupSearchFragment fragment, int id, Result result, Group group) {
        fragment.handleResult(id, result, group);
    }

    private void handleResult(int id, Result result, Group group) {
        switch (id) {
            case LOADER_ID_LIST:
                handleListResult(result);
                break;
            case LOADER_ID_JOIN:
                handleJoinResult(result, group);
                break;
            default:
                break;
        }
    }

    private void handleJoinResult(Result result, Group group) {
        // The matching group is found by id in the loaded list. Only the first match is marked as
        // joined with quit rights, and then the list is redrawn. The server message is shown
        // whether or not the join worked.
        if (result.getStatus() == 1) {
            // The group manager's own list is reloaded in REFRESH mode so it includes the new
            // membership.
            GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
            for (Group g : groups) {
                if (!StringUtils3.equals(g.getId(), group.getId())) {
                    continue;
                }
                group.setIsFolder(-65425);
                group.setStatus_join(1);
                if (group.getGroupAuth() == null) {
                    group.setGroupAuth(new GroupAuth());
                }
                group.getGroupAuth().setQuit(1);
                break;
            }
            adapter.notifyDataSetChanged();
        }
        ToastUtils2.show(activity, result.getMessage());
    }

    private void handleListResult(Result result) {
        // The footer leaves its loading state first, whatever the outcome.
        footer.onLoadComplete();
        if (result.getStatus() == 1) {
            ListData listData = (ListData) result.getData();
            totalCount = listData.getAllCount();
            List<Group> list = new ArrayList<Group>();
            list.addAll(listData.getList());
            groups.addAll(listData.getList());
            // With totalCount 45, pages of 20, 20 and 5 give sizes 20, 40 and 45. Only the third
            // reaches the total and shows "no more data".
            if (groups.size() >= totalCount) {
                footer.showNoMoreData();
            }

            adapter.notifyDataSetChanged();
            if (groups.isEmpty()) {
                noDataTipView.setText("没有找到检索内容，换个关键词试试吧");
                noDataTipView.setVisibility(View.VISIBLE);
            } else {
                noDataTipView.setVisibility(View.GONE);
            }
        } else {
            // On failure, an empty list shows the no-results tip and turns off load-more. A
            // non-empty list keeps its rows and shows "no more data" only if the total has already
            // been reached.
            if (groups.isEmpty()) {
                noDataTipView.setText("没有找到检索内容，换个关键词试试吧");
                noDataTipView.setVisibility(View.VISIBLE);
                footer.setLoadEnable(false);
            } else {
                noDataTipView.setVisibility(View.GONE);
                if (groups.size() >= totalCount) {
                    footer.showNoMoreData();
                }
            }
        }
    }

    /**
     * Each instance carries the group of one join request, or null for list loads, and creates
     * DataLoaders that report parsing back to this fragment.
     */
    private final class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public Group group;

        public GroupLoaderCallbacks(Group group) {
            this.group = group;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getLoaderActivity(GroupSearchFragment.this), args);
            loader.setOnCompleteListener(GroupSearchFragment.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            getLoadingView(GroupSearchFragment.this).setVisibility(View.GONE);
            // The finished loader is destroyed so the next request with this id builds a fresh
            // one.
            getLoaderManager().destroyLoader(loader.getId());
            dispatchResult(GroupSearchFragment.this, loader.getId(), data, group);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Static helpers that give other classes in this package access to the fragment's private
     * state and methods.
     */
    public static void reloadGroupList(GroupSearchFragment fragment) {
        fragment.loadGroupList();
    }

    public static View getLoadingView(GroupSearchFragment fragment) {
        return fragment.loadingView;
    }

    public static FragmentActivity getLoaderActivity(GroupSearchFragment fragment) { return fragment.activity; }

    public static FragmentActivity getDialogActivity(GroupSearchFragment fragment) { return fragment.activity; }

    public static FragmentActivity getToastActivity(GroupSearchFragment fragment) { return fragment.activity; }

    public static RecommendGroupAdapter getAdapter(GroupSearchFragment fragment) { return fragment.adapter; }

    public static ListFooter getFooter(GroupSearchFragment fragment) { return fragment.footer; }

    public static void loadGroupList(GroupSearchFragment fragment) { fragment.loadGroupList(); }

    public static List getGroups(GroupSearchFragment fragment) { return fragment.groups; }

    public static int getTotalCount(GroupSearchFragment fragment) { return fragment.totalCount; }

    public static void onGroupSelected(GroupSearchFragment fragment, Group group) {
        fragment.requestJoinGroup(group);
    }
}
