/*
 * Shows a paged, searchable list of the people behind one notice, for either the read or the
 * unread side. onActivityCreated reads the notice, the read flag and a keyword from the arguments
 * and wires the list, header and search bar. It then calls requestContacts, which builds a URL for
 * the next page of 28 and starts loader 1. ReadersLoaderCallbacks.onLoadFinished merges the new
 * page into contacts without duplicate uids and updates the counts, outsiders header, empty tip
 * and has-more state. It then resizes pictures, syncs flower data and queries follow states.
 * Setting refresh before requestContacts, as visibility changes and keyword updates do, makes the
 * next result replace the list instead of extending it.
 */
package app.notice.ui;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.base.ResourceStrings;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.common.util.ContextUtils;
import app.common.util.DisplayUtils;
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
import com.elnoren.mobile.notify.ui.NoticeOutsidersReadHeader;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SearchListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class NoticeReadersFragment extends BaseFragment implements AdapterView.OnItemClickListener, PersonListAdapter.OnPersonClickListener, ChoiceHost {
    /**
     * Id of the only loader this fragment uses; onCreateLoader answers only id 1.
     */
    public static final int LOADER_ID = 1;
    /**
     * Page size; the paging math and the request URL use the literal 28, which equals this value.
     */
    public static final int PAGE_SIZE = 28;
    /**
     * Request code for the friend validation screen started from onPersonChecked; a RESULT_OK
     * reply redraws the list.
     */
    public static final int REQUEST_CODE_VALIDATE = 65091;
    public Activity activity;
    public ReadTimeFriendAdapter adapter;
    public ChoiceListener choiceListener;
    public List<ContactPersonInfo> contacts;
    public ContactFlowerLoader contactHelper;
    /**
     * Set in onCreate; setUserVisibleHint does nothing until then.
     */
    public boolean created = false;
    public TextView emptyTipView;
    /**
     * Total count reported by the server for this list, starting at 0; it is replaced only when a
     * response carries a positive total, and it is compared with contacts.size() to decide whether
     * more pages exist.
     */
    public int flag;
    public Handler handler = new Handler();
    public String keyword;
    public LoaderManager mLoaderManager;
    public SearchListView mViewList;
    public NoticeInfo notice;
    public NoticeOutsidersReadHeader outsidersHeader;
    /**
     * Passed into the request URL; when true the loaded total is reported as the read count and
     * the outsiders label may show, when false it is reported as the unread count.
     */
    public boolean read;
    /**
     * When true, requestContacts asks for page 1 and the next result rebuilds the list and
     * adapter; it is cleared only after a non-empty result.
     */
    public boolean refresh;
    public View rootLoadingView;
    public View searchBar;
    public AttentionManager statusManager;

    /**
     * These static methods give helper classes in the package read and write access to the
     * fragment's fields and to its private methods; each setter returns the value it stored.
     */
    public static NoticeInfo accessNotice(NoticeReadersFragment fragment) {
        return fragment.notice;
    }

    public static Activity accessActivity(NoticeReadersFragment fragment) {
        return fragment.activity;
    }

    public static List<ContactPersonInfo> accessContacts(NoticeReadersFragment fragment) {
        return fragment.contacts;
    }

    public static ReadTimeFriendAdapter accessAdapter(NoticeReadersFragment fragment) {
        return fragment.adapter;
    }

    public static AttentionManager accessStatusManager(NoticeReadersFragment fragment) {
        return fragment.statusManager;
    }

    public static SearchListView accessViewList(NoticeReadersFragment fragment) {
        return fragment.mViewList;
    }

    public static void accessResizePics(NoticeReadersFragment fragment) {
        fragment.resizePics();
    }

    public static TextView accessEmptyTipView(NoticeReadersFragment fragment) {
        return fragment.emptyTipView;
    }

    public static View accessSearchBar(NoticeReadersFragment fragment) {
        return fragment.searchBar;
    }

    public static Handler accessHandler(NoticeReadersFragment fragment) {
        return fragment.handler;
    }

    public static ContactFlowerLoader accessContactHelper(NoticeReadersFragment fragment) {
        return fragment.contactHelper;
    }

    public static void accessRequestContacts(NoticeReadersFragment fragment) {
        fragment.requestContacts();
    }

    public static boolean accessRefresh(NoticeReadersFragment fragment) {
        return fragment.refresh;
    }

    public static LoaderManager accessLoaderManager(NoticeReadersFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static View accessRootLoadingView(NoticeReadersFragment fragment) {
        return fragment.rootLoadingView;
    }

    public static int accessFlag(NoticeReadersFragment fragment) {
        return fragment.flag;
    }

    public static boolean accessRead(NoticeReadersFragment fragment) {
        return fragment.read;
    }

    public static NoticeOutsidersReadHeader accessOutsidersHeader(NoticeReadersFragment fragment) {
        return fragment.outsidersHeader;
    }

    public static List<ContactPersonInfo> accessSetContacts(NoticeReadersFragment fragment, List<ContactPersonInfo> contacts) {
        fragment.contacts = contacts;
        return contacts;
    }

    public static ReadTimeFriendAdapter accessSetAdapter(NoticeReadersFragment fragment, ReadTimeFriendAdapter adapter) {
        fragment.adapter = adapter;
        return adapter;
    }

    public static boolean accessSetRefresh(NoticeReadersFragment fragment, boolean refresh) {
        fragment.refresh = refresh;
        return refresh;
    }

    public static int accessSetFlag(NoticeReadersFragment fragment, int flag) {
        fragment.flag = flag;
        return flag;
    }

    /**
     * Loader callbacks for one page of people; requestContacts creates a fresh instance for every
     * request.
     */
    class ReadersLoaderCallbacks implements LoaderManager.LoaderCallbacks<TListData<ContactPersonInfo>> {
        public final NoticeReadersFragment fragment = NoticeReadersFragment.this;

        public ReadersLoaderCallbacks() {
        }

        @Override
        public Loader<TListData<ContactPersonInfo>> onCreateLoader(int loaderId, Bundle args) {
            // Any id other than 1 yields no loader.
            if (loaderId != 1) {
                return null;
            }
            // The args bundle carries the page URL under "url", built in requestContacts.
            return new TListLoader<>(NoticeReadersFragment.this.getActivity(), args, ContactPersonInfo.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TListData<ContactPersonInfo>> loader, TListData<ContactPersonInfo> data) {
            // The loader is destroyed as soon as it delivers, so the next initLoader with the same
            // id builds a new loader instead of handing back this cached result.
            NoticeReadersFragment.this.mLoaderManager.destroyLoader(LOADER_ID);
            // If the activity is gone by the time the result arrives, nothing is touched.
            if (!ContextUtils.isContextInvalid(NoticeReadersFragment.this.getActivity())) {
                NoticeReadersFragment.this.rootLoadingView.setVisibility(View.GONE);
                int allCount = data.getAllCount();
                // A zero or missing total keeps the previous flag.
                if (allCount > 0) {
                    NoticeReadersFragment.this.flag = allCount;
                }
                int otherReadersCount = data.getOtherReadersCount();
                // The outsiders label shows only on the read list and only with a positive count
                // of other readers.
                if (otherReadersCount <= 0 || !NoticeReadersFragment.this.read) {
                    NoticeReadersFragment.this.outsidersHeader.hideLabel();
                } else {
                    NoticeReadersFragment.this.outsidersHeader.showLabel();
                    NoticeReadersFragment.this.outsidersHeader.setReaderCount("" + otherReadersCount);
                }
                if (NoticeReadersFragment.this.getActivity() instanceof NoticeReadersActivity) {
                    NoticeReadersActivity readersActivity = (NoticeReadersActivity) NoticeReadersFragment.this.getActivity();
                    // The two counts split notice.getCount_all(): with a total of 50 and flag 20
                    // on the read list, read shows 20 and unread 30; on the unread list the roles
                    // swap.
                    if (NoticeReadersFragment.this.read) {
                        readersActivity.setReadCount(NoticeReadersFragment.this.flag);
                        readersActivity.setUnreadCount(NoticeReadersFragment.this.notice.getCount_all() - NoticeReadersFragment.this.flag);
                    } else {
                        readersActivity.setUnreadCount(NoticeReadersFragment.this.flag);
                        readersActivity.setReadCount(NoticeReadersFragment.this.notice.getCount_all() - NoticeReadersFragment.this.flag);
                    }
                }
                // A first load or a refresh starts an empty list and a new adapter, dropping rows
                // from earlier pages.
                if (NoticeReadersFragment.this.contacts == null || NoticeReadersFragment.this.refresh) {
                    NoticeReadersFragment.this.contacts = new ArrayList();
                    NoticeReadersFragment noticeReadersFragment = NoticeReadersFragment.this;
                    noticeReadersFragment.adapter = new ReadTimeFriendAdapter(noticeReadersFragment.getActivity(), NoticeReadersFragment.this.contacts);
                    NoticeReadersFragment.this.adapter.setStateProvider(NoticeReadersFragment.this.statusManager);
                    NoticeReadersFragment.this.adapter.setOnPersonClickListener(NoticeReadersFragment.this);
                    NoticeReadersFragment.this.mViewList.setAdapter(NoticeReadersFragment.this.adapter);
                }
                List<ContactPersonInfo> list = data.getList();
                if (list != null) {
                    // drop entries without uid and those already in the list
                    for (int i = list.size() - 1; i >= 0; i--) {
                        // Iterating from the end means list.remove(i) never shifts an entry that
                        // is still to be checked.
                        ContactPersonInfo info = list.get(i);
                        if (info == null || TextUtils.isEmpty(info.getUid())) {
                            list.remove(i);
                        } else {
                            for (int j = 0; j < NoticeReadersFragment.this.contacts.size(); j++) {
                                if (NoticeReadersFragment.this.contacts.get(j).getUid().equals(info.getUid())) {
                                    list.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Only the filtered new entries are appended; pictures are then resized across
                    // the whole list, flower data is synced, and follow states are queried for
                    // just the new entries, with an AdapterRefreshTask as callback.
                    NoticeReadersFragment.this.contacts.addAll(list);
                    NoticeReadersFragment.this.resizePics();
                    NoticeReadersFragment.this.syncContacts();
                    NoticeReadersFragment.this.statusManager.queryByContacts(list, new AdapterRefreshTask(this));
                }
                if (NoticeReadersFragment.this.contacts.size() > 0) {
                    NoticeReadersFragment.this.emptyTipView.setVisibility(View.GONE);
                } else {
                    NoticeReadersFragment.this.emptyTipView.setVisibility(View.VISIBLE);
                }
                // With flag 30 and 28 contacts another page is still offered; at 30 or more paging
                // stops. If flag is still 0, any result ends paging.
                if (NoticeReadersFragment.this.contacts.size() >= NoticeReadersFragment.this.flag) {
                    NoticeReadersFragment.this.mViewList.setHasMoreData(false);
                } else {
                    NoticeReadersFragment.this.mViewList.setHasMoreData(true);
                }
                // An empty result leaves refresh set, so the next request starts from page 1
                // again; a non-empty one schedules DelayedRefreshRunnable 100 ms later and clears
                // refresh.
                if (NoticeReadersFragment.this.contacts.isEmpty()) {
                    NoticeReadersFragment.this.mViewList.onRefreshComplete();
                    NoticeReadersFragment.this.searchBar.setVisibility(View.GONE);
                    NoticeReadersFragment.this.emptyTipView.setText("\u6ca1\u6709\u6570\u636e");
                } else {
                    NoticeReadersFragment.this.handler.postDelayed(new DelayedRefreshRunnable(this), 100);
                    NoticeReadersFragment.this.refresh = false;
                }
                // This covers the non-empty case, where the list's refresh indicator has not been
                // stopped yet.
                if (NoticeReadersFragment.this.mViewList.isRefreshing()) {
                    NoticeReadersFragment.this.mViewList.onRefreshComplete();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TListData<ContactPersonInfo>> loader) {
        }
    }

    /**
     * Requests the next page, or page 1 when refresh is set or nothing is loaded yet; it returns
     * early when the context is no longer valid.
     */
    private void requestContacts() {
        if (ContextUtils.isContextInvalid(getContext())) {
            return;
        }
        // Destroying first makes initLoader below build a new loader with the new URL rather than
        // reuse an old one.
        this.mLoaderManager.destroyLoader(LOADER_ID);
        Bundle bundle = new Bundle();
        List<ContactPersonInfo> list = this.contacts;
        // next page to load; a refresh starts from the first page
        int page;
        if (list != null && !this.refresh) {
            // A count that is a multiple of 28 asks for count/28 + 1, so 56 contacts gives page 3;
            // any remainder adds one more, so 30 contacts gives 30/28 + 1 + 1 = 3.
            int nextPage = list.size() / 28 + 1;
            page = this.contacts.size() % 28 > 0 ? nextPage + 1 : nextPage;
        } else {
            page = 1;
        }
        bundle.putString("url", ApiUrls.getNoticeReadersUrl(getContext(), this.notice.getId(), this.notice.getIdCode(), this.read, this.keyword, page, 28));
        // The tip stays hidden while loading; onLoadFinished decides whether to show it again.
        this.emptyTipView.setVisibility(View.GONE);
        this.mLoaderManager.initLoader(LOADER_ID, bundle, new ReadersLoaderCallbacks());
    }

    /**
     * Rewrites picture URLs that carry the 100_100c size token so they ask for a square of 60 dp
     * in pixels; if dp2px gives 120, psize=100_100c becomes psize=120_120c. Null URLs, URLs
     * without the token and URLs already rewritten are left unchanged.
     */
    private void resizePics() {
        if (this.contacts == null) {
            return;
        }
        for (int i = 0; i < this.contacts.size(); i++) {
            ContactPersonInfo info = this.contacts.get(i);
            String pic = info.getPic();
            if (pic != null && pic.contains("psize=100_100c")) {
                info.setPic(pic.replace("psize=100_100c",
                        "psize=" + DisplayUtils.dp2px(ResourceStrings.getContext(), 60.0F) + "_" + DisplayUtils.dp2px(ResourceStrings.getContext(), 60.0F) + "c"));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader manager, helpers and arguments must be set before requestContacts at the end,
        // which reads notice, read, keyword and mLoaderManager; the views already exist from
        // onCreateView.
        this.mLoaderManager = getLoaderManager();
        this.contactHelper = new ContactFlowerLoader(getActivity());
        this.statusManager = new AttentionManager(getActivity());
        Bundle bundle = getArguments();
        this.notice = (NoticeInfo) bundle.getParcelable("notice");
        this.read = bundle.getBoolean("read");
        this.keyword = bundle.getString("kw");
        this.mViewList.initSwipe();
        // The search bar is attached to the list only if no ChoiceListener was set before this
        // point.
        if (this.choiceListener == null) {
            this.mViewList.setSearchBar(this.searchBar);
        }
        this.searchBar.setOnClickListener(new NoticeReadersSearchClickListener2(this));
        this.outsidersHeader = new NoticeOutsidersReadHeader(getActivity());
        this.outsidersHeader.setOnClickListener(new NoticeDetailClickListener(this));
        // The header is added here, before onLoadFinished sets the first adapter on the list.
        this.mViewList.addHeaderView(this.outsidersHeader);
        this.mViewList.setLoadNextPageListener(new FolderListRefreshListener(this));
        this.mViewList.setOnItemClickListener(this);
        this.mViewList.setOnRefreshListener(new PullRefreshListener(this));
        // The loading view stays visible until the first result hides it in onLoadFinished.
        this.rootLoadingView.setVisibility(View.VISIBLE);
        requestContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful validation reply only redraws the rows; no data is reloaded.
        if (requestCode == REQUEST_CODE_VALIDATE && resultCode == Activity.RESULT_OK) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.created = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent; the search bar is inflated separately so
        // onActivityCreated can hand it to the list.
        View view = inflater.inflate(R.layout.fragment_notify_readers, null);
        this.mViewList = (SearchListView) view.findViewById(R.id.lvUser);
        this.emptyTipView = (TextView) view.findViewById(R.id.tvNoDataTip);
        this.rootLoadingView = view.findViewById(R.id.viewLoading);
        this.searchBar = inflater.inflate(R.layout.search_bar_normal, null);
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the follow-status manager created in onActivityCreated.
        this.statusManager.release();
        super.onDestroy();
    }

    /**
     * EventBus handler: any AttentionItemHolder event redraws the list once an adapter exists.
     */
    @Subscribe
    public void onFollowStatusUpdate(AttentionItemHolder holder) {
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        // Positions for which getItemAtPosition returns null open nothing.
        ContactPersonInfo personInfo = (ContactPersonInfo) parent.getItemAtPosition(position);
        if (personInfo != null) {
            openContactProfile(personInfo);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes that arrive before onCreate are ignored.
        if (!this.created) {
            return;
        }
        if (isVisibleToUser) {
            // Becoming visible reloads from page 1 and redraws any rows already shown.
            this.refresh = true;
            requestContacts();
            BaseAdapter baseAdapter = this.adapter;
            if (baseAdapter == null) {
                return;
            }
            baseAdapter.notifyDataSetChanged();
        }
    }

    public void syncContacts() {
        // The helper receives the filterUnflowered subset of the whole list and reports back
        // through a ListResultTask.
        List<ContactPersonInfo> con = this.contactHelper.filterUnflowered(this.contacts);
        this.contactHelper.setContacts(con);
        this.contactHelper.loadFlowers(new ListResultTask(this));
    }

    private void openContactProfile(ContactPersonInfo person) {
        // Opens the profile screen keyed by the person's puid and uid.
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", person.getPuid());
        intent.putExtra("uid", person.getUid());
        startActivity(intent);
    }

    @Override
    public void updateKeyword(String keyword2) {
        // A new keyword clears every loaded row, scrolls back to the top and requests page 1 with
        // the new filter.
        List<ContactPersonInfo> list = this.contacts;
        if (list != null) {
            list.clear();
        }
        this.keyword = keyword2;
        this.mViewList.setSelection(0);
        this.refresh = true;
        requestContacts();
    }

    @Override
    public void setChoiceListener(ChoiceListener cb) {
        this.choiceListener = cb;
    }

    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean isChecked) {
        // Checking passes false and unchecking passes true as the last argument, along with the
        // person's puid; the result returns under REQUEST_CODE_VALIDATE.
        ValidateFriendActivity.startForResult(getActivity(), REQUEST_CODE_VALIDATE, person.getPuid(), !isChecked);
    }

    @Override
    public void onReset() {
    }
}
