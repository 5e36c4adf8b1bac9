package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.base.ResourceStrings;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.common.task.ApiLoaderTask;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.holder.AttentionItemHolder;
import app.contacts.loader.AttentionManager;
import app.contacts.ui.PersonListAdapter;
import app.note.TListLoader;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SearchListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 已读/未读人员列表
 */
@NBSInstrumented
public class UnreadReadersFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, PersonListAdapter.OnPersonClickListener, ChoiceHost {

    /**
     * Request code for ValidateFriendActivity. A RESULT_OK for it only repaints the list.
     */
    public static final int REQUEST_CODE_VALIDATE = 0xFE43;

    public static final int LOADER_ID = 1;
    public static final int PAGE_SIZE = 28;
    public Handler handler = new Handler();
    public boolean isRead, created = false;
    public String keyword;
    public SearchListView listView;
    public TextView emptyTip;
    public int count;
    public ReadTimeFriendAdapter adapter;
    public View loadingView;
    public NoticeInfo notice;
    public List<ContactPersonInfo> contacts;

    public LinearLayout emptyContainer;
    public Button readButton;
    public View searchBar;
    public boolean needReload;
    public LoaderManager mLoaderManager;
    public ContactFlowerLoader dataManager;
    public AttentionManager presenter;

    public ChoiceListener listener;

    /**
     * Reads the notice, the read flag and the keyword from the arguments, which must be present,
     * and starts the first page load. The search bar is added to the list only when no choice
     * listener is set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoaderManager = getLoaderManager();
        dataManager = new ContactFlowerLoader(getActivity());
        presenter = new AttentionManager(getActivity());
        Bundle arguments = getArguments();
        this.notice = arguments.getParcelable("notice");
        this.isRead = arguments.getBoolean("read");
        this.keyword = arguments.getString("kw");
        listView.initSwipe();

        if (listener == null) {
            listView.setSearchBar(searchBar);
        }
        searchBar.setOnClickListener(new NoticeReadersSearchClickListener(this));

        listView.setLoadNextPageListener(new NoticeLoadMoreListener(this));
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new NoticeRefreshListener(this));
        loadingView.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData() {
        if (ImageLoader.isFinishing(getContext())) return;
        // The old loader is destroyed first so that initLoader below builds a new one with the new
        // URL instead of handing back the cached result.
        mLoaderManager.destroyLoader(LOADER_ID);
        Bundle bundle = new Bundle();

        int page = 1;
        // A reload or a first load always starts at page 1, whatever is already in contacts.
        if (contacts != null && !needReload) {
            // Page is one past the full pages already held, plus one more when the last page is
            // partial. With PAGE_SIZE 28 and 56 contacts this asks for page 3; with 30 contacts it
            // also asks for page 3.
            page = contacts.size() / PAGE_SIZE + 1;
            if (contacts.size() % PAGE_SIZE > 0) {
                page++;
            }
        }
        String api = ApiUrls.getNoticeReadersUrl(
                getContext(), notice.getId(), notice.getIdCode(), isRead, keyword, page, PAGE_SIZE);
        bundle.putString("url", api);
        emptyTip.setVisibility(View.GONE);
        mLoaderManager.initLoader(LOADER_ID, bundle, new ReadersLoaderCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_VALIDATE && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notify_unreaders, null);
        listView = root.findViewById(R.id.lvUser);
        emptyTip = root.findViewById(R.id.tvNoDataTip);
        loadingView = root.findViewById(R.id.viewLoading);

        emptyContainer = root.findViewById(R.id.ll_read);
        readButton = root.findViewById(R.id.bt_read);
        readButton.setOnClickListener(new OpenUnreadClickListener(this));
        searchBar = inflater.inflate(R.layout.search_bar_normal, null);
        return root;
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Subscribe
    public void onFollowStatusUpdate(AttentionItemHolder data) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, pos, this);
        ContactPersonInfo userInfo = (ContactPersonInfo) parent.getItemAtPosition(pos);
        if (userInfo != null) {
            openProfile(userInfo);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Starts a new search. The current contacts are cleared and needReload is set, so the response
     * rebuilds the adapter from page 1.
     */
    @Override
    public void updateKeyword(String keyword) {
        if (contacts != null) {
            contacts.clear();
        }
        this.keyword = keyword;
        listView.setSelection(0);
        needReload = true;
        loadData();
    }

