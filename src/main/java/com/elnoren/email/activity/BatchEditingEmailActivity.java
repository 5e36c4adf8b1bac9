/*
 * Lets the user pick mails from one folder and star them, mark them read or delete them in one
 * batch, then announces the result by broadcast and closes. init builds the two handlers and the
 * views, reads the intent, and loads the list. Star and unread folders are read straight from the
 * database with paging turned off, while other folders start LoadEmailsAsyncTask. Pull-to-refresh
 * and load-more clear the idle flag and submit worker tasks, and messages posted to listHandler
 * step the list through uid fetch, uid choice, mail loading and refreshAllMessages, which sets
 * idle again. Batch actions run on TaskExecutor and their results arrive at
 * OperationResultHandler, which updates the local database, queues failed items, broadcasts and
 * finishes.
 */
package com.elnoren.email.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import app.email.core.cover.AppConstants;
import app.email.dao.MailDao;
import app.email.dao.FailQueueDao;
import com.elnoren.email.pulltorefrsh.library.PullToRefreshSwipeMenuListView;
import app.email.core.ui.refresh.listview.listener.XListViewListener;
import app.email.core.service.MailService;
import com.elnoren.email.service.MailParser;
import app.email.common.DialogUtils;
import com.elnoren.email.utils.AppContext;
import app.email.common.AppLogger;
import app.attachment.media.ListUtils;
import app.email.common.MarkDialog;
import app.email.listener.BatchDeleteTask;
import app.email.listener.BatchEditClickListener;
import app.email.listener.BatchItemClickListener;
import app.email.listener.BatchLoadTask;
import app.email.listener.BatchMarkReadTask;
import app.email.listener.BatchStarTask;
import app.email.listener.FetchMailDetailTask;
import app.email.listener.LoadNewMailTask;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.StringUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;
import com.elnoren.email.view.OptionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for the mark and delete buttons and for the rows of the mark dialog,
 * and as the pull listener for the list's refresh and load-more gestures.
 */
