/*
 * Shows a paged list of red papers. onCreate reads the extras, wires the title, reload line,
 * footer, adapter and scroll listener to helper classes, and starts the first load. loadPapers
 * fetches and parses one page on a new thread, then posts the result to the main-thread handler.
 * There showPapers updates the shared papers list, the page counter, the footer state and the
 * reload line. The loading flag lets only one request run at a time.
 */
package com.elnoren.mobile.torvilin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.flower.detail.FlowerHelper;
import app.torvilin.view.BackClickListener;
import app.torvilin.view.FooterLoadListener;
import app.torvilin.view.ListScrollListener;
import app.torvilin.view.LoadCompleteListener;
import app.torvilin.view.PaperListClickListener;
import app.torvilin.view.TorviLinActionHandler;
import app.torvilin.view.TorviLinAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.ConversationPersonDetailActivity;
import com.elnoren.mobile.common.BaseFooter;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The red papers given to a target (extras byUid, byPuid, category, sid and torviLinCount): one row
 * per giver, loaded a page at a time as the list is scrolled to its end; a failed first load shows
 * a line that loads again when tapped.
 */
public class TorviLinListActivity extends FragmentActivity {

    /**
     * Rows asked for per request, and the size below which a page is taken as the last.
     */
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_FRIEND = 1;

    public String byUid;
    public String byPuid;
    public int category;
    public String sid;
    public int torviLinCount;
    public ListView listView;
    public BaseFooter footer;
    public TextView reloadView;
    public TorviLinAdapter adapter;
    /**
     * Given to the adapter at creation; showPapers changes it in place and then calls
     * notifyDataSetChanged.
     */
    public final List<TorviLin> papers = new ArrayList<TorviLin>();
    public FlowerHelper flowerHelper;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Number of the last page shown successfully; 0 until the first page arrives.
     */
    public int page;
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torvilin_list);
        // With no extras an empty Bundle is used, so the strings read as null and the ints as 0.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        byUid = extras.getString("byUid");
        byPuid = extras.getString("byPuid");
        category = extras.getInt("category");
        sid = extras.getString("sid");
        torviLinCount = extras.getInt("torviLinCount");
        findViewById(R.id.btnLeft).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.torvilin_list_title, torviLinCount));
        reloadView = (TextView) findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new PaperListClickListener(this));
        listView = (ListView) findViewById(R.id.lv_papers);
        footer = new BaseFooter(this);
        footer.setLoadMoreListener(new FooterLoadListener(this));
        listView.addFooterView(footer);
        adapter = new TorviLinAdapter(this, papers);
        adapter.setActionListener(new TorviLinActionHandler(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
        flowerHelper = new FlowerHelper(this, getSupportLoaderManager());
        flowerHelper.setGroupLoadListener(new LoadCompleteListener(this));
        loadPapers(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful friend request, the rows are drawn again from the adapter's current
        // data.
        if (requestCode == REQUEST_FRIEND && resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    public static TorviLinAdapter getAdapter(TorviLinListActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(TorviLinListActivity activity) {
        return activity.listView;
    }

    public static BaseFooter getFooter(TorviLinListActivity activity) {
        return activity.footer;
    }

    public static FlowerHelper getFlowerHelper(TorviLinListActivity activity) {
        return activity.flowerHelper;
    }

    public static String getCurrentUid(TorviLinListActivity activity) {
        return activity.byUid;
    }

    public static String getCurrentPuid(TorviLinListActivity activity) {
        return activity.byPuid;
    }

    /**
     * Loads the first page again (more false) or the page after the last one loaded (more true).
     */
    public static void loadPapers(final TorviLinListActivity activity, final boolean more) {
        // A second call while a request is running is ignored, e.g. a scroll to the end during the
        // first load.
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        activity.reloadView.setVisibility(View.GONE);
        activity.footer.setState(BaseFooter.STATE_LOADING);
        // After page 2 has loaded, more asks for page 3; without more it always asks for page 1
        // again.
        final int page = more ? activity.page + 1 : 1;
        // The request uses the logged-in account's uid together with category, sid, the page and
        // PAGE_SIZE.
        final String url = ApiUrls.getHisSpecialListUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                activity.category, activity.sid, page, PAGE_SIZE);
        // Network and parsing run off the main thread; any exception, an empty body or a status
        // other than 1 leaves data null, which showPapers treats as a failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ListData<TorviLin> data = null;
                try {
                    String raw = NetworkUtils2.fetchString(url);
                    if (!StringUtils3.isEmpty(raw)) {
                        Result result = new Result<ListData<TorviLin>>();
                        result.setRawData(raw);
                        DataParser.parseList(activity.getApplicationContext(), result, TorviLin.class);
                        if (result.getStatus() == 1) {
                            data = (ListData<TorviLin>) result.getData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ListData<TorviLin> loaded = data;
                // Views and the papers list are updated back on the main looper through handler.
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPapers(activity, page, loaded);
                    }
                });
            }
        }).start();
    }

    private static void showPapers(TorviLinListActivity activity, int page, ListData<TorviLin> data) {
        // Cleared before the finishing check, so the flag never stays set even when the result is
        // thrown away.
        activity.loading = false;
        if (activity.isFinishing()) {
            return;
        }
        if (data == null) {
            activity.footer.setState(BaseFooter.STATE_ERROR);
            // The reload line shows only when nothing has loaded yet; with rows on screen, the
            // footer's error state alone reports the failure.
            activity.reloadView.setVisibility(activity.papers.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        // A page 1 result replaces the list, so reloading after an error does not duplicate rows.
        if (page == 1) {
            activity.papers.clear();
        }
        // page moves only on success, so a failed load of more asks for the same page next time.
        activity.page = page;
        activity.papers.addAll(data.getList());
        activity.adapter.notifyDataSetChanged();
        // Ends when a page is short or the total reaches allCount. With allCount 45, pages of 20
        // and 20 give 40 rows and leave the footer idle, and a page of 5 then gives 45 rows and no
        // more.
        boolean end = data.getList().size() < PAGE_SIZE || activity.papers.size() >= data.getAllCount();
        activity.footer.setState(end ? BaseFooter.STATE_NO_MORE : BaseFooter.STATE_IDLE);
        // Only this page's non-null uids go to loadFlowers, not the whole list.
        List<String> uids = new ArrayList<String>();
        for (TorviLin paper : data.getList()) {
            if (paper.getUid() != null) {
                uids.add(paper.getUid());
            }
        }
        activity.flowerHelper.loadFlowers(uids);
    }

    /**
     * Follows the giver, or stops following (isFriend true) after the person confirms.
     */
    public static void openPaper(TorviLinListActivity activity, TorviLin paper, boolean isFriend) {
        // The last argument is the opposite of isFriend; the result comes back to onActivityResult
        // under REQUEST_FRIEND.
        ValidateFriendActivity.startForResult(activity, REQUEST_FRIEND, paper.getUid(), paper.getPuid(), !isFriend);
    }

    /**
     * Opens the giver's person page.
     */
    public static void showRewarders(TorviLinListActivity activity, TorviLin paper) {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid(paper.getUid());
        person.setPuid(paper.getPuid());
        person.setName(paper.getName());
        person.setPic(paper.getPhoto());
        Intent intent = new Intent(activity, ConversationPersonDetailActivity.class);
        // The cast picks the Parcelable overload of putExtra for the person info.
        intent.putExtra("personInfo", (Parcelable) person);
        activity.startActivity(intent);
    }
}