    /**
     * Reloads every time the fragment becomes visible after onCreate. The created flag skips the
     * calls the pager makes before the fragment exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            needReload = true;
            loadData();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void setChoiceListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean focus) {
        ValidateFriendActivity.start(getActivity(), REQUEST_CODE_VALIDATE, person.getPuid(), !focus);
    }

    class ReadersLoaderCallback implements LoaderManager.LoaderCallbacks<TListData<ContactPersonInfo>> {
        public final UnreadReadersFragment fragment = UnreadReadersFragment.this;

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Loader<TListData<ContactPersonInfo>> onCreateLoader(int id, @Nullable Bundle args) {
            if (id == LOADER_ID) {
                return new TListLoader(getActivity(), args, ContactPersonInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TListData<ContactPersonInfo>> loader, TListData<ContactPersonInfo> data) {
            // The loader is destroyed right away so that a later loadData always starts a new
            // request.
            mLoaderManager.destroyLoader(LOADER_ID);

            if (ImageLoader.isFinishing(getActivity())) return;
            loadingView.setVisibility(View.GONE);
            // A zero total count leaves the last known total in place.
            if (data.getAllCount() > 0) {
                UnreadReadersFragment.this.count = data.getAllCount();
            }
            if (getActivity() instanceof NoticeReadersActivity) {
                NoticeReadersActivity activity = (NoticeReadersActivity) getActivity();
                if (isRead) {
                    activity.setReadCount(getCount(UnreadReadersFragment.this));
                    // The other tab's count is derived as the notice's total minus this list's
                    // total. For example, count_all 50 with 20 read gives 30 unread.
                    activity.setUnreadCount(getNotice(UnreadReadersFragment.this).getCount_all() - getCount(UnreadReadersFragment.this));
                } else {
                    activity.setUnreadCount(getCount(UnreadReadersFragment.this));
                    activity.setReadCount(getNotice(UnreadReadersFragment.this).getCount_all() - getCount(UnreadReadersFragment.this));
                }
            }

            // On the first load or a reload, a new list and adapter replace the old ones, so older
            // pages are dropped.
            if (getContacts(UnreadReadersFragment.this) == null || isRefreshing(UnreadReadersFragment.this)) {
                setContacts(UnreadReadersFragment.this, new ArrayList<>());
                setAdapter(UnreadReadersFragment.this, new ReadTimeFriendAdapter(getActivity(), getContacts(UnreadReadersFragment.this)));
                getAdapter(UnreadReadersFragment.this).setStateProvider(getPresenter(UnreadReadersFragment.this));
                getAdapter(UnreadReadersFragment.this).setOnPersonClickListener(UnreadReadersFragment.this);
                getListView(UnreadReadersFragment.this).setAdapter(getAdapter(UnreadReadersFragment.this));
            }
            List<ContactPersonInfo> list = data.getList();
            if (list != null) {
                // Walks backwards so that removing entries does not shift indices still to be
                // visited. Entries with no uid, or whose uid is already held, are dropped so that
                // paging never shows the same person twice.
                for (int i = list.size() - 1; i >= 0; i--) {
                    ContactPersonInfo item = list.get(i);
                    if (item == null || TextUtils.isEmpty(item.getUid())) {
                        list.remove(i);
                        continue;
                    }
                    for (int j = 0; j < getContacts(UnreadReadersFragment.this).size(); j++) {
                        ContactPersonInfo temp = (ContactPersonInfo) getContacts(UnreadReadersFragment.this).get(j);
                        if (temp.getUid().equals(item.getUid())) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                getContacts(UnreadReadersFragment.this).addAll(list);

                invokeResizeAvatars(UnreadReadersFragment.this);

                refreshReaders();
                // Only the new page is queried for follow status. The adapter is refreshed when
                // that query returns.
                getPresenter(UnreadReadersFragment.this).queryByContacts(list, new RefreshAdapterCallback(this));
            }
            if (getContacts(UnreadReadersFragment.this).size() > 0) {
                getEmptyTip(UnreadReadersFragment.this).setVisibility(View.GONE);
            } else {
                getEmptyTip(UnreadReadersFragment.this).setVisibility(View.VISIBLE);
            }
            // More pages are offered only while fewer contacts are held than the server's total
            // count.
            if (getContacts(UnreadReadersFragment.this).size() >= getCount(UnreadReadersFragment.this)) {
                getListView(UnreadReadersFragment.this).setHasMoreData(false);
            } else {
                getListView(UnreadReadersFragment.this).setHasMoreData(true);
            }
            if (getContacts(UnreadReadersFragment.this).isEmpty()) {
                getListView(UnreadReadersFragment.this).onRefreshComplete();
                getSearchBar(UnreadReadersFragment.this).setVisibility(View.GONE);
                getEmptyTip(UnreadReadersFragment.this).setText("没有数据");
            } else {
                // needReload is cleared only when data arrived. An empty result leaves it set, so
                // the next load starts again at page 1.
                getHandler(UnreadReadersFragment.this).postDelayed(new DelayedReloadRunnable(this), 100);
                setRefreshing(UnreadReadersFragment.this, false);
            }
            if (getListView(UnreadReadersFragment.this).isRefreshing()) {
                getListView(UnreadReadersFragment.this).onRefreshComplete();
            }
            invokeRequestSendAuth(UnreadReadersFragment.this);
        }

        @Override
        public void onLoaderReset(Loader<TListData<ContactPersonInfo>> loader) {
        }
    }

    /**
     * Hands the contacts that have no flowers yet to the flower loader, which then loads them.
     */
    public void refreshReaders() {
        List<ContactPersonInfo> unFlowerdContacts = dataManager.filterUnflowered(contacts);
        dataManager.setContacts(unFlowerdContacts);
        dataManager.loadFlowers(new GroupListLoadTask(this));
    }

