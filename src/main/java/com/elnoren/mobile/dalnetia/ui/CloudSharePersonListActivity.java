/*
 * Lists the members of one shared cloud folder page by page, and lets a member be removed,
 * followed or opened. onCreate builds the views in code, wires listener objects that each receive
 * the activity, and starts the first request. Those listeners call back into the public static
 * methods, which read and change the activity's fields. Each list request goes out through
 * loadPersons with the current pageIndex, and its answer arrives in handleSharePersonList, which
 * appends the page, advances pageIndex and asks the flower helper for the new members' counts.
 * Removal runs deletePerson, then removePerson, then handleDeleteResult, with mode set to 1
 * between the request and its answer.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.elnoren.mobile.dalnetia.bean.SharePersonListResponse;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.ListFooter;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.listener.ReloadClickListener;
import app.dalnetia.listener.ShareListLoadListener;
import app.dalnetia.listener.ShareListRefreshListener;
import app.dalnetia.listener.SharePersonActionListener;
import app.dalnetia.listener.SharePersonAdapter;
import app.dalnetia.listener.SharePersonClickListener;
import app.dalnetia.listener.SharePersonClickListener3;
import app.dalnetia.listener.SharePersonDeleteObserver;
import app.dalnetia.listener.SharePersonListObserver;
import app.dalnetia.listener.SharePersonRemoveListener;
import app.dalnetia.listener.SharePersonScrollListener;
import app.dalnetia.listener.SharePersonSwipeMenuCreator;
import app.dalnetia.listener.SharePersonToolbarListener;
import app.flower.detail.FlowerHelper;
import app.login.avatar.LoginInfoNavigator;
import app.common.dialog.CustomDialog;
import app.dalnetia.listener.SharePersonDialogListener;
import app.dalnetia.listener.SharePersonListResponseParser;
import app.dalnetia.listener.SharePersonResponseParser;
import app.net.livedata.TypeToken;
import app.net.resource.ClientBuilderFactory;
import okhttp3.Interceptor;

/**
 * 共享文件夹 "folder" 的成员：分页列出，左滑删除（创建者），可加好友、看花朵数。
 */
public class CloudSharePersonListActivity extends FragmentActivity {

    /**
     * Rows asked for per request; a page that returns fewer than this many rows is taken as the
     * last one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The shared folder from the "folder" extra; its resid is sent as the share id, and when the
     * folder is null an empty id is sent.
     */
    private DalneTiaFile1 folder;
    private CToolbar toolbar;
    private SwipeRecyclerView recyclerView;
    private ListFooter loader;
    private ProgressBar loadingView;
    private TextView reloadView;
    private final List<SharePerson> persons = new ArrayList<>();
    private SharePersonAdapter adapter;
    private FlowerHelper flowerHelper;
    /**
     * Next page to ask for, starting at 1; it is raised only after a successful answer, so a
     * failed page is asked for again on the next load.
     */
    private int pageIndex = 1;
    /**
     * Set from the size of the last page received; checkLoadMore reads it before fetching further.
     */
    private boolean hasMore;
    /**
     * True from loadPersons until handleSharePersonList runs, so scrolling can't start a second
     * request for the same page.
     */
    private boolean loading;
    /** 1 while a member is being removed, so the list's own loading is not shown then. */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are built because shareId, used by the first load at the end of
        // this method, depends on it.
        folder = getIntent().getParcelableExtra("folder");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new CToolbar(this);
        toolbar.setTitle(R.string.cloud_share_members);
        toolbar.setOnActionClickListener(new SharePersonToolbarListener(this));
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(this);
        recyclerView = new SwipeRecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(new SharePersonSwipeMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(new SharePersonClickListener3(this));
        recyclerView.setOnItemClickListener(new SharePersonClickListener(this));
        recyclerView.addOnScrollListener(new SharePersonScrollListener(this));
        recyclerView.setLoadMoreListener(new ShareListRefreshListener(this));
        loader = new ListFooter(this);
        // The footer is added before the adapter is set; checkLoadMore tells it to show loading
        // before each next request.
        recyclerView.addFooterView(loader);
        adapter = new SharePersonAdapter(this, persons);
        adapter.setListener(new SharePersonActionListener(this));
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        reloadView = new TextView(this);
        reloadView.setId(R.id.reload_view);
        reloadView.setText(R.string.cloud_list_load_failed);
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(new ReloadClickListener(this));
        content.addView(reloadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // Weight 1 with zero height lets the list area take all the height left under the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The flower helper loads through the support loader manager; its group load listener gets
        // the activity, so flower results can reach the list.
        flowerHelper = new FlowerHelper(this, getSupportLoaderManager());
        flowerHelper.setGroupLoadListener(new ShareListLoadListener(this));
        // The first page goes out as soon as the views exist, with pageIndex still 1.
        loadPersons(this);
    }

    /**
     * Builds a new client per request, with the token interceptor and the given converter, so each
     * call decodes its body with its own parser.
     */
    private CloudApi api(TypeToken<?> parser) {
        return ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(parser)
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class);
    }

