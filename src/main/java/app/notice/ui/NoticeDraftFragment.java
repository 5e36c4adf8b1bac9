/*
 * Shows locally stored notice drafts from NoticeDao in a swipeable list: all drafts, or only those
 * matching a keyword given in the arguments. onAttach reads the arguments and a preference flag
 * and opens the DAO. onActivityCreated sets up the title bar, the search bar and item clicks.
 * loadData queries the DAO and posts the result to ResultUpdateTask after a delay. Returning from
 * a REQUEST_REFRESH activity reloads the drafts straight into the shared items list. The clear-all
 * button tracks whether items is empty, and clearing, deleting and searching are handed to small
 * listener classes that are given this fragment.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.fanzhou.widget.SwipeBackLayout;
import com.fanzhou.widget.SwipeListView;

import java.util.List;

import app.attachment.media.PreferenceUtils;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.datalist.DataListFragment;
import app.datalist.IntentExtras;
import notify.history.db.NoticeDao;

/**
 * 通知草稿箱
 *
 */
public class NoticeDraftFragment extends DataListFragment<Parcelable> implements View.OnClickListener, ViewNoticeItem.DeleteItemListener {
    /**
     * Request code checked in onActivityResult; any result delivered with it reloads the drafts,
     * whatever the result code.
     */
    public static final int REQUEST_REFRESH = 65299;
    public static final int PAGE_SIZE2 = 18;

    /**
     * Null or empty means the full draft list. Otherwise loadData and onActivityResult search the
     * drafts by this term, and onActivityCreated treats the fragment as a search page.
     */
    public String searchKeyword;

    public Activity hostActivity;
    /**
     * Read from the IntentExtras.extraFrom argument (0 when absent) and passed to the adapter in
     * createAdapter.
     */
    public int sourceType;


    /**
     * The clear-all button is enabled and blue only while items holds at least one entry. Null or
     * empty items disable it and grey it out.
     */
    private void updateClearState() {
        if (items != null && !items.isEmpty()) {
            titleBar.btnRight.setTextColor(Color.parseColor("#0099ff"));
            titleBar.btnRight.setEnabled(true);
        } else {
            titleBar.btnRight.setTextColor(Color.parseColor("#808080"));
            titleBar.btnRight.setEnabled(false);
        }
    }

    /**
     * Asks for confirmation before clearing all drafts. The clearing itself runs in
     * ClearNoticesListener when OK is pressed; cancel does nothing.
     */
    private void showClearDialog() {
        new CustomDialog(getActivity()).setMessageResId(R.string.note_draft_clear_notice)
                .setCancelButton(R.string.cancel, null)
                .setOkButton(R.string.comment_clear, new ClearNoticesListener(this))
                .show();
    }


