/*
 * Shows the current account's approval messages in a pull-to-refresh, load-more list, and reloads
 * a single item after it has been viewed. loadApprovals builds a page URL and starts a DataLoader
 * through the shared LoaderManager. ResultCompleteListener flags the raw body as success or
 * failure, and ApprovalLoaderCallbacks parses it with parseApprovals. For page 1 it replaces the
 * approvals list, and for later pages it appends to it. RefreshListener, LoadNextPageListener and
 * ApprovalItemClickListener drive reloads and item opens through the static accessors. The
 * approvals list object is shared with the adapter and these listeners, so it is cleared and
 * refilled, never swapped.
 */
package oa.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.json.adapter.GsonHolder;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class ApprovalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the item viewer started by ApprovalItemClickListener; onActivityResult
     * refreshes the selected item for this code.
     */
    public static final int REQUEST_APPROVAL = 36864;
    public static final int LOADER_ID = 35225;

    /**
     * Static, so every instance shares the manager last set in onCreateView; loadApprovals and
     * onLoadFinished both go through it.
     */
    public static LoaderManager mLoaderManager = null;

    public TextView titleView;
    public Button leftButton;
    public PullToRefreshAndLoadListView listView;
    public ChatNotifier adapter;
    /**
     * One-based page to request; onLoadFinished reads the current value, so page 1 replaces the
     * list while any other page appends.
     */
    public int pageIndex = 1;
    /**
     * Index into approvals of the item last opened; set on item click and read when the viewer
     * returns.
     */
    public int selectedPosition = 0;
    public List<ApprovalInfo> approvals = null;

    public static ApprovalFragment newInstance() {
        return new ApprovalFragment();
    }

    public static LoaderManager getSharedLoaderManager() {
        return mLoaderManager;
    }

    /**
     * Static accessors let the listener and callback classes reach fragment state; setPageIndex
     * and incrementPageIndex return the new value so it can be passed straight to loadApprovals.
     */
    public static int getPageIndex(ApprovalFragment fragment) {
        return fragment.pageIndex;
    }

    public static int setPageIndex(ApprovalFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static int incrementPageIndex(ApprovalFragment fragment) {
        fragment.pageIndex++;
        return fragment.pageIndex;
    }

    public static int setSelectedPosition(ApprovalFragment fragment, int position) {
        fragment.selectedPosition = position;
        return fragment.selectedPosition;
    }

    public static int getSelectedPosition(ApprovalFragment fragment) {
        return fragment.selectedPosition;
    }

    public static ChatNotifier getAdapter(ApprovalFragment fragment) {
        return fragment.adapter;
    }

    public static List getApprovals(ApprovalFragment fragment) {
        return fragment.approvals;
    }

    public static PullToRefreshAndLoadListView getListView(ApprovalFragment fragment) {
        return fragment.listView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_oa_approval, null);
        // Must be set before the first loadApprovals call below, which starts its loader through
        // this manager.
        mLoaderManager = getActivity().getSupportLoaderManager();
        // The list must exist before initViews, which hands it to the adapter.
        approvals = new ArrayList<>();
        initViews(root);

        loadApprovals(pageIndex);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code, so leaving the viewer in any way refetches the item at
        // selectedPosition.
        if (requestCode == REQUEST_APPROVAL) refreshApprovalInfo();
    }

    private void refreshApprovalInfo() {
        // ApprovalInfoUpdateCallback later writes the fetched copy back to this same index.
        ApprovalInfo approvalInfo = approvals.get(selectedPosition);
        LiveSession.getInstance(getContext())
                .fetchNewestApproval(AccountManager.getInstance().getCurrentAccount().getFid(),
                        approvalInfo.getAprvUserId(),
                        approvalInfo.getAprvId(),
                        new ApprovalInfoUpdateCallback(this));
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == leftButton) getActivity().onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void loadApprovals(int pageIndex) {
        // Without both a fid and a puid, no request is made and the list state is left unchanged.
        if (StringUtils3.isEmpty(AccountManager.getInstance().getCurrentAccount().getFid())
                || StringUtils3.isEmpty(AccountManager.getInstance().getCurrentAccount().getPuid())) {
            return;
        }
        String apiUrl = LiveSession.buildApprovalListUrl(AccountManager.getInstance().getCurrentAccount().getFid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                pageIndex);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        // initLoader reuses a live loader with the same id and ignores the new bundle, so a fresh
        // request starts only because onLoadFinished destroys the previous loader.
        mLoaderManager.initLoader(LOADER_ID, bundle, new ApprovalLoaderCallbacks());
    }

    private class ApprovalLoaderCallbacks implements LoaderManager.LoaderCallbacks<com.fanzhou.loader.Result> {

        @Override
        public Loader<com.fanzhou.loader.Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(ApprovalFragment.this.getContext(), args);
            loader.setOnCompleteListener(new ResultCompleteListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<com.fanzhou.loader.Result> loader, com.fanzhou.loader.Result result) {
            // Destroyed first so the next initLoader with LOADER_ID builds a new DataLoader for
            // the next URL.
            mLoaderManager.destroyLoader(loader.getId());

            // 处理成功
            if (result.getStatus() == 1) {
                // Status 1 is set by ResultCompleteListener only for a non-empty body, so the data
                // here is the raw JSON text.
                String json = (String) result.getData();
                // 解析获取审批信息
                List<ApprovalInfo> data = parseApprovals(json);
                if (data != null && data.size() > 0) {
                    // 更新数据
                    if (pageIndex == 1) {
                        // Page 1 clears and refills the shared list, then ends the refresh
                        // animation if one is showing.
                        getApprovals(ApprovalFragment.this).clear();
                        getApprovals(ApprovalFragment.this).addAll(data);
                        getAdapter(ApprovalFragment.this).setData(getApprovals(ApprovalFragment.this));
                        if (getListView(ApprovalFragment.this).isRefreshing())
                            getListView(ApprovalFragment.this).onRefreshComplete();
                        // A first page shorter than 10 items marks loading finished; for example,
                        // 7 items ends paging, while 10 leaves load-more open.
                        if (data.size() < 10) {
                            getListView(ApprovalFragment.this).setHasMoreData(true);
                            getListView(ApprovalFragment.this).setLoadFinished(true, null);
                        } else {
                            getListView(ApprovalFragment.this).setHasMoreData(true);
                        }
                    } else { // 分页加载
                        // Later pages append; for example, page 2 with 10 items makes 20 rows, and
                        // load-more stays open until a page parses empty.
                        getApprovals(ApprovalFragment.this).addAll(data);
                        getAdapter(ApprovalFragment.this).setData(getApprovals(ApprovalFragment.this));
                        getListView(ApprovalFragment.this).onLoadNextPageComplete(true);
                        getListView(ApprovalFragment.this).setHasMoreData(true);
                        getListView(ApprovalFragment.this).setLoadFinished(false, null);
                    }
                } else {
                    getListView(ApprovalFragment.this).setHasMoreData(false);
                    getListView(ApprovalFragment.this).setLoadFinished(true, null);
                }
            } else {
                // A failed response is handled like an empty page and closes paging.
                getListView(ApprovalFragment.this).setHasMoreData(false);
                getListView(ApprovalFragment.this).setLoadFinished(true, null);
            }
        }

        @Override
        public void onLoaderReset(Loader<com.fanzhou.loader.Result> loader) {
        }
    }

    private class ResultCompleteListener implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(android.content.Context ctx, int id, com.fanzhou.loader.Result result) {
            // Any non-empty body becomes status 1 with that text as its data, otherwise status 0;
            // JSON parsing waits until onLoadFinished.
            String data = result.getRawData();
            if (!StringUtils3.isEmpty(data)) {
                result.setStatus(1);
                result.setData(data);
            } else {
                result.setStatus(0);
            }
        }
    }

    public List<ApprovalInfo> parseApprovals(String json) {
        try {
            // Returns a list only when success is true, data is non-empty text that parses as an
            // object, and that object has resultList. Any exception, including malformed JSON,
            // returns null, so callers only check for null or empty.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            // 获取data节点
            if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                if (jsonObject.has("data") && !StringUtils3.isEmpty(jsonObject.getString("data"))) {
                    jsonObject = NBSJSONObjectInstrumentation.init(jsonObject.getString("data"));
                    // 获取resultList 节点
                    if (jsonObject.has("resultList"))
                        return (List) GsonHolder.fromJson(jsonObject.getString("resultList"),
                                new ApprovalListTypeToken(this).getType());
                    else return null;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText(R.string.message_approval_assistant);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.lv_approval);
        // 设置数据适配器
        adapter = new ChatNotifier(getContext(), approvals);
        listView.setAdapter(adapter);
        // 上拉加载更多
        listView.setLoadNextPageListener(new LoadNextPageListener(this));
        // 下拉刷新
        listView.enableRefresh();
        listView.setOnRefreshListener(new RefreshListener(this));
        // 点击列表事件
        listView.setOnItemClickListener(new ApprovalItemClickListener(this));
    }
}