    private void openProfile(ContactPersonInfo userInfo) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", userInfo.getPuid());
        intent.putExtra("uid", userInfo.getUid());
        startActivity(intent);
    }

    public static NoticeInfo getNotice(UnreadReadersFragment instance) {
        return instance.notice;
    }

    public static void invokeLoadData(UnreadReadersFragment instance) {
        instance.loadData();
    }

    public static AttentionManager getPresenter(UnreadReadersFragment instance) {
        return instance.presenter;
    }

    public static SearchListView getListView(UnreadReadersFragment instance) {
        return instance.listView;
    }

    public static void invokeResizeAvatars(UnreadReadersFragment instance) {
        instance.resizeAvatars();
    }

    public static TextView getEmptyTip(UnreadReadersFragment instance) {
        return instance.emptyTip;
    }

    public static View getSearchBar(UnreadReadersFragment instance) {
        return instance.searchBar;
    }

    public static Handler getHandler(UnreadReadersFragment instance) {
        return instance.handler;
    }

    public static void invokeRequestSendAuth(UnreadReadersFragment instance) {
        instance.requestSendAuth();
    }

    public static ContactFlowerLoader getDataManager(UnreadReadersFragment instance) {
        return instance.dataManager;
    }

    public static LinearLayout getEmptyContainer(UnreadReadersFragment instance) {
        return instance.emptyContainer;
    }

    public static boolean isRefreshing(UnreadReadersFragment instance) {
        return instance.needReload;
    }

    public static LoaderManager getFragmentLoaderManager(UnreadReadersFragment instance) {
        return instance.mLoaderManager;
    }

    public static View getLoadingView(UnreadReadersFragment instance) {
        return instance.loadingView;
    }

    public static int getCount(UnreadReadersFragment instance) {
        return instance.count;
    }

    public static boolean isRead(UnreadReadersFragment instance) {
        return instance.isRead;
    }

    public static List getContacts(UnreadReadersFragment instance) {
        return instance.contacts;
    }

    public static ReadTimeFriendAdapter getAdapter(UnreadReadersFragment instance) {
        return instance.adapter;
    }

    public static boolean setRefreshing(UnreadReadersFragment instance, boolean newValue) {
        instance.needReload = newValue;
        return newValue;
    }

    public static int setCount(UnreadReadersFragment instance, int newValue) {
        instance.count = newValue;
        return newValue;
    }

    public static ReadTimeFriendAdapter setAdapter(UnreadReadersFragment instance, ReadTimeFriendAdapter newValue) {
        instance.adapter = newValue;
        return newValue;
    }

    public static List setContacts(UnreadReadersFragment instance, List newValue) {
        instance.contacts = newValue;
        return newValue;
    }

    /**
     * Skipped when there is no network or the account is logged out. Type "14" is sent only when
     * the stored "ds" preference is non-empty.
     */
    private void requestSendAuth() {
        String ds = PreferenceUtils.getString(getContext(), "ds", null);
        String type = null;
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            ToastUtils2.showNetworkError(getContext());
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        if (!TextUtils.isEmpty(ds)) {
            type = "14";
        }
        String url = ApiUrls.buildNoticeSendAuthUrl(getContext(), type, notice.getId() + "");
        new ApiLoaderTask<>(getContext(), url, NoticeSendAuthInfo.class, new NoticeSendAuthCallback(this)).execute();
    }

    /**
     * Rewrites the 100x100 avatar size parameter in each picture URL to 60dp in pixels, for
     * example 180_180c at 3x density. URLs without that parameter are left unchanged.
     */
    private void resizeAvatars() {
        if (contacts == null) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            ContactPersonInfo item = contacts.get(i);
            String pic = item.getPic();
            if (pic != null && pic.contains("psize=100_100c")) {
                pic = pic.replace("psize=100_100c", "psize=" + DisplayUtils.dp2px(ResourceStrings.getContext(), 60.0F) + "_" + DisplayUtils.dp2px(ResourceStrings.getContext(), 60.0F) + "c");
                item.setPic(pic);
            }
        }
    }
}