    @Override
    public void loadData() {
        // Loading is skipped when the inherited hasListener flag is set and the inherited keyword
        // field is empty. That keyword is separate from searchKeyword.
        if (hasListener && StringUtils3.isEmpty(keyword)) {
            return;
        }
        List<NoticeInfo> currentItems;
        // Both calls pass 0, and the same keyword rule is used again in onActivityResult.
        if (StringUtils3.isEmpty(searchKeyword)) {
            currentItems = noticeManager.queryDrafts(0);
        } else {
            currentItems = noticeManager.searchDrafts(searchKeyword, 0);
        }

        // The rows are applied by ResultUpdateTask through the handler 500 ms later, not inside
        // this method.
        handler.postDelayed(new ResultUpdateTask(this, currentItems), 500);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.tvTitle.setText(getResources().getString(R.string.comment_draftbox));
        titleBar.tvTitle.setCompoundDrawables(null, null, null, null);

        titleBar.btnRight.setText(getResources().getString(R.string.validate_cleanall));
        titleBar.btnRight.setVisibility(View.VISIBLE);
        titleBar.btnRight.setOnClickListener(this);

        titleBar.btnLeft.setOnClickListener(this);

        // An opening keyword makes this a search-result page: the title bar is hidden and no
        // search bar is added.
        if (StringUtils3.isEmpty(searchKeyword)) {
            addSearchBar();
        } else {
            titleBar.setVisibility(View.GONE);
        }

        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));

        if (searchBarView != null) {
            // searchBarView can be null here, for example on a search-result page where
            // addSearchBar was not called.
            searchBarView.setOnClickListener(new DraftSearchClickListener(this));
        }

        // Sets the clear-all button from whatever items holds at this point; it is set again after
        // each refresh.
        updateClearState();
    }

    /**
     * Read from the isShow argument (0 when absent) and exposed through getShowFlag.
     */
    public int showFlag = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload here is synchronous, unlike the delayed loadData path, and it replaces the
        // contents of items in place.
        if (requestCode == REQUEST_REFRESH) {
            items.clear();
            List<NoticeInfo> list = StringUtils3.isEmpty(searchKeyword) ? noticeManager.queryDrafts(0)
                    : noticeManager.searchDrafts(searchKeyword, 0);
            // controlFlag 2, the preference default, shows every draft. Any other value drops
            // drafts whose source type is 1000. For example, source types 0, 1000 and 3 with
            // controlFlag 1 leave two rows.
            if (controlFlag == 2) {
                items.addAll(list);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    NoticeInfo noticeInfo = list.get(i);
                    if (noticeInfo.getSourceType() != 1000) {
                        items.add(noticeInfo);
                    }
                }

            }
            adapter.notifyDataSetChanged();
            updateClearState();
        }
    }

    /**
     * Set from the controlLetterNoticeDraft preference in onAttach; onActivityResult uses it to
     * choose whether to filter drafts.
     */
    public int controlFlag;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        // The DAO is opened here, before onCreateView and onActivityCreated, so loadData and
        // onActivityResult can use it.
        noticeManager = NoticeDao.getInstance(hostActivity);
        Bundle bundle = getArguments();
        // Without arguments, searchKeyword stays null (no search), and sourceType and showFlag
        // stay 0.
        if (bundle != null) {
            searchKeyword = bundle.getString("kw");
            sourceType = bundle.getInt(IntentExtras.extraFrom, 0);
            showFlag = bundle.getInt("isShow");
        }
        // The preference is read again on each attach and defaults to 2 when the key is absent.
        controlFlag = PreferenceUtils.getInt(hostActivity, "controlLetterNoticeDraft", 2);
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.btnRight) {
            showClearDialog();
        } else if (v == titleBar.btnLeft) {
            hostActivity.onBackPressed();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list layout from the superclass is wrapped, and the SwipeBackLayout wrapper is
        // returned as the fragment root. A swipe is handled by SwipeBackFinisher.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.enableSwipeBack();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackFinisher(this));
        return swipeBackLayout.wrap(view);
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter is bound to the shared items list, so in-place changes show after
        // notifyDataSetChanged. It relies on hostActivity having been set in onAttach.
        NoticeListAdapter adapter = new NoticeListAdapter(hostActivity, items);
        adapter.setFrom(sourceType);
        adapter.setDeleteItemListener(this);
        return adapter;
    }


    /**
     * 草稿箱数据库
     */
    public NoticeDao noticeManager;

    @Override
    public void onDelete(NoticeInfo noticeInfo) {

    }

    @Override
    public void onStick(NoticeInfo noticeInfo) {

    }

    /**
     * A row's move action asks for confirmation. Only the OK button, through DeleteNoticeListener,
     * acts on that draft.
     */
    @Override
    public void onMove(NoticeInfo noticeInfo) {
        new CustomDialog(getActivity()).setMessageResId(R.string.message_notice_delete_message)
                .setCancelButton(R.string.cancel, null)
                .setOkButton(R.string.something_xuexitong_delete, new DeleteNoticeListener(this, noticeInfo))
                .show();
    }

    @Override
    public void onRecall(NoticeInfo noticeInfo) {

    }

    @Override
    public void search(String keyword) {
        // The term is stored before delegating, so any later loadData or reload uses it.
        searchKeyword = keyword;
        super.search(keyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_noticedraft_liet_loader;
    }

    @Override
    public Class<Parcelable> getItemClass() {
        return null;
    }

    @Override
    public String buildUrl(String categoryId, int start) {
        return null;
    }

    @Override
    public void onItemClick(NoticeInfo noticeInfo) {

    }

    /**
     * Static accessors give the helper classes of this package access to fragment state. Several
     * names return the same object; the five list-view getters below all return listView.
     */
    public static Activity getHostActivity(NoticeDraftFragment fragment) {
        return fragment.hostActivity;
    }

    public static int getShowFlag(NoticeDraftFragment fragment) {
        return fragment.showFlag;
    }

    /**
     * Returns the no-data tip view under the footer name, as getEmptyView and getEmptyLayout also
     * do.
     */
    public static View getFooterView(NoticeDraftFragment fragment) {
        return fragment.noDataView;
    }

    public static View getLoadingView(NoticeDraftFragment fragment) {
        return fragment.loadingView;
    }

    public static SwipeListView getPullListView(NoticeDraftFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getNoticeListView(NoticeDraftFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getLoadMoreListView(NoticeDraftFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getLoadMoreFooter(NoticeDraftFragment fragment) {
        return fragment.listView;
    }

    public static SwipeListView getStatusFooter(NoticeDraftFragment fragment) {
        return fragment.listView;
    }

    /**
     * The four list getters here return the one items list itself, not a copy.
     */
    public static List<Parcelable> getNotices(NoticeDraftFragment fragment) {
        return fragment.items;
    }

    public static List<Parcelable> getNoticeList(NoticeDraftFragment fragment) {
        return fragment.items;
    }

    public static List<Parcelable> getNoticeItems(NoticeDraftFragment fragment) {
        return fragment.items;
    }

    public static List<Parcelable> getDisplayedNotices(NoticeDraftFragment fragment) {
        return fragment.items;
    }

    public static void setAdapter(NoticeDraftFragment fragment, BaseAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static BaseAdapter getAdapter(NoticeDraftFragment fragment) {
        return fragment.adapter;
    }

    public static BaseAdapter getNoticeAdapter(NoticeDraftFragment fragment) {
        return fragment.adapter;
    }

    public static int getControlFlag(NoticeDraftFragment fragment) {
        return fragment.controlFlag;
    }

    /**
     * Lets helpers re-sync the clear-all button after they change items.
     */
    public static void refreshClearState(NoticeDraftFragment fragment) {
        fragment.updateClearState();
    }

    public static String getKeyword(NoticeDraftFragment fragment) {
        return fragment.searchKeyword;
    }

    public static NoDataTipView getEmptyView(NoticeDraftFragment fragment) {
        return fragment.noDataView;
    }

    public static NoDataTipView getSearchEmptyView(NoticeDraftFragment fragment) {
        return fragment.noDataView;
    }

    public static View getEmptyLayout(NoticeDraftFragment fragment) {
        return fragment.noDataView;
    }

    public static Handler getHandler(NoticeDraftFragment fragment) {
        return fragment.handler;
    }

    /**
     * Instance forms of the same accessors. The message and report list getters all return the
     * same unfiltered items list.
     */
    public int getControlFlag() {
        return controlFlag;
    }

    public NoticeDao getNoticeManager() {
        return noticeManager;
    }

    public List<Parcelable> getMessageNotices() {
        return items;
    }

    public List<Parcelable> getReportNotices() {
        return items;
    }

    public List<Parcelable> getDisplayedNotices() {
        return items;
    }

    public List<Parcelable> getMessageNoticeItems() {
        return items;
    }

    public List<Parcelable> getReportNoticeItems() {
        return items;
    }

    public void refreshClearState() {
        updateClearState();
    }

    public BaseAdapter getNoticeAdapter() {
        return adapter;
    }

    public BaseAdapter getDisplayAdapter() {
        return adapter;
    }

    public SwipeListView getSwipeListView() {
        return listView;
    }

    public SwipeListView getListView() {
        return listView;
    }
}