    /**
     * Id of the signed-in account, sent with every list and removal request.
     */
    private static String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    private String shareId() {
        return folder == null ? "" : folder.getResid();
    }

    public static CToolbar getToolbar(CloudSharePersonListActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(CloudSharePersonListActivity activity) {
        return activity.loadingView;
    }

    public static SharePersonAdapter getAdapter(CloudSharePersonListActivity activity) {
        return activity.adapter;
    }

    public static ListFooter getLoader(CloudSharePersonListActivity activity) {
        return activity.loader;
    }

    public static List<SharePerson> getPersons(CloudSharePersonListActivity activity) {
        return activity.persons;
    }

    public static List<SharePerson> getPersonList(CloudSharePersonListActivity activity) {
        return activity.persons;
    }

    public static int getPageIndex(CloudSharePersonListActivity activity) {
        return activity.pageIndex;
    }

    public static int getMode(CloudSharePersonListActivity activity) {
        return activity.mode;
    }

    public static void loadPersons(CloudSharePersonListActivity activity) {
        activity.loading = true;
        activity.reloadView.setVisibility(View.GONE);
        // The parser and the observer both get the activity, and the observer is tied to its
        // lifecycle, so the answer ends in handleSharePersonList.
        activity.api(new SharePersonListResponseParser(activity)).listShareUsers(puid(), activity.shareId(), activity.pageIndex, PAGE_SIZE)
                .observe(activity, new SharePersonListObserver(activity));
    }

    /**
     * Going back to page 1 makes the next answer replace the whole list instead of adding to it.
     */
    public static void reload(CloudSharePersonListActivity activity) {
        activity.pageIndex = 1;
        loadPersons(activity);
    }

    /** Loads the next page once the list is scrolled to its end. */
    public static void checkLoadMore(CloudSharePersonListActivity activity) {
        // canScrollVertically(1) is false once the last row is in view; all three checks must
        // hold, so a list still loading, or one whose last page was short, fetches nothing.
        if (activity.hasMore && !activity.loading && !activity.recyclerView.canScrollVertically(1)) {
            activity.loader.prepareLoad();
            loadPersons(activity);
        }
    }

    public static void handleSharePersonList(CloudSharePersonListActivity activity, SharePersonListResponse response) {
        activity.loading = false;
        // On failure loading is already cleared and pageIndex kept; the reload text appears only
        // when the first page failed, while a later page failing only shows a toast.
        if (!response.getResult()) {
            if (activity.pageIndex == 1) {
                activity.reloadView.setVisibility(View.VISIBLE);
            }
            ToastUtils2.showToast(activity, response.getMsg());
            return;
        }
        // Page 1 replaces the list, which is also what a reload relies on after members were
        // removed.
        if (activity.pageIndex == 1) {
            activity.persons.clear();
        }
        // A null data field counts as an empty page, so it sets hasMore to false and still
        // advances pageIndex.
        List<SharePerson> page = response.getData() == null ? new ArrayList<SharePerson>() : response.getData();
        activity.persons.addAll(page);
        // With 20 rows per page, a page of 20 keeps loading on, while a page of 7 (or 0) ends it;
        // a member count that is an exact multiple of 20 needs one more, empty request to learn
        // the end.
        activity.hasMore = page.size() >= PAGE_SIZE;
        activity.pageIndex++;
        activity.adapter.notifyDataSetChanged();
        // The swipe list is told whether anything is shown at all and whether more follows, so its
        // footer state matches.
        activity.recyclerView.loadMoreFinish(activity.persons.isEmpty(), activity.hasMore);
        // Only this page's members are asked for flowers; earlier pages were asked for when they
        // arrived.
        List<String> uids = new ArrayList<>();
        for (SharePerson person : page) {
            uids.add(person.getPuid());
        }
        activity.flowerHelper.loadFlowers(uids);
    }

    /**
     * Looked up by puid among what the flower helper has loaded so far.
     */
    public static UserFlower queryFlower(CloudSharePersonListActivity activity, SharePerson person) {
        return activity.flowerHelper.getFlower(person.getPuid());
    }

    /**
     * The swipe menu entry is white text on the given colour, full row height, with its width
     * taken from a dimension resource.
     */
    public static SwipeMenuItem createDeleteItem(CloudSharePersonListActivity activity, String text, int color) {
        return new SwipeMenuItem(activity).setText(text).setTextColor(0xFFFFFFFF).setBackgroundColor(color)
                .setWidth(activity.getResources().getDimensionPixelSize(R.dimen.cloud_swipe_menu_width))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Asks before a member is taken out of the share. */
    public static void deletePerson(CloudSharePersonListActivity activity, SharePerson person) {
        // Nothing is removed until OK: the cancel listener gets the dialog so it can close it, and
        // the OK listener gets the member to pass to removePerson.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.cloud_share_remove_member));
        dialog.setCancelButton(android.R.string.cancel, new SharePersonDialogListener(activity, dialog));
        dialog.setOkButton(android.R.string.ok, new SharePersonRemoveListener(activity, person));
        dialog.show();
    }

    public static void removePerson(CloudSharePersonListActivity activity, SharePerson person) {
        // mode stays 1 until handleDeleteResult resets it, and getMode exposes it while the
        // removal request is out.
        activity.mode = 1;
        activity.api(new SharePersonResponseParser(activity)).removeShareUsers(puid(), activity.shareId(), person.getPuid())
                .observe(activity, new SharePersonDeleteObserver(activity, person));
    }

    /**
     * mode goes back to 0 whether the removal worked or not.
     */
    public static void handleDeleteResult(CloudSharePersonListActivity activity, CloudBaseResponse response, SharePerson person) {
        activity.mode = 0;
        if (response.getResult()) {
            // Only the local list is changed; no page is requested again.
            activity.persons.remove(person);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showToast(activity, response.getMsg());
        }
    }

    /** Follows the member, or (remove) asks to drop them from the contacts. */
    public static void updateFriend(final CloudSharePersonListActivity activity, String puid, boolean remove) {
        // With remove, the adapter is redrawn only after the contact manager's task ends;
        // following is set at once and redrawn right away.
        if (remove) {
            ContactManager.getInstance(activity).confirmRemoveContact(activity, puid, null, new TaskCallback() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onUpdateProgress(Object progress) {
                }

                @Override
                public void onPostExecute(Object result) {
                    activity.adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Passes true as the new follow state, with no view given.
            AttentionManager.getInstance(activity).updateFollowState(null, puid, true);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the member's profile by puid.
     */
    public static void showPersonDetail(CloudSharePersonListActivity activity, SharePerson person) {
        LoginInfoNavigator.startLoginInfoByPuid(activity, person.getPuid());
    }
}
