/*
 * Shows a paged list of topic checks for one group, lets the user accept or reject each, and
 * reports back whether anything changed. Every network call goes through LoaderManager: a Bundle
 * carrying an "apiUrl" goes to a DataLoader, and TopicCheckLoaderCallbacks routes the finished
 * Result by loader id to the list handler or the accept/reject handler. Paging follows the
 * server's lastValue cursor, where an empty value means a first page that replaces the list.
 * Listeners elsewhere in the package reach the private methods only through the static accessors.
 */
package app.group.topic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.HeaderFooterAdapter;
import app.flower.detail.FlowerHelper;
import app.group.event.GroupRefreshEvent2;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.module.TopicOffsetData;
import com.elnoren.mobile.group.topic.TopicCheck;
import com.elnoren.mobile.group.topic.TopicCheckBodyActivity;
import com.elnoren.mobile.group.topic.TopicCheckSearchActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicCheckListFragment extends BaseFragment {

    /**
     * FROM_TYPE_EMBEDDED hides the toolbar and the search header, and openSearch passes it to the
     * search screen.
     */
    private static final String FROM_TYPE_KEY = "fromType";
    private static final int FROM_TYPE_DEFAULT = 0;
    private static final int FROM_TYPE_EMBEDDED = 1;

    /**
     * One LoaderManager holds all three loaders, so their ids must differ; the request codes below
     * reuse the same values in their own separate space.
     */
    private static final int LOADER_LIST_ID = 0xFF00;
    private static final int LOADER_ACCEPT_ID = 0xFF01;
    private static final int LOADER_REJECT_ID = 0xFF02;

    private static final int REQUEST_TOPIC_BODY = 0xFF00;
    private static final int REQUEST_SEARCH = 0xFF01;

    /**
     * Sent with each list request; the server's lastPage flag, not this number, decides whether
     * more pages follow.
     */
    private static final int PAGE_SIZE = 20;

    private int fromType;

    private View leftButton;
    private TextView titleView;
    private View rightButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View toolbar;
    private View emptyView;
    private View waitView;
    private View reloadView;

    /**
     * Half the screen width less 36dp, computed in initRecyclerView and sent with every list
     * request.
     */
    private int itemWidth;
    /**
     * Paging cursor from the last list response; empty means the next result is a first page and
     * clears the list.
     */
    private String lastValue = "";
    private ListFooter footer;
    /**
     * The adapter gets this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<TopicCheck> topicChecks = new ArrayList<>();
    private Handler handler = new Handler();
    private TopicCheckAdapter adapter;
    private Activity hostActivity;
    private Group group;
    private CourseGroupClassItem classItem;
    /**
     * Set only by search, which ignores empty input, so once set it is sent with later pages and
     * reloads too.
     */
    private String searchKeyword = "";
    private FlowerHelper flowerHelper;
    /**
     * Becomes true when an accept or reject load finishes, whatever its status, or when the body
     * screen returns a removed check; it is never reset here.
     */
    private boolean changed = false;

    /**
     * Created once per fragment instance; the first two are bound in bindListeners and the third
     * is given to every DataLoader.
     */
    private HeaderFooterAdapter.FooterBindListener footerBindListener = new FooterRetryListener(this);
    private TopicCheckAdapter.Listener adapterListener = new TopicCheckCallback(this);
    private DataLoader.OnCompleteListener loadCompleteListener = new TopicLoadCompleteListener(this);

    // Accessors used by the listeners of this package
    public static void reload(TopicCheckListFragment owner) {
        owner.loadList();
    }

    /**
     * Both refresh and loadMoreIfNeeded run updateLoadMoreState.
     */
    public static void refresh(TopicCheckListFragment owner) {
        owner.updateLoadMoreState();
    }

    public static void refreshTopics(TopicCheckListFragment owner) {
        owner.reloadList();
    }

    public static void loadMoreIfNeeded(TopicCheckListFragment owner) {
        owner.updateLoadMoreState();
    }

    /**
     * Routes to openSearch, which starts the search screen for a result.
     */
    public static void createTopic(TopicCheckListFragment owner) {
        owner.openSearch();
    }

    /**
     * deleteCheck and rejectCheck send the reject request at once, while handleCheckDeleted only
     * asks for confirmation first.
     */
    public static void deleteCheck(TopicCheckListFragment owner, TopicCheck check) {
        owner.rejectCheck(check);
    }

    public static void handleCheckDeleted(TopicCheckListFragment owner, TopicCheck check) {
        owner.confirmDelete(check);
    }

    public static void acceptCheck(TopicCheckListFragment owner, TopicCheck check) {
        owner.acceptCheck(check);
    }

    public static void rejectCheck(TopicCheckListFragment owner, TopicCheck check) {
        owner.rejectCheck(check);
    }

    /**
     * Returns null until loadFlowers has created the helper.
     */
    public static UserFlower findFlower(TopicCheckListFragment owner, String puid) {
        return owner.getFlower(puid);
    }

    public static void openBody(TopicCheckListFragment owner, TopicCheck check) {
        owner.openCheckBody(check);
    }

    public static TopicCheckAdapter getAdapter(TopicCheckListFragment owner) {
        return owner.adapter;
    }

    public void showToast(String text) {
        ToastUtils2.showText(hostActivity, text);
    }

    /**
     * The bundle must carry a "group" parcelable, or onCreateView finishes the host activity.
     */
    public static TopicCheckListFragment newInstance(Bundle bundle) {
        TopicCheckListFragment fragment = new TopicCheckListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    private void bindListeners() {
        // Both buttons share BackClickListener, which reacts only to btnLeft.
        leftButton.setOnClickListener(new BackClickListener());
        rightButton.setOnClickListener(new BackClickListener());
        adapter.setFooterListener(adapterListener);
        adapter.setFooterListener(footerBindListener);
        recyclerView.addOnScrollListener(new TopicListScrollListener(this));
        refreshLayout.setOnRefreshListener(new TopicListRefreshListener(this));
    }

    private void postRefreshEvent() {
        EventBus.getDefault().post(new GroupRefreshEvent2());
    }

    /**
     * Nothing is sent until the user confirms; the delete button hands the check to
     * ConfirmDeleteListener.
     */
    private void confirmDelete(TopicCheck topicCheck) {
        CustomDialog dialog = new CustomDialog(hostActivity);
        dialog.setMessageText(getString(R.string.common_delete_message));
        dialog.setOkButton(R.string.common_delete, new ConfirmDeleteListener(this, topicCheck))
                .setCancelButton(R.string.comment_cancle, null);
        dialog.show();
    }

    /**
     * Removes only the first entry whose id equals the given check's id, compared with ==. A null
     * check or no match leaves the list unchanged, and callers call notifyDataSetChanged
     * themselves.
     */
    private void removeCheck(TopicCheck topicCheck) {
        if (topicCheck == null) {
            return;
        }
        for (int i = 0; i < topicChecks.size(); ++i) {
            TopicCheck tc = topicChecks.get(i);
            if (topicCheck.getId() == tc.getId()) {
                topicChecks.remove(i);
                return;
            }
        }
    }

    /**
     * Sets the start state of the spinner (shown) and reload view (hidden); must run before
     * initRecyclerView and bindListeners, which use these views.
     */
    private void initViews(View parent) {
        leftButton = parent.findViewById(R.id.btnLeft);
        titleView = (TextView) parent.findViewById(R.id.tvTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.topiccheck_list_title);
        rightButton = parent.findViewById(R.id.btnRight);
        recyclerView = parent.findViewById(com.fanzhou.R.id.rvList);
        refreshLayout = parent.findViewById(com.fanzhou.R.id.refresh_layout);
        toolbar = parent.findViewById(R.id.toolbar);
        emptyView = parent.findViewById(R.id.tvEmptyMessage);
        waitView = parent.findViewById(R.id.pbWait);
        waitView.setVisibility(View.VISIBLE);
        reloadView = parent.findViewById(com.fanzhou.R.id.reload);
        reloadView.setVisibility(View.GONE);
        if (fromType == FROM_TYPE_EMBEDDED) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // hostActivity is already set because onAttach runs before onCreateView; returning null
        // leaves the fragment without a view while the activity finishes.
        if (!readArguments()) {
            hostActivity.finish();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_topic_check_list, null);
        // Views come first, then the adapter and footer, then the listeners that use them, and
        // only then the first load, whose result needs the footer and adapter.
        initViews(view);
        initRecyclerView();
        bindListeners();
        loadList();
        return view;
    }

    /**
     * Returns false for missing arguments or a missing "group". A missing courseGroupItem stays
     * null, and loadList then sends an empty folder uuid.
     */
    private boolean readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        group = args.getParcelable("group");
        if (group == null) {
            return false;
        }
        classItem = args.getParcelable("courseGroupItem");
        fromType = args.getInt(FROM_TYPE_KEY, FROM_TYPE_DEFAULT);
        return true;
    }

    private void initRecyclerView() {
        // For example, a 1080px screen at density 3 gives dp2px(36) = 108, so itemWidth = (1080 -
        // 108) / 2 = 486.
        itemWidth = (DisplayUtils.getScreenWidth(hostActivity) - DisplayUtils.dp2px(hostActivity, 36.0f)) / 2;
        adapter = new TopicCheckAdapter(topicChecks, hostActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Only the non-embedded mode gets the search bar as a list header.
        if (fromType != FROM_TYPE_EMBEDDED) {
            addSearchBar();
        }
        setupFooter();
        recyclerView.setAdapter(adapter);
    }

    private void setupFooter() {
        footer = new ListFooter(hostActivity);
        footer.setOnLoadMoreListener(new LoadMoreListener(this));
        // Load-more starts disabled; handleListResult enables it once a page arrives.
        footer.setLoadEnable(false);
        adapter.addFooterView(footer);
    }

    private void addSearchBar() {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View searchBar = inflater.inflate(R.layout.search_bar_normal_parent, null);
        searchBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        searchBar.setOnClickListener(new CreateClickListener(this));
        adapter.addHeaderView(searchBar);
    }

    private void updateEmptyView() {
        if (topicChecks.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The helper is created on first use, then asked after every list page for the flowers of all
     * current creators.
     */
    private void loadFlowers() {
        if (flowerHelper == null) {
            flowerHelper = new FlowerHelper(getActivity(), getLoaderManager());
            flowerHelper.setLoadListener(new TopicListLoadListener(this));
        }
        flowerHelper.loadUserFlowers(getCreatorPuids());
    }

    private List<String> getCreatorPuids() {
        List<String> creators = new ArrayList<>();
        for (TopicCheck topic : topicChecks) {
            // Concatenating with "" yields the puid as a string whatever its type; duplicates are
            // kept, one per check.
            creators.add(topic.getCreate_puid() + "");
        }
        return creators;
    }

    private UserFlower getFlower(String puid) {
        if (flowerHelper == null) {
            return null;
        }
        return flowerHelper.getUserFlower(puid);
    }

    public void openLoginInfo(String puid)
    {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", puid);
        startActivity(intent);
    }

    /**
     * Builds the list URL from the group's bbsid, the current account's puid, itemWidth, folder
     * key, keyword, PAGE_SIZE and the lastValue cursor.
     */
    private void loadList() {
        reloadView.setVisibility(View.GONE);
        // initLoader reuses a loader that already has this id, so the old one is destroyed first
        // to make the new URL take effect.
        getLoaderManager().destroyLoader(LOADER_LIST_ID);
        String folderUuid = classItem != null ? FolderKeys.selectKey(classItem, 1) : "";
        String url = ApiUrls.topicCheckListUrl(group.getBbsid(), AccountManager.getInstance().getCurrentAccount().getPuid(),
                itemWidth, folderUuid, searchKeyword, PAGE_SIZE, lastValue);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_LIST_ID, bundle, new TopicCheckLoaderCallbacks());
    }

    private void openSearch() {
        Intent intent = new Intent(hostActivity, TopicCheckSearchActivity.class);
        Bundle bundle = new Bundle();
        // The search screen gets the same group and class item in embedded mode; its result comes
        // back under REQUEST_SEARCH.
        bundle.putInt(FROM_TYPE_KEY, FROM_TYPE_EMBEDDED);
        bundle.putParcelable("group", group);
        bundle.putParcelable("courseGroupItem", classItem);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    private void openCheckBody(TopicCheck topicCheck) {
        // Skipped while the host is finishing; the body screen's result comes back under
        // REQUEST_TOPIC_BODY.
        if (isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic", topicCheck);
        bundle.putParcelable("group", group);
        Intent intent = new Intent(hostActivity, TopicCheckBodyActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_TOPIC_BODY);
    }

    public void search(String keyword) {
        // An empty keyword leaves the current keyword and list untouched; otherwise the cursor is
        // reset so the new results replace the list.
        if (StringUtils3.isEmpty(keyword)) {
            return;
        }
        searchKeyword = keyword;
        lastValue = "";
        loadList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TOPIC_BODY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // With RESULT_OK and a "topic" extra, that check is removed locally without a
                // reload and the list is marked as changed.
                TopicCheck topicCheck = data.getExtras().getParcelable("topic");
                if (topicCheck != null) {
                    removeCheck(topicCheck);
                    adapter.notifyDataSetChanged();
                    changed = true;
                }
            }
        } else if (requestCode == REQUEST_SEARCH) {
            if (resultCode == Activity.RESULT_OK && data != null ) {
                // Only a true "change" from the search screen triggers a reload from the first
                // page.
                boolean change = data.getExtras().getBoolean("change");
                if (change) {
                    reloadList();
                }
            }
        }
    }

    private void reloadList() {
        // Clearing the cursor makes the next list result replace the current items.
        lastValue = "";
        loadList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Only when something changed does it set RESULT_OK with a "change" extra, finish, and
        // return true; otherwise it returns false and the host handles back.
        if (changed) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("change", changed);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * The URL uses the account puid and the check's uuid and bbsid. The check travels with the
     * callbacks so it can be removed when the result arrives.
     */
    private void rejectCheck(TopicCheck topicCheck) {
        if (topicCheck == null) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_REJECT_ID);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String url = ApiUrls.deleteCheckTopicUrl(puid, topicCheck.getUuid(), topicCheck.getBbsid());
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        waitView.setVisibility(View.VISIBLE);
        getLoaderManager().initLoader(LOADER_REJECT_ID, bundle, new TopicCheckLoaderCallbacks(topicCheck));
    }

    /**
     * Same flow as rejectCheck under its own loader id, but the URL carries only the puid and
     * uuid.
     */
    private void acceptCheck(TopicCheck topicCheck) {
        if (topicCheck == null) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_ACCEPT_ID);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String url = ApiUrls.buildAcceptCheckUrl(puid, topicCheck.getUuid());
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        waitView.setVisibility(View.VISIBLE);
        getLoaderManager().initLoader(LOADER_ACCEPT_ID, bundle, new TopicCheckLoaderCallbacks(topicCheck));
    }

    private void handleCheckResult(Result result, TopicCheck topicCheck) {
        // Status 1 counts as success: the check leaves the list, the empty view updates and a
        // GroupRefreshEvent2 is posted. The server message is shown in every case.
        if (result.getStatus() == 1) {
            removeCheck(topicCheck);
            updateEmptyView();
            postRefreshEvent();
            adapter.notifyDataSetChanged();
        }
        ToastUtils2.showText(hostActivity, result.getMessage());
    }

    // Keeps the footer only when the list is longer than the visible area
    private void updateLoadMoreState() {
        // Acts only when the footer status is 2; any other status leaves the footer as it is.
        if (footer.getStatus() == 2) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int last = layoutManager.findLastVisibleItemPosition();
            int first = layoutManager.findFirstVisibleItemPosition();
            // last - first is one less than the visible row count. With rows 0 to 9 visible, 12
            // items enable the footer with "no more", while 9 items disable it.
            if (adapter.getRealItemCount() > (last - first)) {
                footer.setLoadEnable(true);
                footer.showNoMore();
            } else {
                footer.setLoadEnable(false);
            }
        }
    }

    private void handleListResult(Result result) {
        if (result.getStatus() == 1) {
            TopicOffsetData data = (TopicOffsetData) result.getData();
            // A null payload returns before the refresh indicator is finished and before the list
            // changes.
            if (data == null) {
                return;
            }
            // An empty cursor marks a first page, so old items are cleared before the new ones are
            // appended.
            if (StringUtils3.isEmpty(lastValue)) {
                topicChecks.clear();
            }
            refreshLayout.finishRefresh();
            // The next loadList continues from the cursor stored here.
            lastValue = data.getLastValue();
            List<TopicCheck> results = data.getList();
            if (results != null && !results.isEmpty()) {
                topicChecks.addAll(results);
            }
            loadFlowers();
            adapter.notifyDataSetChanged();
            updateEmptyView();
            // A lastPage of 0 means more pages remain and the footer shows its normal state;
            // otherwise it shows "no more" and RefreshRunnable is posted to run 100 ms later.
            if (data.getLastPage() == 0) {
                footer.setLoadEnable(true);
                footer.showNormal();
            } else {
                footer.setLoadEnable(true);
                footer.showNoMore();
                handler.postDelayed(new RefreshRunnable(this), 100);
            }
        } else {
            // On failure the reload view appears with a CancelClickListener, and the list keeps
            // its current items.
            reloadView.setVisibility(View.VISIBLE);
            reloadView.setOnClickListener(new CancelClickListener(this));
            ToastUtils2.showText(hostActivity, result.getMessage());
        }
    }

    @NBSInstrumented
    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Any other view passes through with only the instrumentation calls.
            if (v.getId() == R.id.btnLeft) {
                hostActivity.onBackPressed();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * The no-argument form serves the list loader; the other carries the check an accept or reject
     * refers to.
     */
    private class TopicCheckLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        private TopicCheck check;

        private TopicCheckLoaderCallbacks() {
        }

        private TopicCheckLoaderCallbacks(TopicCheck check) {
            this.check = check;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            int id = loader.getId();
            // Each loader is destroyed as soon as its result arrives, so a later initLoader with
            // the same id starts a new request instead of redelivering this one.
            getLoaderManager().destroyLoader(id);
            waitView.setVisibility(View.GONE);
            if (id == LOADER_LIST_ID) {
                handleListResult(result);
            } else if (id == LOADER_ACCEPT_ID || id == LOADER_REJECT_ID) {
                // Set even when the server reports a failure status.
                changed = true;
                handleCheckResult(result, check);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {
            // do nothing
        }

        @NonNull
        @Override
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            // Every loader is a DataLoader that reads "apiUrl" from args and reports to the single
            // shared loadCompleteListener.
            DataLoader loader = new DataLoader(hostActivity, args);
            loader.setOnCompleteListener(loadCompleteListener);
            return loader;
        }

    }

}