public class BatchEditingEmailActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
    /**
     * 批量操作后通知列表页面刷新的类型.
     */
    public static final String REFRESH_TYPE_BATCH_CALL = "refreshTypeBatchCall";
    /**
     * “批量”剩余邮件中是否有下一页.
     */
    public static final String HAVE_NEXT_PAGE = "have_next_page";
    /**
     * “批量”剩余邮件当前加载到第几页.
     */
    public static final String EMAIL_PAGE_INDEX = "email_page_index";
    /**
     * “批量”所有选择的邮件uid集合.
     */
    public static final String MESSAGE_UID_LIST = "messageUidList";
    /**
     * 批量操作时，剩余邮件列表向上滑动的第一个可见邮件.
     */
    public static final String LIST_FIRST_VISIBLE_ITEM_POSITION = "list_first_visible_item_position";

    /**
     * Log tag passed to every AppLogger.error call below.
     */
    private static final String TAG = "BatchEditingEmailActivity.class";

    /**
     * The public static methods from here down let other classes read or change this activity's
     * package-private state without a public instance API; several pairs return exactly the same
     * thing.
     */
    public static String getFolderName(BatchEditingEmailActivity activity) {
        return activity.fromEmailType;
    }

    public static app.email.adapter.EmailListAdapter getAdapter(BatchEditingEmailActivity activity) {
        return activity.adapter;
    }

    public static MailService getMailService(BatchEditingEmailActivity activity) {
        return activity.emailService;
    }

    /**
     * Returns the same handler as getHandler.
     */
    public static Handler getActionHandler(BatchEditingEmailActivity activity) {
        return activity.operationHandler;
    }

    /**
     * Returns the same handler as getMailHandler.
     */
    public static Handler getListHandler(BatchEditingEmailActivity activity) {
        return activity.listHandler;
    }

    public static Handler getHandler(BatchEditingEmailActivity activity) {
        return activity.operationHandler;
    }

    public static Handler getMailHandler(BatchEditingEmailActivity activity) {
        return activity.listHandler;
    }

    /**
     * Same object as getMailService.
     */
    public static MailService getMailOperator(BatchEditingEmailActivity activity) {
        return activity.emailService;
    }

    public static MailDao getEmailDao(BatchEditingEmailActivity activity) {
        return activity.emailDao;
    }

    public static long[] getSelectedUids(BatchEditingEmailActivity activity) {
        return activity.getSelectedUids();
    }

    /**
     * Same result as getSelectedUids, built fresh from the adapter's current selection on each
     * call.
     */
    public static long[] getSelectedMessages(BatchEditingEmailActivity activity) {
        return activity.getSelectedUids();
    }

    public static FailedQueueInfo createFailedInfo(BatchEditingEmailActivity activity, Email email, int optType) {
        return activity.buildFailedQueueInfo(email, optType);
    }

    /**
     * Same as createFailedInfo; both fill a new record from buildFailedQueueInfo.
     */
    public static FailedQueueInfo createFailedQueueInfo(BatchEditingEmailActivity activity, Email email, int optType) {
        return activity.buildFailedQueueInfo(email, optType);
    }

    /**
     * Re-evaluates whether mark and delete are enabled from the adapter's current selection.
     */
    public static void updateSelectionState(BatchEditingEmailActivity activity) {
        activity.updateActionButtons();
    }

    /**
     * Flips between selecting every row and clearing the selection, keyed on the select-all
     * button's label.
     */
    public static void handleClick(BatchEditingEmailActivity activity) {
        activity.toggleSelectAll();
    }

    public static List<Email> getEmailList(BatchEditingEmailActivity activity) {
        return activity.cachedEmails;
    }

    /**
     * Replaces the reference held by the activity, so later handler appends go into the list
     * passed here.
     */
    public static void setEmailList(BatchEditingEmailActivity activity, List<Email> emails) {
        activity.cachedEmails = emails;
    }

    /** The mails last loaded; the handler leaves it null after a load that carried no list. */
    public static List<Email> getDisplayList(BatchEditingEmailActivity activity) {
        // Swaps a null for a new empty list and stores it, so callers can add to the returned list
        // and the activity sees the additions.
        if (activity.loadedEmails == null) {
            activity.loadedEmails = new ArrayList<>();
        }
        return activity.loadedEmails;
    }

    /** The mails to read back from the database: every page loaded so far. */
    public static int getQueryLimit(BatchEditingEmailActivity activity) {
        // Takes the larger of the load-more page and the page passed in by the intent, adds one
        // and multiplies by the page size. With a page size of 20, pageNumber 2 and emailPageIndex
        // 1 the limit is (2 + 1) * 20 = 60.
        return (Math.max(activity.pageNumber, activity.emailPageIndex) + 1) * AppConstants.PAGE_SIZE;
    }

    public static void onLoadFailed(BatchEditingEmailActivity activity, String errMsg) {
        // Goes through showError, so the failure is handled on listHandler's thread rather than
        // the caller's.
        activity.showError(errMsg);
    }

    public static void refreshList(BatchEditingEmailActivity activity) {
        activity.refreshAllMessages();
    }

    public static List<Email> loadMailData(BatchEditingEmailActivity activity) throws Exception {
        // Reads the mapped folder, so for the star and unread views this is the inbox; DAO
        // exceptions are passed to the caller.
        return activity.emailDao.queryMailsByFolder(activity.fromEmailType);
    }

    public static void setMailData(BatchEditingEmailActivity activity, List<Email> emails) {
        // Same effect as setEmailList.
        activity.cachedEmails = emails;
    }

    public static void initMailList(BatchEditingEmailActivity activity) {
        // Pushes cachedEmails into the adapter and re-marks the rows the adapter already had
        // checked, so selection survives a reload.
        activity.updateAdapterData(activity.adapter.getCheckedEmails());
    }

    public static void notifyLoaded(BatchEditingEmailActivity activity) {
        // Closes the loading indicator shown by loadFolderEmails.
        activity.dismissLoading();
    }

    public static OptionDialog getConfirmDialog(BatchEditingEmailActivity activity) {
        // Null until the delete button has opened the confirmation dialog once.
        return activity.optionDialog;
    }

    public static void handleConfirm(BatchEditingEmailActivity activity) {
        // Starts the batch delete for the current selection, or shows a hint when nothing is
        // selected.
        activity.deleteSelected();
    }

    /** 批量操作完成后的回调. */
    public interface BatchEditCallback {
    }
    /**
     * Obtained through MailService.getInstance and the DAO built in initViews; both are null until
     * initViews runs.
     */
    MailService emailService;
    MailDao emailDao;
    private PullToRefreshSwipeMenuListView listView;
    /**
     * Row to scroll to after each adapter refresh; comes from the intent and defaults to 0.
     */
    private int firstVisiblePosition;
    /**
     * Set by onLoadMore from the number of cached mails and used as the page for database reads
     * and getQueryLimit.
     */
    int pageNumber;
    /**
     * Page index handed over by the intent; 0 when the extra is missing.
     */
    int emailPageIndex;
    protected ProgressDialog progressDialog;
    /**
     * 批量编辑状态下文件夹类型，不包含收藏夹和未读文件夹.
     */
    String fromEmailType;
    /**
     * The folder exactly as passed in the intent; unlike fromEmailType it is not mapped to the
     * inbox, so loadFolderEmails can still tell a star or unread view apart.
     */
    private String sourceFolder;
    /**
     * Mark and delete are enabled only while at least one row is selected; the select-all label
     * also stores the toggle state.
     */
    private TextView markButton, deleteButton, selectAllButton;

    /**
     * 列表当前页邮件list.
     */
    List<Email> cachedEmails = new ArrayList<Email>();
    /**
     * 监听操作结果的handler.
     */
    OperationResultHandler operationHandler;
    /**
     * 监听邮件列表操作的handler.
     */
    ListLoadHandler listHandler;
    /**
     * 未完成操作的邮件list.
     */
    List<Email> pendingEmails = new ArrayList<Email>();
    /**
     * Set by showActionMenu; onClick dismisses it after handling one of its rows.
     */
    private MarkDialog actionDialog;
    /**
     * 第一次加载.
     */
    boolean firstLoad = true;
    /**
     * 是否还有下一页.
     */
    private boolean hasNextPage = true;
    OptionDialog optionDialog;
    app.email.adapter.EmailListAdapter adapter;
    /**
     * 判断当前list是否空闲.
     */
    private boolean idle = true;
    /**
     * 当前点击操作.
     */
    OPERATION currentOperation = OPERATION.REFRESH;
    /**
     * 从服务器成功获取新邮件uid后临时保存.
     */
    private long[] messageUids;
    /**
     * 从服务器重新加载的邮件list.
     */
    List<Email> loadedEmails = new ArrayList<>();

    /**
     * 从数据库加载未下载详情的邮件.
     */
    private void loadDbNoDetailEmails() {
        // An empty result posts MSG_DB_LIST_EMPTY, which makes the handler reload from the
        // database; a non-empty one goes to DbNoDetailTask. A DAO exception is only logged and no
        // message is posted.
        try {
            List<Email> list = emailDao.listFilteredMails(fromEmailType, pageNumber, false);
            if (ListUtils.isEmpty(list)) {
                listHandler.obtainMessage(AppConstants.MSG_DB_LIST_EMPTY).sendToTarget();
            } else {
                TaskExecutor.execute(new DbNoDetailTask(this, list));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, " err getDbNoDetailList== " + Log.getStackTraceString(e));
        }
    }

    /**
     * 取出下一页的msgUid并加载.
     */
    private void loadMoreUids() {
        // Counts back from the end of the fetched uid array past the mails already shown (less
        // those still pending) to find where the next page ends. With 50 uids, 20 cached and none
        // pending, end is 30.
        int end = messageUids.length - cachedEmails.size() + pendingEmails.size();
        List<Long> uidList = new ArrayList<>();
        // Walks downward from end - 1 and stops at end - PAGE_SIZE, or at 0 when that would go
        // below it. With end 30 and a page size of 20 this takes indices 29 down to 10; with end
        // 10 it takes 9 down to 0.
        for (int index = end - 1; index >= (end - AppConstants.PAGE_SIZE > 0 ? end - AppConstants.PAGE_SIZE : 0); index--) {
            uidList.add(Long.valueOf(messageUids[index]));
        }
        long[] uids = new long[uidList.size()];
        int size = uidList.size();
        for (int index = 0; index < size; index++) {
            uids[index] = uidList.get(index);
        }
        // Only a completely filled page counts as having a next one: 20 uids with a page size of
        // 20 gives true, 10 gives false, none gives false.
        if (uids.length > 0) {
            hasNextPage = uids.length % AppConstants.PAGE_SIZE == 0;
        } else {
            hasNextPage = false;
        }
        // Runs even when the array is empty, so the load task then receives no uids.
        loadEmailsByUids(uids);
    }

    /**
     * 筛选出比本地最大msgUid更新的msgUid.
     */
    private long[] filterNewUids(long[] uids) {
        // Returns an empty array when nothing is cached yet, so a refresh on an empty list falls
        // through to trimToPageSize in the handler.
        List<Long> newUids = new ArrayList<>();
        if (cachedEmails.size() != 0) {
            // Keeps only uids above the folder's largest stored uid, in input order: with stored
            // maximum 8 and fetched {5, 8, 12}, the result is {12}.
            long maxUid = Long.parseLong(emailDao.getLastUid(fromEmailType));
            if (uids != null && uids.length != 0) {
                for (long uid : uids) {
                    if (uid > maxUid) {
                        newUids.add(Long.valueOf(uid));
                    }
                }
            }
        }
        long[] result = new long[newUids.size()];
        int size = newUids.size();
        for (int index = 0; index < size; index++) {
            result[index] = newUids.get(index);
        }
        return result;
    }

    private void fetchEmailsAsync(long[] uids) {
        // Submits the whole fetched uid array to PrepareUidsTask; the handler calls this only when
        // the array is non-empty.
        TaskExecutor.submit(new PrepareUidsTask(this, uids));
    }

    /**
     * 收取服务端最新的msgUid.
     */
    final void fetchLatestUids() {
        // Called from onRefresh after idle has been cleared.
        TaskExecutor.submit(new FetchLatestUidsTask(this));
    }

    /**
     * 取最后一页的msgUid，并去掉本地已有的.
     */
    private long[] trimToPageSize(long[] uids) {
        List<Long> uidList = new ArrayList<>();
        if (uids != null && uids.length != 0) {
            int length = uids.length;
            // Collects at most PAGE_SIZE uids starting from the last element and moving down, so
            // the result is in reverse array order. With 45 uids and a page size of 20 it takes
            // indices 44 down to 25; with 5 uids it takes all five.
            for (int index = length - 1; index < length && index >= 0 && uidList.size() < AppConstants.PAGE_SIZE; index--) {
                uidList.add(Long.valueOf(uids[index]));
            }
        }
        long[] result = new long[uidList.size()];
        int size = uidList.size();
        for (int index = 0; index < size; index++) {
            result[index] = uidList.get(index).longValue();
        }
        // hasNextPage is decided from the page before stored uids are removed, so it can be true
        // while the returned array is empty.
        if (result.length > 0) {
            hasNextPage = result.length % AppConstants.PAGE_SIZE == 0;
            result = removeExistingUids(uidList);
        } else {
            hasNextPage = false;
        }
        return result;
    }

    /**
     * 去掉数据库中已存在的msgUid.
     */
    private long[] removeExistingUids(List<Long> uidList) {
        // Removes stored uids from the passed list itself through the iterator, one database
        // lookup per uid, keeping the order of the rest.
        if (!ListUtils.isEmpty(uidList)) {
            Iterator<Long> iterator = uidList.iterator();
            while (iterator.hasNext()) {
                Long uid = iterator.next();
                if (emailDao.containsMessage(String.valueOf(uid), fromEmailType)) {
                    iterator.remove();
                }
            }
        }
        long[] result = new long[uidList.size()];
        for (int index = 0; index < uidList.size(); index++) {
            result[index] = uidList.get(index).longValue();
        }
        return result;
    }

    private void loadEmailsByUids(long[] uids) {
        // The array may be empty when it comes from loadMoreUids.
        TaskExecutor.submit(new LoadNewMailTask(this, uids));
    }

    private void processParsedMails(List<MailParser> parsedMails) {
        // The handler calls this only with a non-empty list.
        TaskExecutor.submit(new ParseMailsTask(this, parsedMails));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The handlers exist before anything can post to them; readIntentExtras must run before
        // initData because the adapter needs fromEmailType and loadFolderEmails needs sourceFolder
        // and hasNextPage, and initViews must run first to create listView and emailDao.
        operationHandler = new OperationResultHandler(this);
        listHandler = new ListLoadHandler(this);
        initViews();
        readIntentExtras();
        initData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        fromEmailType = intent.getStringExtra("fromEmailType");
        // Both fields read the same extra; only fromEmailType is remapped below.
        sourceFolder = intent.getStringExtra("fromEmailType");
        // Each default is the field's current value, so missing extras keep hasNextPage true and
        // the two positions at 0.
        hasNextPage = intent.getBooleanExtra(HAVE_NEXT_PAGE, hasNextPage);
        emailPageIndex = intent.getIntExtra(EMAIL_PAGE_INDEX, emailPageIndex);
        firstVisiblePosition = intent.getIntExtra(LIST_FIRST_VISIBLE_ITEM_POSITION, firstVisiblePosition);
        // The star and unread views are treated as views over the inbox, so adapter, DAO queries
        // and failure records all use the inbox folder name.
        if (fromEmailType.equals(preferences.getString("sp_star_folder_name")) || fromEmailType.equals(preferences.getString("sp_no_read_folder_name"))) {
            fromEmailType = preferences.getString("sp_inbox_folder_name");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_edit_email;
    }

    @Override
    protected void initViews() {
        // Shown when a batch action starts and dismissed by OperationResultHandler on any message
        // it receives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(ResourceUtils.getString(this, R.string.xlistview_header_hint_loading));
        initActionBar();
        setActionBarButtonVisible(false);
        setActionBarTitle(ResourceUtils.getString(this, R.string.batch_editing));
        markButton = (TextView) findViewById(R.id.tv_mark);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        selectAllButton = (TextView) findViewById(R.id.tv_allSelect);
        // Select-all goes through BatchEditClickListener, while mark and delete come to onClick on
        // this activity.
        selectAllButton.setOnClickListener(new BatchEditClickListener(this));
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.box_data_lv);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        markButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        emailService = MailService.getInstance(this);
        emailDao = new MailDao(this);
    }

    /**
     * 全选按钮点击监听.
     */
    final void toggleSelectAll() {
        // The button label stands for the current state: if it reads the select-page-all text,
        // every row is selected and the label switches to cancel; otherwise the selection is
        // cleared and the label switches back.
        if (selectAllButton.getText().toString().equals(ResourceUtils.getString(this, R.string.select_page_all))) {
            adapter.selectAll();
            selectAllButton.setText(ResourceUtils.getString(this, R.string.cancel_selected_all));
        } else {
            adapter.deselectAll();
            selectAllButton.setText(ResourceUtils.getString(this, R.string.select_page_all));
        }
        updateActionButtons();
    }

    /**
     * 更新标记、删除按钮状态.
     */
    final void updateActionButtons() {
        // Does nothing before initData has created the adapter.
        if (adapter != null) {
            if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                markButton.setEnabled(true);
                deleteButton.setEnabled(true);
                markButton.setTextColor(ResourceUtils.getColor(this, R.color.white));
                markButton.setBackgroundColor(ResourceUtils.getColor(this, R.drawable.mark_bgcolor));
                deleteButton.setTextColor(ResourceUtils.getColor(this, R.color.white));
                deleteButton.setBackgroundColor(ResourceUtils.getColor(this, R.drawable.mark_delete_bgcolor));
            } else {
                markButton.setEnabled(false);
                deleteButton.setEnabled(false);
                markButton.setTextColor(ResourceUtils.getColor(this, R.drawable.mark_text_color));
                markButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.mainBG));
                deleteButton.setTextColor(ResourceUtils.getColor(this, R.drawable.mark_text_color));
                deleteButton.setBackgroundColor(ResourceUtils.getColor(this, R.color.mainBG));
            }
        }
    }

    @Override
    protected void initData() {
        // The adapter is set before loadFolderEmails because the star and unread branches push
        // their rows into it immediately.
        adapter = new app.email.adapter.EmailListAdapter(this, fromEmailType);
        listView.setAdapter(adapter);
        loadFolderEmails();

        listView.setOnItemClickListener(new BatchItemClickListener(this));
    }

    /**
     * 显示选择确认删除dialog.
     */
    private void showOptionDialog() {
        // The created dialog is stored so getConfirmDialog can return it; confirmation leads to
        // deleteSelected through handleConfirm.
        optionDialog = (OptionDialog) DialogUtils.showDeleteDialog(this, new OptionDialogListener(this));
    }

    /**
     * 加载当前文件夹邮件.
     */
    private void loadFolderEmails() {
        try {
            // Star and unread views load all their rows synchronously, so pull gestures are
            // disabled, the footer is removed and hasNextPage is cleared.
            if (sourceFolder.equals(preferences.getString("sp_star_folder_name"))) {
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                hasNextPage = false;
                listView.removeFooterView(listView.getmFooterView());
                cachedEmails = emailDao.queryStarredMails(preferences.getString("sp_inbox_folder_name"));
                if (adapter != null) {
                    updateAdapterData(adapter.getCheckedEmails());
                }
            } else if (sourceFolder.equals(preferences.getString("sp_no_read_folder_name"))) {
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                hasNextPage = false;
                listView.removeFooterView(listView.getmFooterView());
                // Loads with queryMailsByFolder on the inbox name rather than a dedicated unread
                // query.
                cachedEmails = emailDao.queryMailsByFolder(preferences.getString("sp_inbox_folder_name"));
                if (adapter != null) {
                    updateAdapterData(adapter.getCheckedEmails());
                }
            } else {
                // For ordinary folders the footer is dropped up front when the intent said no
                // further page exists, and loading runs in LoadEmailsAsyncTask behind a loading
                // indicator.
                if (!hasNextPage) {
                    listView.removeFooterView(listView.getmFooterView());
                }
                showLoading(R.string.xlistview_header_hint_loading);
                loadTask = new LoadEmailsAsyncTask(this);
                loadTask.execute();
            }
        } catch (Exception e) {
            // A failure here is only logged; no error message reaches the user.
            AppLogger.error(TAG, Log
                    .getStackTraceString(e) + "no data");
        }
    }

    /**
     * Holds the list load started by loadFolderEmails.
     */
    private com.elnoren.email.utils.BaseAsyncTask<ArrayList<Email>> loadTask;

    /**
     * 加载本地或者数据库文件夹邮件.
     *
     * @param list 选中的邮件集合
     */
    private void updateAdapterData(List<Email> list) {
        // Does nothing when cachedEmails is null or empty or the adapter is missing, so an empty
        // load leaves the previous rows in place.
        if (cachedEmails != null && cachedEmails.size() > 0 && adapter != null) {
            adapter.replaceItems(cachedEmails);
            adapter.markSelected(list);
            // If every cached row ended up selected the button offers cancel: 20 cached and 20
            // selected gives the cancel label, 20 and 19 gives select-all.
            if (cachedEmails.size() == adapter.getSelectedEmails().size()) {
                selectAllButton.setText(ResourceUtils.getString(this, R.string.cancel_selected_all));
            } else {
                selectAllButton.setText(ResourceUtils.getString(this, R.string.select_page_all));
            }
            // Scrolls back to the position from the intent on each refresh, not to where the user
            // currently is.
            listView.setSelection(firstVisiblePosition);
        }
    }

    /**
     * 刷新列表中的邮件.
     *
     * @param emailId 邮件id
     */
    private void refreshEmail(String emailId) {
        if (!ListUtils.isEmpty(cachedEmails)) {
            int pos = -1;
            // Finds the first cached mail with this message id; pos stays -1 when none matches,
            // which fails the check below.
            for (int index = 0; index < cachedEmails.size(); index++) {
                Email email = cachedEmails.get(index);
                if (email.getMessageId().equals(emailId)) {
                    pos = index;
                    break;
                }
            }
            // Updates only rows at or below the first visible position: with the first visible row
            // 5, index 3 is skipped and index 7 is reloaded from the database into both the list
            // and the adapter.
            if (pos - listView.getFirstVisiblePosition() >= 0 && adapter != null) {
                try {
                    Email email = emailDao.getMailById(emailId);
                    cachedEmails.set(pos, email);
                    adapter.updateEmail(pos, email);
                } catch (Exception e) {
                    AppLogger.error(TAG, Log
                            .getStackTraceString(e));
                }
            }
        }
    }

    /**
     * dirty状态下需重新从数据库加载邮件，并进行邮件详情下载、更新界面.
     */
    private void reloadFromDatabase() {
        // Hands the database reload to BatchLoadTask on TaskExecutor.
        TaskExecutor.execute(new BatchLoadTask(this));
    }

    /**
     * 下载selectedEmailList中对应邮件详情并及时显示 .
     */
    private void fetchEnvelopes() {
        // 筛选出只有信封的邮件
        List<Email> selectedEmailList = new ArrayList<Email>();
        // Picks only mails flagged as envelope-only from the last loaded batch; no task starts
        // when there are none.
        if (loadedEmails != null && loadedEmails.size() != 0) {
            for (Email email : loadedEmails) {
                if (email.isEnvelope()) {
                    selectedEmailList.add(email);
                }
            }
        }
        if (selectedEmailList.size() != 0) {
            TaskExecutor.execute(new FetchMailDetailTask(this, selectedEmailList));
        }
    }

    /**
     * 发送批量操作后是否需要刷新的广播.
     */
    private void sendRefreshBroadcast(String refreshType) {
        // Receivers get the refresh type and the msgUIDs of the selected mails, skipping null
        // entries; with no selection the uid list is empty.
        Intent intent = new Intent("action_batch_refrsh_list");
        intent.putExtra(REFRESH_TYPE_BATCH_CALL, refreshType);
        ArrayList<String> msgUidList = new ArrayList<String>();
        if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
            for (Email email : adapter.getSelectedEmails()) {
                if (email != null) {
                    msgUidList.add(email.getMsgUID());
                }
            }
        }
        intent.putStringArrayListExtra(MESSAGE_UID_LIST, msgUidList);
        sendBroadcast(intent);
    }

    @Override
    public void onRefresh() {
        // While a load is running the gesture only stops the refresh and load-more animations and
        // starts nothing.
        if (!idle) {
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            if (hasNextPage) {
                // 放到正在加载状态
                listView.removeFooterView(listView.getmFooterView());
                listView.addFooterView(listView.getmFooterView());
            }
            currentOperation = OPERATION.REFRESH;
            idle = false;
            // 收取服务端最新的msgUid
            fetchLatestUids();
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored without stopping the animation when the list is empty or a load is running.
        if (cachedEmails != null && cachedEmails.size() != 0 && idle) {
            currentOperation = OPERATION.LOADMORE;
            idle = false;
            // Integer division gives the number of full pages already shown: 45 cached mails with
            // a page size of 20 gives page 2.
            pageNumber = cachedEmails.size() / AppConstants.PAGE_SIZE;
            new LoadMoreTask(this).execute();
        }
    }

    /**
     * 网络异常的时候，停止刷新加载.
     */
    final void showError(String errMsg) {
        // Can be called from a worker thread; the stop and toast work runs where listHandler
        // handles messages.
        Message msg = listHandler.obtainMessage(AppConstants.MSG_LOAD_FAILED);
        msg.obj = errMsg;
        msg.sendToTarget();
    }

    /**
     * notify list有dirty updating.
     */
    final void sendPendingEmails() {
        Message msg = listHandler.obtainMessage(AppConstants.MSG_BATCH_LOAD_DONE);
        // arg1 1 makes the handler append these mails instead of replacing cachedEmails; the live
        // pendingEmails list itself is sent.
        msg.arg1 = 1;
        msg.obj = pendingEmails;
        msg.sendToTarget();
    }

    @Override
    public void onClick(View view) {
        // The mark dialog is created with this activity as its listener, so its star, read and
        // cancel rows are matched here by view id.
        if (view == markButton) {
            showActionMenu();
        } else if (view == deleteButton) {
            showOptionDialog();
        } else if (view.getId() == R.id.tv_mark_star) {
            markSelectedStarred();
            actionDialog.dismiss();
        } else if (view.getId() == R.id.tv_mark_read) {
            markSelectedRead();
            actionDialog.dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            actionDialog.dismiss();
        }
    }

    /**
     * show actionmenu dialog.
     */
    private void showActionMenu() {
        // Closes any dialog DialogUtils has open before showing the mark dialog.
        DialogUtils.dismissAll();
        actionDialog = (MarkDialog) DialogUtils.showMarkDialog(this, this);
    }

    /**
     * 标记选中邮件为打星.
     */
    private void markSelectedStarred() {
        // With no adapter nothing happens; with an empty selection only a hint toast is shown and
        // no task starts.
        if (adapter != null) {
            if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // The progress dialog opened above stays until OperationResultHandler receives the
                // task's result.
                TaskExecutor.submit(new BatchStarTask(this));
            } else {
                ToastUtils.show(AppContext.getContext(), R.string.batch_no_select_email_hint);
            }
        }
    }

    /**
     * 标志选中邮件为已读.
     */
    private void markSelectedRead() {
        if (adapter != null) {
            if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // Result handling and the dialog dismissal happen in OperationResultHandler.
                TaskExecutor.submit(new BatchMarkReadTask(this));
            } else {
                ToastUtils.show(AppContext.getContext(), R.string.batch_no_select_email_hint);
            }
        }
    }

    /**
     * 获取选中邮件msgUid集合.
     */
    final long[] getSelectedUids() {
        // Keeps the adapter's selection order; each msgUID string is parsed by Long.valueOf, which
        // throws NumberFormatException for a non-numeric value.
        List<Email> selectedEmailList = adapter.getSelectedEmails();
        long[] selectedUids = new long[selectedEmailList.size()];
        for (int i = 0; i < selectedEmailList.size(); i++) {
            selectedUids[i] = Long.valueOf(selectedEmailList.get(i).getMsgUID());
        }
        return selectedUids;
    }

    /**
     * 初始化FailedQueueInfo对象.
     */
    final FailedQueueInfo buildFailedQueueInfo(Email opEmail, int optType) {
        // Stamps the current time, starts the count at 0 and stores the attachment flag as 1 or 0
        // for the failure queue.
        FailedQueueInfo failedQueueInfo = new FailedQueueInfo();
        failedQueueInfo.setFailTime(System.currentTimeMillis());
        failedQueueInfo.setOptCount(0);
        failedQueueInfo.setMsgId(opEmail.getMessageId());
        failedQueueInfo.setMsgUid(opEmail.getMsgUID());
        failedQueueInfo.setIsHasAttach(opEmail.isHasAttachment() ? 1 : 0);
        failedQueueInfo.setOptType(optType);
        return failedQueueInfo;
    }

    /**
     * 删除选择的邮件.
     */
    final void deleteSelected() {
        if (adapter != null) {
            // Same guard as the mark actions: no adapter does nothing, an empty selection shows a
            // hint.
            if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                TaskExecutor.submit(new BatchDeleteTask(this));
            } else {
                ToastUtils.show(AppContext.getContext(), R.string.batch_no_select_email_hint);
            }
        }
    }

    public enum OPERATION {
        /**
         * REFRESH looks for new mail; LOADMORE pages through the uids already fetched.
         */
        REFRESH, LOADMORE
    }

    /**
     * An inner class, so it uses the activity's fields directly; the weak reference only decides
     * whether a result is handled or dropped.
     */
    class OperationResultHandler extends Handler {
        WeakReference<Activity> activityRef;

        OperationResultHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Activity activity = activityRef.get();
            // Dismissed before the activity check, so the progress dialog closes on every message.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (activity != null) {
                if (msg.what == AppConstants.MSG_MAIL_DETAIL_LOADED) {
                    // The message carries a message id, and only that row is refreshed from the
                    // database.
                    String emailId = (String) msg.obj;
                    refreshEmail(emailId);
                } else if (msg.what == AppConstants.MSG_BATCH_STAR_RESULT) {//设置标星
                    ToastUtils.show(AppContext.getContext(), ResourceUtils.getString(activity, R.string.email_operation_success));
                    // Every selected mail is starred locally whatever the server result; arg1 0
                    // marks a message whose obj is the list of items that failed.
                    if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                        for (Email email : adapter.getSelectedEmails()) {
                            emailDao.updateStar(email.getMailID(), 1);
                        }
                    }
                    // 将失败集合入失败队列
                    if (msg.arg1 == 0) {
                        List<FailedQueueInfo> failedList = (List<FailedQueueInfo>) msg.obj;
                        if (!ListUtils.isEmpty(failedList)) {
                            // Failed items are stored under the mapped folder name; null entries
                            // are skipped.
                            FailQueueDao failedQueueDao = new FailQueueDao(BatchEditingEmailActivity.this);
                            if (!ListUtils.isEmpty(failedList)) {
                                for (FailedQueueInfo failedQueueInfo : failedList) {
                                    if (failedQueueInfo != null) {
                                        failedQueueDao.insertFailed(failedQueueInfo, fromEmailType);
                                    }
                                }
                            }
                        }
                    }
                    // 发送broaccast通知刷新列表
                    sendRefreshBroadcast("action_batch_marked");
                    BatchEditingEmailActivity.this.finish();
                } else if (msg.what == AppConstants.MSG_BATCH_READ) {//设置已读
                    ToastUtils.show(AppContext.getContext(), ResourceUtils.getString(activity, R.string.email_operation_success));
                    if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                        for (Email email : adapter.getSelectedEmails()) {
                            // Flags every selected mail as read locally, then queues any reported
                            // failures the same way as starring.
                            emailDao.setMailFlag(email, 1);
                        }
                    }
                    // 将失败集合入失败队列
                    if (msg.arg1 == 0) {
                        List<FailedQueueInfo> failedList = (List<FailedQueueInfo>) msg.obj;
                        if (!ListUtils.isEmpty(failedList)) {
                            FailQueueDao failedQueueDao = new FailQueueDao(BatchEditingEmailActivity.this);
                            if (!ListUtils.isEmpty(failedList)) {
                                for (FailedQueueInfo failedQueueInfo : failedList) {
                                    if (failedQueueInfo != null) {
                                        failedQueueDao.insertFailed(failedQueueInfo, fromEmailType);
                                    }
                                }
                            }
                        }
                    }
                    // 发送broaccast通知刷新列表
                    sendRefreshBroadcast("action_batch_read");
                    BatchEditingEmailActivity.this.finish();
                } else if (msg.what == AppConstants.MSG_BATCH_DELETE_SUCCESS) {//删除邮件
                    ToastUtils.show(AppContext.getContext(), ResourceUtils.getString(activity, R.string.email_operation_success));
                    if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                        for (Email email : adapter.getSelectedEmails()) {
                            // Removes each selected mail from the local database by mail id.
                            emailDao.deleteEmail(email.getMailID());
                        }
                    }
                    // 发送broaccast通知刷新列表
                    sendRefreshBroadcast("action_batch_deleted");
                    BatchEditingEmailActivity.this.finish();
                } else if (msg.what == AppConstants.MSG_BATCH_DELETE_FAILED) {// 执行失败的操作
                    // On failure the failed items are queued, yet the selected mails are still
                    // removed locally and the same deleted broadcast is sent, just without the
                    // success toast.
                    List<FailedQueueInfo> failedList = (List<FailedQueueInfo>) msg.obj;
                    FailQueueDao failedQueueDao = new FailQueueDao(BatchEditingEmailActivity.this);
                    if (!ListUtils.isEmpty(failedList)) {
                        for (FailedQueueInfo failedQueueInfo : failedList) {
                            if (failedQueueInfo != null) {
                                failedQueueDao.insertFailed(failedQueueInfo, fromEmailType);
                            }
                        }
                    }
                    if (!ListUtils.isEmpty(adapter.getSelectedEmails())) {
                        for (Email email : adapter.getSelectedEmails()) {
                            emailDao.deleteEmail(email.getMailID());
                        }
                    }
                    sendRefreshBroadcast("action_batch_deleted");
                    BatchEditingEmailActivity.this.finish();
                }
            }
        }
    }

    /**
     * 刷新邮件列表.
     */
    private void refreshAllMessages() {
        // Rebinds cachedEmails keeping the current selection, stops both animations and sets idle
        // so the next gesture can start, then fetches details for envelope-only mails of the last
        // batch.
        try {
            /**更新适配器数据源*/
            updateAdapterData((adapter.getSelectedEmails()));
            listView.stopRefresh();
            listView.stopLoadMore();
            idle = true;
            // 下载并显示邮件详情，如果已经是详情则不再添加
            fetchEnvelopes();
        } catch (Exception e) {
            AppLogger.error(TAG, "refreshAllMsg err== " + Log.getStackTraceString(e));
        }
    }

    /**
     * 加载邮件列表的handler时，根据msg进行处理，返回某些异常时.
     */
    static class ListLoadHandler extends Handler {
        WeakReference<BatchEditingEmailActivity> activityRef;

        ListLoadHandler(BatchEditingEmailActivity activity) {
            activityRef = new WeakReference<BatchEditingEmailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BatchEditingEmailActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == AppConstants.MSG_UIDS_FETCHED) { // 加载新邮件msgUid
                    // An empty uid array ends the load, removes the footer and shows the
                    // no-more-mail toast; otherwise the array is stored and prepared.
                    activity.messageUids = (long[]) msg.obj;
                    if (activity.messageUids.length == 0) {
                        activity.idle = true;
                        activity.dismissLoading();
                        activity.listView.stopRefresh();
                        activity.listView.stopLoadMore();
                        activity.listView.removeFooterView(activity.listView.getmFooterView());
                        ToastUtils.show(AppContext.getContext(), ResourceUtils.getString(activity, R.string.email_no_more_email));
                    } else {
                        activity.fetchEmailsAsync(activity.messageUids);
                    }
                } else if (msg.what == AppConstants.MSG_UIDS_READY) {
                    // Load-more pages back through the stored uids; a refresh first tries uids
                    // newer than the local maximum, then the last page minus uids already stored,
                    // and if both are empty it just stops and sets idle.
                    if (activity.currentOperation == OPERATION.LOADMORE) {
                        activity.loadMoreUids();
                    } else {
                        long[] newMessageUids = activity.filterNewUids(activity.messageUids);
                        if (newMessageUids != null && newMessageUids.length > 0) {
                            activity.loadEmailsByUids(newMessageUids);
                        } else {// 无新邮件则刷新本地邮件
                            long[] messageUids = activity.trimToPageSize(activity.messageUids);
                            if (messageUids != null && messageUids.length > 0) {
                                activity.loadEmailsByUids(messageUids);
                            } else {
                                activity.idle = true;
                                activity.firstLoad = true;
                                activity.listView.stopRefresh();
                                activity.listView.stopLoadMore();
                            }
                        }
                    }
                } else if (msg.what == AppConstants.MSG_NEW_MAIL_LOADED) {
                    List<MailParser> pendingList = (List<MailParser>) msg.obj;
                    // A non-empty list is parsed further; an empty one ends the load, and for
                    // load-more with no next page also removes the footer and shows the toast.
                    if (pendingList.size() > 0) {// 获取新邮件
                        activity.processParsedMails(pendingList);
                    } else {
                        activity.idle = true;
                        activity.firstLoad = true;
                        activity.listView.stopRefresh();
                        activity.listView.stopLoadMore();
                        if (activity.currentOperation == OPERATION.LOADMORE && !activity.hasNextPage) {
                            activity.listView.removeFooterView(activity.listView.getmFooterView());
                            ToastUtils.show(AppContext.getContext(), ResourceUtils.getString(activity, R.string.email_no_more_email));
                        }
                    }
                } else if (msg.what == AppConstants.MSG_NO_UPDATE) { // 加载本地邮件
                    activity.dismissLoading();
                    // An empty list or a later load reloads from the database; the first load
                    // instead stops the animations and reads the mails lacking details for
                    // pageNumber.
                    if (ListUtils.isEmpty(activity.cachedEmails)) {
                        activity.reloadFromDatabase();
                    } else {
                        if (activity.firstLoad) {
                            activity.listView.stopRefresh();
                            activity.listView.stopLoadMore();
                            activity.loadDbNoDetailEmails();
                        } else {
                            activity.reloadFromDatabase();
                        }
                    }
                } else if (msg.what == AppConstants.MSG_DB_LIST_EMPTY) {
                    activity.dismissLoading();
                    // Resets firstLoad before reloading from the database.
                    activity.firstLoad = true;
                    activity.reloadFromDatabase();
                } else if (msg.what == AppConstants.MSG_LOAD_FAILED) {
                    activity.idle = true;
                    activity.dismissLoading();
                    activity.listView.stopRefresh();
                    activity.listView.stopLoadMore();
                    String errMsg = (String) msg.obj;
                    // A null or empty error text ends the load without a toast.
                    if (!StringUtils.isEmpty(errMsg)) {
                        ToastUtils.show(AppContext.getContext(), errMsg);
                    }
                } else if (msg.what == AppConstants.MSG_BATCH_LOAD_DONE) {
                    // loadedEmails is replaced even when the new list is null or empty;
                    // cachedEmails changes only when it has items, cleared first for arg1 0 and
                    // appended for any other value, and refreshAllMessages runs in every case.
                    activity.loadedEmails = (List<Email>) msg.obj;
                    if (!ListUtils.isEmpty(activity.loadedEmails)) {
                        if (msg.arg1 == 0) {
                            activity.cachedEmails.clear();
                        }
                        activity.cachedEmails.addAll(activity.loadedEmails);
                    }
                    activity.refreshAllMessages();
                }
            }

        }
    }
}
