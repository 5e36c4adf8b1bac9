/*
 * Shows one mail folder as a pull-to-refresh list with swipe menus, filled first from the local
 * database and then brought up to date from the mail store. A refresh restarts MailListLoader. The
 * loader fetches the folder's uids, drops those the failed-operation queue marks as deleted or
 * moved away, and hands a page of uids to NewMailTask. MainHandler then chains saving, a database
 * reload and finishRefresh, after which MailParseRunnable fetches full content for envelope-only
 * rows. Row actions run as background tasks that answer on ActionHandler, and broadcasts from
 * other screens patch the shared emails list in place, while listReady serves as the busy flag
 * that keeps refresh and load-more from overlapping.
 */
package com.elnoren.email.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.email.adapter.EmailListAdapter2;
import app.email.common.AppLogger;
import app.email.common.BackgroundExecutor;
import app.email.common.CollectionUtils;
import app.email.common.DialogUtils;
import com.elnoren.email.utils.BaseAsyncTask;
import app.email.common.PreferenceStore;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.StringUtils;
import app.email.core.cover.AppConstants;
import app.email.dao.FailQueueDao;
import app.email.dao.MailDao;
import app.email.fragment.BackToTopClickListener;
import app.email.fragment.DeleteConfirmClickListener;
import app.email.fragment.DeleteEmailTask;
import app.email.fragment.DialogHostFragment;
import app.email.fragment.EmailActionReceiver;
import app.email.fragment.EmailItemClickListener;
import app.email.fragment.EmailOperationListener;
import app.email.fragment.EmailSelectionListener;
import app.email.fragment.EmptyProgressListener;
import app.email.fragment.FragmentRefreshTask;
import app.email.fragment.ItemActionListener;
import app.email.fragment.ListScrollListener;
import app.email.fragment.LoadEmailByIdTask;
import app.email.fragment.LoadEmailByUidTask;
import app.email.fragment.MailItemStateListener;
import app.email.fragment.MarkAllReadTask;
import app.email.fragment.MarkSeenTask;
import app.email.fragment.MoveEmailTask;
import app.email.core.fragment.MoveMailTask;
import app.email.fragment.NewMailTask;
import app.email.fragment.RefreshListener;
import app.email.fragment.SwipeListenerAdapter;
import app.email.fragment.SwipeMenuActionListener;
import app.mail.login.RecipientCache;
import app.email.popup.DeleteConfirmDialog;
import app.email.core.service.MailService;
import app.email.core.ui.refresh.listview.listener.XListViewListener;
import app.email.core.ui.refresh.menu.model.EmailItem;
import app.email.core.ui.refresh.swipe.menu.SwipeMenuItem;

import com.elnoren.email.R;
import com.elnoren.email.activity.ChooseFolderActivity;
import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;
import com.elnoren.email.enums.SwipeMenuType;
import com.elnoren.email.pulltorefrsh.library.PullToRefreshSwipeMenuListView;
import com.elnoren.email.service.MailParser;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own loader callback and list listener. It must be attached to EmailPullHomeActivity,
 * because most setup goes through getHostActivity().
 */
public class EmailPullFragment extends DialogHostFragment implements XListViewListener,
        LoaderManager.LoaderCallbacks {

    /**
     * Rows shown by the adapter; every handler, task and broadcast update works on this list, and
     * refreshFolderData may replace it with the list the DAO returns. pageEmails, just below,
     * holds the latest database page read by MailPageTask.
     */
    public List<Email> emails = new ArrayList<Email>();
    //--增加分页--//
    public List<Email> pageEmails = new ArrayList<Email>();
    public static final String ARG_TYPE = "type";
    /**
     * The one loader id used by both restartMailLoader and onLoadFinished, so each restart
     * replaces the previous load.
     */
    public static final int LOADER_ID = 4369;
    public static final String LOG_TAG = "EmailPullFragment.class";
    public String folderName;
    public TextView emptyTipView;
    /**
     * Busy flag: false from the moment onRefresh or onLoadMore starts work until MSG_LOAD_LIST
     * with no parsed mails, MSG_LOAD_FAILED or finishRefresh sets it back; a second request while
     * it is false is dropped.
     */
    public boolean listReady = true;
    public boolean footerVisible = true;
    public PullToRefreshSwipeMenuListView listView;
    public ImageView toTopButton;
    public ProgressDialog progressDialog;
    /**
     * Page counter: MailPageTask sets it to emails.size() / PAGE_SIZE, and RefreshMailsRunnable
     * pre-increments it before querying.
     */
    public int pageIndex;
    /**
     * Row index of the last swipe or folder action; ActionHandler and onActivityResult read it to
     * know which row a result belongs to.
     */
    public int selectedPosition;
    public MainHandler messageHandler = null;
    public ActionHandler actionHandler = null;
    public MailDao emailDao;
    /**
     * Rows from the last database reload or MSG_PAGE_LOADED; MailParseRunnable scans it for
     * envelope-only mails to complete.
     */
    public List<Email> pendingEmails = new ArrayList<Email>();
    /**
     * Chooses what MailListLoader does: REFRESH looks for newer uids or the tail of the uid array,
     * LOADMORE takes the next slice below those already shown.
     */
    public OPERATION loadOperation = OPERATION.REFRESH;
    public BroadcastReceiver refreshReceiver = new EmailActionReceiver(EmailPullFragment.this);
    public EmailListAdapter2 mailAdapter;
    public MailService mailStore;
    public AdapterView.OnItemClickListener itemClickListener = new EmailItemClickListener(EmailPullFragment.this);
    /**
     * Whether another page may exist; set from page-size arithmetic in getOlderUids and
     * loadNextPage, and forced false for the starred and unread views. It decides whether the list
     * footer is attached.
     */
    public boolean hasMorePages = true;
    public Activity activity;
    /**
     * True while autoLoadMore started the load, so the no-more-mail toast is not shown for a load
     * the user did not ask for.
     */
    public boolean pendingLoadMore;
    /**
     * Uids from the mail store for this folder after failed-queue filtering, set by
     * MailListLoader; loadNextPage and collectUidsAfter index into it.
     */
    public long[] msgUids;
    public DeleteConfirmDialog deleteDialog;

    /**
     * Exposes hasMorePages to code outside this class.
     */
    public boolean canLoadMore() {
        return hasMorePages;
    }

    public PreferenceStore spConfig;

    /**
     * Checked between mails by MailParseRunnable so body fetching can stop early; refreshDisabled
     * below makes refreshMessageRow ignore row updates.
     */
    public boolean parseCancelled;
    //是否禁止Adpater刷新
    public boolean refreshDisabled;

    /**
     * Shows the loading dialog and runs MarkAllReadTask; an empty list does nothing, and
     * ActionHandler closes the dialog when any result arrives.
     */
    public void reloadInBackground() {
        if (!CollectionUtils.isEmpty(emails)) {
            showResDialog(R.string.xlistview_header_hint_loading);
            BackgroundExecutor.executeBackground(new MarkAllReadTask(EmailPullFragment.this));
        }
    }

    /**
     * The refresh receiver is registered here and unregistered in onDestroy, so broadcasts keep
     * reaching the list while only the view is destroyed and recreated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerRefreshReceiver();
    }

    /**
     * Result of ChooseFolderActivity, started by chooseFolder with request code 0; only resultCode
     * 1 triggers a move.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                //--做移动邮件回调处理--//
                if (resultCode == 1) {
                    // Starred rows come from inbox records, so the move uses the inbox as its
                    // source; this reassigns the fragment's folderName, which later loads then
                    // use.
                    if (folderName
                            .equals(spConfig.getString("sp_star_folder_name"))) {
                        folderName = spConfig
                                .getString("sp_inbox_folder_name");
                    }
                    // Skips the move if the stored row index no longer exists because the list
                    // changed while the chooser was open.
                    if (selectedPosition >= 0
                            && selectedPosition <= emails.size() - 1) {
                        moveMailToFolder(
                                folderName,
                                emails.get(selectedPosition),
                                data.getStringExtra("folderInfo"), actionHandler);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an EmailPullHomeActivity host is kept; with any other host, activity stays null and
        // every getHostActivity() caller gets null.
        if (activity instanceof EmailPullHomeActivity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The preferences hold the names of the special folders (inbox, starred, unread, draft,
        // sent) that folderName is compared against throughout.
        if (null == spConfig) {
            spConfig = new PreferenceStore(getHostActivity(), "spConfigInfo");
        }
        if (null != args) {
            folderName = args.getString(ARG_TYPE);
        }
    }

    /**
     * Called by restartLoader; each call builds a fresh MailListLoader, because onLoadFinished
     * destroys the old one.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new MailListLoader(getHostActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, then calls setupList, which already fills the list from the database
        // and starts the first load.
        View fragView = LayoutInflater.from(getHostActivity()).inflate(R.layout.fragment_email_base, null);
        initView(fragView);
        setupList();
        return fragView;
    }

    @Override
    public void onDestroy() {
        // The receiver and dialog are released before super so neither outlives the fragment;
        // unregistering uses the same host activity as registration.
        unregisterRefreshReceiver();
        dismissDialog();
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the support Fragment's private mChildFragmentManager by reflection. If that
        // private field is missing from the bundled library, the RuntimeException thrown here
        // crashes view teardown.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * All results travel through the handlers, so the null data is ignored; destroying the loader
     * lets the next restartMailLoader start a new load.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A refresh while another load runs is refused and only closes the pull indicators.
        if (!listReady) {
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }

        // Removing and then adding keeps exactly one footer, whether or not one was already
        // attached.
        if (hasMorePages) {
            listView.removeFooterView(listView.getmFooterView());
            listView.addFooterView(listView.getmFooterView());
        }

        // Marks the list busy before restarting the loader, so a second pull or load-more is
        // dropped until the flow ends.
        loadOperation = OPERATION.REFRESH;
        listReady = false;
        restartMailLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadMore() {
        // Load-more needs existing rows, because MailPageTask and loadNextPage compute their
        // offsets from emails.size().
        if (emails == null || emails.size() == 0) {
            return;
        }

        if (!listReady) {
            return;
        }

        listReady = false;
        loadOperation = OPERATION.LOADMORE;

        // Reads the next page from the database first; only when that page is empty does
        // MailPageTask fall back to the loader in LOADMORE mode.
        new MailPageTask(this)
                .execute();

    }

    public boolean isMailListEmpty() {
        return CollectionUtils.isEmpty(emails);
    }

    public int getFirstVisibleIndex() {
        return listView.getFirstVisiblePosition();
    }

    public Activity getHostActivity() {
        return activity;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * These static accessors expose private state and methods to code outside this class.
     */
    public static List<Email> getEmails(EmailPullFragment fragment) {
        return fragment.emails;
    }

    public static ImageView getToTopButton(EmailPullFragment fragment) {
        return fragment.toTopButton;
    }

    public static MailService getMailStore(EmailPullFragment fragment) {
        return fragment.mailStore;
    }

    public static String getFolderName(EmailPullFragment fragment) {
        return fragment.folderName;
    }

    public static Handler getMessageHandler(EmailPullFragment fragment) {
        return fragment.messageHandler;
    }

    public static MailDao getEmailDao(EmailPullFragment fragment) {
        return fragment.emailDao;
    }

    public static void showErrorMessage(EmailPullFragment fragment, String error) {
        fragment.sendErrorMessage(error);
    }

    public static void sendPageMessageFor(EmailPullFragment fragment) {
        fragment.sendPageMessage();
    }

    /** The delete button of a row's swipe menu: asks before deleting the mail. */
    public static void startPageTaskFor(EmailPullFragment fragment, int position) {
        fragment.showDeleteConfirm(position);
    }

    public static FailedQueueInfo createFailedInfoFor(EmailPullFragment fragment, Email email, int optType) {
        return fragment.createFailedInfo(email, optType);
    }

    public static void handleSingleRefreshFor(EmailPullFragment fragment, Intent intent) {
        fragment.handleSingleRefresh(intent);
    }

    public static void handleBatchRefreshFor(EmailPullFragment fragment, Intent intent) {
        fragment.handleBatchRefresh(intent);
    }

    public static void markRepliedFor(EmailPullFragment fragment, int messageNum) {
        fragment.markRepliedByNumber("action_reply_refresh_list", messageNum);
    }

    /**
     * The folder name travels in the arguments under ARG_TYPE and is read back in onCreate.
     */
    public static EmailPullFragment newInstance(String type) {
        EmailPullFragment f = new EmailPullFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        f.setArguments(args);
        return f;
    }

    /**
     * restartLoader, unlike initLoader, discards any existing loader with this id, so
     * loadInBackground always runs again.
     */
    private void restartMailLoader() {
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    /**
     * Background code reports failure this way: the text rides as obj on MSG_LOAD_FAILED, and
     * MainHandler releases the busy flag and stops the indicators on the main thread.
     */
    private void sendErrorMessage(String error) {
        Message message = messageHandler.obtainMessage(AppConstants.MSG_LOAD_FAILED);
        message.obj = error;
        message.sendToTarget();
    }

    /**
     * Finds the first row whose message id equals the fetched one and reloads it only if it is on
     * screen; an unknown id leaves index at -1, which fails the visible-range test.
     */
    private void refreshMessageRow(String refreshMessageId) {
        if (refreshDisabled) {
            return;
        }

        if (CollectionUtils.isEmpty(emails)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < emails.size(); i++) {
            if (emails.get(i).getMessageId().equals(refreshMessageId)) {
                index = i;
                break;
            }
        }

        if (mailAdapter != null) {
            try {
                if (index >= listView.getFirstVisiblePosition()
                        && index <= listView.getLastVisiblePosition()) {
                    refreshMessageAt(index, refreshMessageId);
                }
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Starred and unread views list inbox records, so the action targets the inbox, and folderName
     * itself is reassigned. The row is then handed to DeleteEmailTask, whose result arrives on
     * actionHandler.
     */
    public void openMailAt(int position) {
        selectedPosition = position;
        if (folderName.equals(spConfig
                .getString("sp_star_folder_name"))) {
            folderName = spConfig
                    .getString("sp_inbox_folder_name");
        } else if (folderName.equals(spConfig.getString("sp_no_read_folder_name"))) {
            folderName = spConfig
                    .getString("sp_inbox_folder_name");
        }
        applyMailAction(folderName,
                emails.get(position), actionHandler);
    }

    /**
     * selectedPosition is stored so onActivityResult can find the row after the chooser returns;
     * the current folder is passed as emailType.
     */
    public void chooseFolder(int position) {
        selectedPosition = position;
        Intent intent = new Intent(
                getHostActivity(), ChooseFolderActivity.class);
        intent.putExtra("emailType", folderName);
        intent.putExtra("Position", position);
        startActivityForResult(intent, 0);
    }

    /**
     * Uses the same folder mapping as openMailAt, then runs MarkSeenTask, which reports on
     * actionHandler.
     */
    public void updateMailStatusAt(int position) {
        selectedPosition = position;
        if (folderName.equals(spConfig
                .getString("sp_star_folder_name"))) {
            folderName = spConfig
                    .getString("sp_inbox_folder_name");
        } else if (folderName.equals(spConfig.getString("sp_no_read_folder_name"))) {
            folderName = spConfig
                    .getString("sp_inbox_folder_name");
        }
        Email emial = emails
                .get(position);
        updateMailStatus(emial, folderName, actionHandler);
    }

    /**
     * Uses the same folder mapping, then runs MoveMailTask with the resulting folder; the result
     * arrives on actionHandler.
     */
    public void moveMailAt(int position) {
        selectedPosition = position;
        if (folderName.equals(spConfig
                .getString("sp_star_folder_name"))) {
            folderName = spConfig
                    .getString("sp_inbox_folder_name");
        } else if (folderName.equals(spConfig.getString("sp_no_read_folder_name"))) {
            folderName = spConfig
                    .getString("sp_inbox_folder_name");
        }

        moveMailInBackground(
                emails.get(position),
                folderName, actionHandler);
    }

    public void setParseCancelled(boolean cancelled) {
        parseCancelled = cancelled;
    }

    /**
     * Fetches full content for rows that only have an envelope. It holds the fragment weakly and
     * stops if the fragment is gone, if the list is busy, or when parseCancelled is set.
     */
    private static class MailParseRunnable implements Runnable {
        public WeakReference<EmailPullFragment> fragmentRef;

        public MailParseRunnable(EmailPullFragment fragment) {
            fragmentRef = new WeakReference<EmailPullFragment>(fragment);
        }

        @Override
        public void run() {
            EmailPullFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Works on a snapshot of envelope-only entries, because RefreshMailsRunnable and
            // MSG_PAGE_LOADED can replace pendingEmails while this runs.
            List<Email> parsableMails = new ArrayList<Email>();

            if (!CollectionUtils.isEmpty(fragment.pendingEmails)) {
                for (Email mail : fragment.pendingEmails) {
                    if (mail != null && mail.isEnvelope()) {
                        parsableMails.add(mail);
                    }
                }
            }

            if (parsableMails.size() == 0) {
                return;
            }

            // A refresh already in progress will start its own parse from finishRefresh, so this
            // pass gives way.
            if (!fragment.listReady) {
                return;
            }

            for (Email mail : parsableMails) {

                try {
                    if (fragment.parseCancelled) {
                        return;
                    }

                    // Each mail is fetched and saved by uid, and its message id is posted as
                    // MSG_REFRESH_MESSAGE so ActionHandler redraws that row. Long.valueOf throws
                    // on a non-numeric uid; like any failure here it is logged and reported, and
                    // the loop moves on to the next mail.
                    MailParser parser = fragment.mailStore.fetchMailDetail(fragment.folderName,
                            Long.valueOf(mail.getMsgUID()));

                    fragment.emailDao.saveMailByUid(parser, fragment.folderName, Long.valueOf(mail.getMsgUID()));
                    Message msg = fragment.actionHandler.obtainMessage(AppConstants.MSG_REFRESH_MESSAGE);
                    msg.obj = parser.getMessageID();
                    msg.sendToTarget();

                } catch (Exception ex) {
                    AppLogger.error("receive_msg", "parse Email and getMailDetail== " + Log.getStackTraceString(ex));
                    fragment.sendErrorMessage(ex.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Converts dp to pixels for the screen density and truncates: 70 dp at density 1.5 gives 105
     * px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Applies one broadcast action to every row whose uid matches case-insensitively; rows with an
     * empty uid are skipped. An unknown action string changes nothing, but the adapter is still
     * refreshed.
     */
    private void updateMailByAction(String refreshType, String msgUid) {
        if (CollectionUtils.isEmpty(emails)) {
            return;
        }

        for (int i = 0; i < emails.size(); i++) {
            Email email = emails.get(i);
            if (!TextUtils.isEmpty(email.getMsgUID()) && email.getMsgUID().equalsIgnoreCase(msgUid)) {

                if (refreshType.equals("action_refrsh_marked")) {
                    emails.get(i).setStar(true);
                } else if (refreshType
                        .equals("action_refrsh_unmarked")) {
                    emails.get(i).setStar(false);
                } else if (refreshType
                        .equals("action_refrsh_deleted")) {
                    // After a removal the next row slides into index i, so i-- makes the loop
                    // check that row too.
                    emails.remove(i);
                    i--;
                } else if (refreshType.equals("action_refrsh_read")) {
                    emails.get(i).setSeen(true);
                    RecipientCache.getInstance().reset();
                } else if (refreshType.equals("action_reply_refresh_list")) {
                    emails.get(i).setReplysign(true);
                } else if (refreshType.equals("action_update_single_email")) {
                    // Reloads only this row in the background instead of rebuilding the list.
                    updateMessageAt(i, msgUid);
                }
            }
        }

        mailAdapter.setData(emails);
        mailAdapter.notifyDataSetChanged();

        // A deletion may leave less than a page on screen, so autoLoadMore tops the list up.
        if (refreshType.equals("action_refrsh_deleted")) {
            autoLoadMore();
        }
    }

    /**
     * Like updateMailByAction, but it matches by message number, and only the reply action has any
     * effect.
     */
    private void markRepliedByNumber(String refreshType, int messageNum) {
        if (CollectionUtils.isEmpty(emails)) {
            return;
        }

        for (int i = 0; i < emails.size(); i++) {
            if (emails.get(i).getMessageNum() == messageNum && refreshType.equals("action_reply_refresh_list")) {
                emails.get(i).setReplysign(true);
            }
        }

        mailAdapter.setData(emails);
        mailAdapter.notifyDataSetChanged();
    }

    /**
     * A broadcast without both a type and a uid is ignored.
     */
    private void handleSingleRefresh(Intent intent) {
        String refreshType = intent.getStringExtra("refreshType");
        String messageUid = intent.getStringExtra("messageUid");
        if (!StringUtils.isEmpty(refreshType) && !TextUtils.isEmpty(messageUid)) {
            updateMailByAction(refreshType, messageUid);
        }
    }

    /**
     * Only the marked, deleted and read batch types are forwarded; other values are ignored.
     */
    private void handleBatchRefresh(Intent intent) {
        String refreshType = intent.getStringExtra("refreshTypeBatchCall");
        ArrayList<String> messageUids = intent.getStringArrayListExtra("messageUidList");
        if (!StringUtils.isEmpty(refreshType) && !CollectionUtils.isEmpty(messageUids)) {
            if (refreshType.equals("action_batch_marked")) {
                applyBatchAction("action_batch_marked", messageUids);
            } else if (refreshType.equals("action_batch_deleted")) {
                applyBatchAction("action_batch_deleted", messageUids);
            } else if (refreshType.equals("action_batch_read")) {
                applyBatchAction("action_batch_read", messageUids);
            }
        }
    }

    /**
     * Nested scan: for each uid the whole list is searched. Marking and reading touch every match;
     * deleting removes the first match and breaks, because indexes after j have shifted.
     */
    private void applyBatchAction(String batchType, ArrayList<String> messageUids) {
        if (!CollectionUtils.isEmpty(emails) && !CollectionUtils.isEmpty(messageUids)) {
            for (int i = 0; i < messageUids.size(); i++) {
                for (int j = 0; j < emails.size(); j++) {
                    if (emails.get(j).getMsgUID().equalsIgnoreCase(messageUids.get(i))) {
                        if (batchType.equals("action_batch_marked")) {
                            emails.get(j).setStar(true);
                        } else {
                            if (batchType.equals("action_batch_deleted")) {
                                emails.remove(j);
                                break;
                            }
                            if (batchType.equals("action_batch_read")) {
                                emails.get(j).setSeen(true);
                                // Batch read state is also written to the database, unlike the
                                // single read action in updateMailByAction.
                                emailDao.setMailFlag(emails.get(j), 1);
                            }
                        }
                    }
                }
            }
            mailAdapter.setData(emails);
            mailAdapter.notifyDataSetChanged();
            // Read changes reset the shared RecipientCache, and deletions try to refill the page,
            // as in the single-item path.
            if (batchType.equals("action_batch_read")) {
                RecipientCache.getInstance().reset();
            } else if (batchType.equals("action_batch_deleted")) {
                autoLoadMore();
            }
        }
    }

    /**
     * The position goes to DeleteConfirmClickListener, and the dialog is kept in deleteDialog.
     */
    private void showDeleteConfirm(int position) {
        deleteDialog = (DeleteConfirmDialog) DialogUtils.showDialog(getHostActivity(),
                new DeleteConfirmClickListener(this, position));
    }

    /**
     * Builds a failed-queue record for a mail with zero tries and the current time; the attachment
     * flag is stored as 1 or 0.
     */
    private FailedQueueInfo createFailedInfo(Email email, int optType) {
        FailedQueueInfo info = new FailedQueueInfo();
        info.setFailTime(System.currentTimeMillis());
        info.setOptCount(0);
        info.setMsgId(email.getMessageId());
        info.setMsgUid(email.getMsgUID());
        info.setIsHasAttach(email.isHasAttachment() ? 1 : 0);
        info.setOptType(optType);
        return info;
    }

    /**
     * Registers on the host activity for the detail, batch, all-unread, reply, draft and
     * cross-folder refresh actions, all delivered to the one EmailActionReceiver.
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_detail_refrsh_list"); // 添加多个
        filter.addAction("action_batch_refrsh_list"); // 添加多个
        filter.addAction("action_all_no_read"); // 添加多个
        filter.addAction("action_reply_refresh_list"); // 回复邮件后，刷新邮件列表数据
        filter.addAction("action_refresh_draft_list");
        filter.addAction("com.elnoren.email.refresh.fragment"); // 其他文件夹移动邮件后刷新
        getHostActivity().registerReceiver(refreshReceiver, filter);
    }

    /**
     * Pairs with registerRefreshReceiver; unregistering a receiver that is not registered throws
     * IllegalArgumentException, so this must run once per registration.
     */
    private void unregisterRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_detail_refrsh_list"); // 添加多个
        filter.addAction("action_batch_refrsh_list"); // 添加多个
        filter.addAction("action_all_no_read");
        filter.addAction("action_reply_refresh_list"); // 回复邮件后，刷新邮件列表数据
        filter.addAction("action_refresh_draft_list");
        filter.addAction("com.elnoren.email.refresh.fragment");
        getHostActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * Binds the views and creates the DAO and MailService; it must run before setupList, which
     * uses listView, emailDao and mailStore.
     */
    private void initView(View fragView) {
        listView = (PullToRefreshSwipeMenuListView) fragView
                .findViewById(R.id.box_data_lv);
        emptyTipView = (TextView) fragView.findViewById(R.id.noDataTip_tv);
        listView.setEmptyView(emptyTipView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        emailDao = new MailDao(getHostActivity());
        toTopButton = (ImageView) fragView
                .findViewById(R.id.to_top_imageview);
        mailStore = MailService.getInstance(getHostActivity());
        toTopButton
                .setOnClickListener(new BackToTopClickListener(this));
    }

    /**
     * The handlers are created before refreshFolderData, because the loader and tasks it starts
     * post to them. The footer starts detached and is added only when more pages exist.
     */
    private void setupList() {
        actionHandler = new ActionHandler(this);
        messageHandler = new MainHandler(this);
        mailAdapter = new EmailListAdapter2(
                getHostActivity(), emails, folderName);
        listView.removeFooterView(listView.getmFooterView());
        listView.setAdapter(mailAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // The default swipe menu is installed first. Draft and sent folders then replace the menu
        // creator and click listener, and the sent folder also replaces the swipe listener, so
        // drafts keep the default one.
        setupSwipeMenu();

        // 判断是否是草稿箱
        if (folderName.equals(spConfig
                .getString("sp_draft_folder_name"))) {
            setupDraftSwipeMenu();
        } else if (folderName.equalsIgnoreCase(spConfig.getString("sp_sent_folder_name"))) {
            setupSentSwipeMenu();
        }
        refreshFolderData();
        listView.setOnScrollListener(new ListScrollListener(this));

    }

    /**
     * Fills the list from the database, sets the footer and dialog, and starts the loader. Starred
     * and unread are views over inbox records, so pulling and paging are turned off for them.
     */
    private void refreshFolderData() {
        try {
            // 判断是否切换至加星文件夹;因为该文件夹没有提前存储，所以需要去主文件下筛选。
            if (folderName
                    .equals(spConfig.getString("sp_star_folder_name"))) {

                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                hasMorePages = false;
                listView.removeFooterView(listView.getmFooterView());
                emails = emailDao.queryStarredMails(spConfig.getString("sp_inbox_folder_name"));
            } else if (folderName.equals(spConfig
                    .getString("sp_no_read_folder_name"))) {
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                hasMorePages = false;
                listView.removeFooterView(listView.getmFooterView());

                emails = emailDao.queryMailsByFolder(spConfig.getString("sp_inbox_folder_name"));

            } else {
                // 1.收件箱端从数据库查询数据显示
                emails = emailDao.listFilteredMails(folderName, 0, false);
            }
        } catch (Exception e1) {
            AppLogger.error(LOG_TAG, Log.getStackTraceString(e1));
        }

        // The footer follows hasMorePages, which for ordinary folders still holds its default true
        // at this point.
        if (!CollectionUtils.isEmpty(emails)) {
            mailAdapter.setData(this.emails);
            mailAdapter.notifyDataSetChanged();
            if (hasMorePages) {
                listView.removeFooterView(listView.getmFooterView());
                listView.addFooterView(listView.getmFooterView());
            } else {
                listView.removeFooterView(listView.getmFooterView());
            }
        } else {
            //--没有数据,显示progressDialog--//
            if (folderName.equals(AppConstants.FOLDER_ALL) || folderName.equals(spConfig.getString("sp_inbox_folder_name"))) {
                // With an empty list, the loading dialog shows for every folder except FOLDER_ALL;
                // the inbox gets it through this inner test.
                if (folderName.equals(spConfig.getString("sp_inbox_folder_name"))) {
                    showResDialog(R.string.xlistview_header_hint_loading);
                }
            } else {
                showResDialog(R.string.xlistview_header_hint_loading);
            }
        }


        // Every folder except starred goes on to the loader, including the unread view; with
        // REFRESH the loader looks for new uids.
        if (!folderName.equals(spConfig.getString("sp_star_folder_name"))) {
            restartMailLoader();

        }
    }

    /**
     * Default menu: MailItemStateListener builds the items, SwipeMenuActionListener handles taps
     * and SwipeListenerAdapter handles swipe events.
     */
    private void setupSwipeMenu() {
        MailItemStateListener mailItemStateListener = new MailItemStateListener(EmailPullFragment.this);
        listView.setMenuCreator(mailItemStateListener);
        listView.setOnMenuItemClickListener(new SwipeMenuActionListener(EmailPullFragment.this));
        listView.setOnSwipeListener(new SwipeListenerAdapter(EmailPullFragment.this));
    }

    private void setupDraftSwipeMenu() {
        RefreshListener refreshListener = new RefreshListener(EmailPullFragment.this);
        listView.setMenuCreator(refreshListener);
        listView.setOnMenuItemClickListener(new ItemActionListener(EmailPullFragment.this));
    }

    private void setupSentSwipeMenu() {
        EmailOperationListener emailOperationListener = new EmailOperationListener(EmailPullFragment.this);
        listView.setMenuCreator(emailOperationListener);
        listView.setOnMenuItemClickListener(new EmailSelectionListener(EmailPullFragment.this));
        listView.setOnSwipeListener(new EmptyProgressListener(EmailPullFragment.this));
    }

    /**
     * Runs the refresh or load-more pipeline off the main thread and always returns null; results
     * and errors travel through messageHandler. The weak reference keeps a slow network call from
     * holding the fragment in memory.
     */
    private static class MailListLoader extends AsyncTaskLoader {

        public WeakReference<EmailPullFragment> fragmentRef;

        public MailListLoader(Context context, EmailPullFragment fragmentRef) {
            super(context);
            this.fragmentRef = new WeakReference<EmailPullFragment>(fragmentRef);
        }

        @Override
        public Object loadInBackground() {
            EmailPullFragment fragment = fragmentRef.get();
            // A finishing host skips the network work entirely.
            if (fragment.getHostActivity().isFinishing()) {
                return null;
            }

            // Order matters: msgUids must be filtered before deleteMailsFromDb and loadLocalData
            // read it. Any exception ends the pass and becomes MSG_LOAD_FAILED.
            try {
                fragment.msgUids = fragment.filterUidsByFailedQueue();
                fragment.deleteMailsFromDb();
                fragment.loadLocalData();
            } catch (Exception ex) {
                AppLogger.error(LOG_TAG, Log.getStackTraceString(ex));
                fragment.sendErrorMessage(ex.getLocalizedMessage());
            }
            return null;
        }

        /**
         * Calling forceLoad on start makes each restartLoader run loadInBackground, since no
         * result is ever cached.
         */
        @Override
        public void onStartLoading() {
            super.onStartLoading();
            forceLoad();
        }

        @Override
        public void onStopLoading() {
            super.onStopLoading();
            cancelLoad();
        }
    }

    /**
     * Hands the filtered uids to emailDao.hasMail as a quoted, comma-separated list together with
     * the folder name; the return value is not used.
     */
    private void deleteMailsFromDb() throws Exception {
        if (msgUids == null || msgUids.length <= 0) {
            return;
        }

        // 拼接成 'uid1','uid2' 的形式
        StringBuilder builder = new StringBuilder();
        for (long uid : msgUids) {
            builder.append("'");
            builder.append(uid);
            builder.append("'");
            builder.append(",");
        }
        // Drops the trailing comma: uids 7 and 9 build '7','9', and end as '7','9'.
        String uids = builder.toString().substring(0, builder.toString().lastIndexOf(","));
        emailDao.hasMail(uids, folderName);
    }


    /**
     * Returns this folder's uids from mailStore, minus those the failed queue records as deleted
     * or as moved to a different folder (optParam2, compared case-insensitively). Example: uids
     * 10, 11 and 12 with a failed DELETE for 11 give {10, 12}.
     */
    private long[] filterUidsByFailedQueue() throws Exception {
        // 1.查询该文件夹下的所有邮件uid
        List<Long> unreadUid = mailStore.fetchUids(folderName);
        FailQueueDao failQueueDao = new FailQueueDao(
                getActivity());
        // 2.查询出所有的失败的队列
        List<FailedQueueInfo> failedQueueInfos = failQueueDao
                .queryAllFailed();
        // 3.从uid列表中移除失败队列中已删除或已移出本文件夹的邮件
        if (!CollectionUtils.isEmpty(failedQueueInfos) && !CollectionUtils.isEmpty(unreadUid)) {
            for (FailedQueueInfo failedQueueInfo : failedQueueInfos) {
                // Walking backwards keeps the indexes of unvisited entries valid after a removal.
                // Each failed entry removes at most one uid, and a matching entry of any other
                // type removes nothing.
                for (int i = unreadUid.size() - 1; i >= 0; i--) {
                    if (String.valueOf(unreadUid.get(i)).equalsIgnoreCase(
                            failedQueueInfo.getMsgUid())) {
                        if (failedQueueInfo.getOptType() == FailedOptionType.DELETE
                                .getType()) {
                            unreadUid.remove(i);
                            break;
                        } else if (failedQueueInfo.getOptType() == FailedOptionType.MOVE
                                .getType()
                                && !failedQueueInfo.getOptParam2()
                                .equalsIgnoreCase(folderName)) {
                            unreadUid.remove(i);
                            break;
                        }
                    }
                }
            }
        }

        // Unboxes to a primitive array in the order fetchUids returned.
        long[] ret = new long[unreadUid.size()];
        for (int i = 0; i < unreadUid.size(); i++) {
            ret[i] = unreadUid.get(i);
        }

        return ret;
    }

    /**
     * LOADMORE goes straight to the next slice. REFRESH first takes uids above the last synced
     * one; getNewerUids returns null for an empty list, which skips to up to a page from the end
     * of msgUids that the DAO check does not drop. If that is empty too, it reports no data, which
     * releases the busy flag.
     */
    private void loadLocalData() {
        if (loadOperation == OPERATION.LOADMORE) {
            loadNextPage();
            return;
        }

        // 获取更新的新邮件
        long[] newUids = getNewerUids(msgUids);
        if (newUids != null && newUids.length > 0) {
            loadPageByUids(newUids);
        } else {
            // 没有新邮件时取较旧的一页
            long[] oldUids = getOlderUids(msgUids);
            if (oldUids != null && oldUids.length > 0) {
                loadPageByUids(oldUids);
            } else {
                sendNoDataMessage();
            }
        }
    }

    /**
     * Takes up to PAGE_SIZE uids just below the part of msgUids already shown, highest index
     * first. lastIndex is the count of uids not covered by emails, plus pageEmails. Example: 100
     * uids, 20 rows, empty pageEmails and a PAGE_SIZE of 20 give lastIndex 80 and indexes 79 down
     * to 60.
     */
    private void loadNextPage() {
        int lastIndex = msgUids.length - emails.size() + pageEmails.size();
        // Clamped at 0 so the last short page starts at the first uid: 15 remaining with a
        // PAGE_SIZE of 20 yields indexes 14 down to 0.
        int PreviousIndex = lastIndex - AppConstants.PAGE_SIZE > 0 ? lastIndex - AppConstants.PAGE_SIZE : 0;

        ArrayList<Long> newUids1 = new ArrayList<Long>();

        for (int i = lastIndex - 1; i >= PreviousIndex; i--) {
            newUids1.add(msgUids[i]);
        }
        AppLogger.info(LOG_TAG, "maiTAg== " + lastIndex);
        long[] newUids = new long[newUids1.size()];

        for (int i = 0; i < newUids1.size(); i++) {
            newUids[i] = newUids1.get(i);
        }

        // Paging continues only when a whole multiple of PAGE_SIZE came back; a short or empty
        // slice ends it, which MainHandler's empty MSG_LOAD_LIST branch checks before showing the
        // no-more-mail toast.
        hasMorePages = newUids.length > 0 && newUids.length % AppConstants.PAGE_SIZE == 0;
        loadPageByUids(newUids);

    }

    /**
     * Runs after finishRefresh has set listReady, because MailParseRunnable gives up while the
     * list is busy.
     */
    private void parseNewMails() {
        BackgroundExecutor.execute(new MailParseRunnable(this));
    }

    private void sendNoDataMessage() {
        messageHandler.obtainMessage(AppConstants.MSG_LOAD_FAILED).sendToTarget();
    }

    /**
     * arg1 = 1 tells MainHandler to append rather than replace; the pageEmails list object itself
     * is sent as obj.
     */
    private void sendPageMessage() {
        Message message = messageHandler.obtainMessage(AppConstants.MSG_PAGE_LOADED);
        message.arg1 = 1;
        message.obj = pageEmails;
        message.sendToTarget();
    }

    /**
     * Re-reads the folder from the database after parsed mails are saved, replaces the shown rows,
     * then posts MSG_FLOW_DONE so finishRefresh runs on the main thread.
     */
    private static class RefreshMailsRunnable implements Runnable {

        public WeakReference<EmailPullFragment> fragmentRef;

        public RefreshMailsRunnable(EmailPullFragment fragmentRef) {
            this.fragmentRef = new WeakReference<EmailPullFragment>(fragmentRef);
        }

        @Override
        public void run() {
            EmailPullFragment fragment = fragmentRef.get();

            try {
                // clear() empties whatever list pendingEmails points to before the reference is
                // replaced; after MSG_PAGE_LOADED that is the pageEmails list itself.
                fragment.pendingEmails.clear();
                // pageIndex is pre-incremented, so while it is still 0 this queries page 1,
                // whereas refreshFolderData read page 0.
                fragment.pendingEmails = fragment.emailDao.listFilteredMails(fragment.folderName, ++fragment.pageIndex, true);
                fragment.emails.clear();
                if (!CollectionUtils.isEmpty(fragment.pendingEmails)) {
                    fragment.emails.addAll(fragment.pendingEmails);
                }

                fragment.messageHandler
                        .obtainMessage(
                                AppConstants.MSG_FLOW_DONE)
                        .sendToTarget();
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, Log.getStackTraceString(e));
                fragment.sendErrorMessage(e.getLocalizedMessage());
            }
        }
    }

    private void loadMailsInBackground() {
        BackgroundExecutor.execute(new RefreshMailsRunnable(this));
    }

    /**
     * Returns uids newer than the last one stored for this folder, or null when the list is empty.
     * If reading or parsing the stored uid throws, the first row's uid is used instead.
     */
    private long[] getNewerUids(long[] localUids) {
        long[] tempUids = null;
        List<Long> newUids = new ArrayList<Long>();
        try {

            // 判断本收件箱，收件箱中是否有邮件。
            if (!CollectionUtils.isEmpty(emails)) {
                String lastSyncedUid = emailDao.getLastUid(folderName);
                tempUids = collectUidsAfter(lastSyncedUid, localUids, newUids);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, Log.getStackTraceString(e));
            String lastUid = emails.get(0)
                    .getMsgUID();
            tempUids = collectUidsAfter(lastUid, localUids, newUids);
        }
        return tempUids;
    }

    /**
     * 如果lastUid为空，返回null。 收集msgUids中所有大于lastUid的值。
     */
    private long[] collectUidsAfter(String lastUid, long[] localUids,
                                    List<Long> newUids) {
        // Example: msgUids {101, 102, 105} with lastUid "102" give {105}. An empty lastUid gives
        // null, and a non-numeric one throws NumberFormatException.
        long[] tempUids = null;
        if (!TextUtils.isEmpty(lastUid)) {

            long lastUid1 = Long.parseLong(lastUid);

            if (localUids != null && localUids.length != 0) {
                for (long uid : msgUids) {
                    if (uid > lastUid1) {
                        newUids.add(uid);
                    }
                }
            }

            tempUids = new long[newUids.size()];

            // 将其它的更新邮件uid拷贝到新数组中
            for (int i = 0; i < newUids.size(); ++i) {

                tempUids[i] = newUids.get(i);
            }
        }

        return tempUids;
    }

    /**
     * Takes up to PAGE_SIZE uids from the end of the array, last first, then drops those for which
     * emailDao.markFolderRead returns true. hasMorePages is decided before that drop, and only a
     * full page keeps paging: 5 uids with a PAGE_SIZE of 20 take all 5 and end paging.
     */
    private long[] getOlderUids(long[] localUids) {
        List<Long> oldUIDs = new ArrayList<Long>();

        if (localUids != null && localUids.length != 0) {
            int end = localUids.length;
            // The i < end test always holds here, so the loop walks the whole array but adds
            // nothing once a page is full.
            for (int i = end - 1; i < end && i >= 0; i--) {
                if (oldUIDs.size() < AppConstants.PAGE_SIZE) {
                    oldUIDs.add(localUids[i]);
                }
            }
        }

        long[] oldLocalUids = new long[oldUIDs.size()];
        for (int i = 0; i < oldUIDs.size(); ++i) {
            oldLocalUids[i] = oldUIDs.get(i).longValue();
        }

        if (oldLocalUids.length > 0) {
            hasMorePages = oldLocalUids.length % AppConstants.PAGE_SIZE == 0;
            return removeLocalUids(oldUIDs);
        } else {
            hasMorePages = false;
            return oldLocalUids;
        }
    }

    /**
     * Removes entries in place through the iterator, which avoids ConcurrentModificationException;
     * each uid costs one DAO call.
     */
    private long[] removeLocalUids(List<Long> localUids) {
        if (!CollectionUtils.isEmpty(localUids)) {
            Iterator<Long> i = localUids.iterator();
            while (i.hasNext()) {
                Long item = i.next();
                if (emailDao.markFolderRead(String.valueOf(item), folderName)) {
                    i.remove();
                }
            }
        }

        long[] pageUids = new long[localUids.size()];
        for (int i = 0; i < localUids.size(); ++i) {
            pageUids[i] = localUids.get(i).longValue();
        }

        return pageUids;
    }

    /**
     * NewMailTask handles the uids in the background; loadNextPage can pass it an empty array.
     */
    private void loadPageByUids(long[] newUids) {
        BackgroundExecutor.execute(new NewMailTask(EmailPullFragment.this, newUids));
    }

    /**
     * Refills a short list after removals. With fewer than PAGE_SIZE rows and more pages left, it
     * flags the load as automatic and calls onLoadMore, which still refuses while the list is
     * busy. An empty list does nothing.
     */
    private void autoLoadMore() {
        // 自动加载更多
        if (!CollectionUtils.isEmpty(emails)) {
            if (emails.size() < AppConstants.PAGE_SIZE && hasMorePages) {
                pendingLoadMore = true;
                // 加载多封邮件
                onLoadMore();
            }
        }
    }

    /**
     * Row actions run on the background executor and report to the handler passed in; the row
     * methods above pass actionHandler.
     */
    public void updateMailStatus(Email email, String folderName,
                                 Handler handler) {

        BackgroundExecutor.executeBackground(new MarkSeenTask(this, email, handler, folderName));
    }

    public void moveMailInBackground(Email email, String folderName, Handler handler) {
        BackgroundExecutor.executeBackground(new MoveMailTask(this, email, handler, folderName));
    }

    /**
     * Both source and destination folders are given, unlike moveMailInBackground, which passes
     * MoveMailTask only the current folder.
     */
    public void moveMailToFolder(String sourceFolder, Email email,
                                 String destFoler, Handler handler) {
        BackgroundExecutor.executeBackground(new MoveEmailTask(this, email, handler, sourceFolder, destFoler));
    }

    /**
     * Runs DeleteEmailTask for the mail in the given folder.
     */
    public void applyMailAction(String folderName, Email email, Handler handler) {

        BackgroundExecutor.executeBackground(new DeleteEmailTask(this, folderName, email, handler));

    }

    /*
     * 部分更新，没必要全部更新，做成单个更新
     */
    private void updateMessageAt(int position, String msgUid) {
        BackgroundExecutor.execute(new LoadEmailByUidTask(this, msgUid, position));
    }

    /**
     * Saves parsed mails off the main thread; MSG_SAVE_DONE follows even when the save throws.
     */
    private void saveParsedMails(List<MailParser> unflaggedMailVos) {
        BackgroundExecutor.execute(new SaveParsedMailsRunnable(this, unflaggedMailVos));
    }

    private static class SaveParsedMailsRunnable implements Runnable {
        public WeakReference<EmailPullFragment> fragmentRef;
        public List<MailParser> unflaggedMailVos;

        public SaveParsedMailsRunnable(EmailPullFragment fragmentRef, List<MailParser> unflaggedMailVos) {
            this.fragmentRef = new WeakReference<EmailPullFragment>(fragmentRef);
            this.unflaggedMailVos = unflaggedMailVos;
        }

        @Override
        public void run() {
            EmailPullFragment fragment = fragmentRef.get();
            try {
                fragment.emailDao.updateParsedMails(unflaggedMailVos, fragment.folderName);
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, Log.getStackTraceString(e));
            }
            // Sent outside the try so the reload step still runs after a failed save, and the list
            // does not stay busy.
            fragment.messageHandler
                    .obtainMessage(
                            AppConstants.MSG_SAVE_DONE)
                    .sendToTarget();
        }
    }


    /**
     * Load-more step that reads the next database page at offset emails.size(); it writes
     * pageIndex and pageEmails on the fragment directly.
     */
    public static class MailPageTask extends
            BaseAsyncTask<List<Email>> {

        public WeakReference<EmailPullFragment> fragmentRef;

        public MailPageTask(EmailPullFragment fragmentRef) {
            this.fragmentRef = new WeakReference<EmailPullFragment>(fragmentRef);
        }

        @Override
        public List<Email> doInBackground(Void... params) {
            EmailPullFragment fragment = fragmentRef.get();
            if (fragment.getHostActivity().isFinishing()) {
                return null;
            }

            // 过滤下一页的uid并获取邮件列表信息
            List<Email> allEmails = null;
            // Integer division: 45 rows with a PAGE_SIZE of 20 give page 2.
            fragment.pageIndex = fragment.emails.size() / AppConstants.PAGE_SIZE;
            try {
                allEmails = fragment.emailDao.listMailsPage(fragment.folderName, fragment.emails.size());
                fragment.pageEmails.clear();
                if (!CollectionUtils.isEmpty(allEmails)) {
                    fragment.pageEmails.addAll(allEmails);
                }
                AppLogger.info(LOG_TAG, "pageListSize=== " + fragment.pageEmails.size());
            } catch (Exception ex) {
                AppLogger.error(LOG_TAG, Log.getStackTraceString(ex));
                // An empty error text still posts MSG_LOAD_FAILED, which releases the busy flag.
                fragment.sendErrorMessage("");
            }
            return allEmails;
        }

        @Override
        public void onPostExecute(List<Email> result) {
            EmailPullFragment fragment = fragmentRef.get();
            if (fragment.getHostActivity().isFinishing()) {
                return;
            }

            // A non-empty database page goes to FragmentRefreshTask 500 ms later on
            // messageHandler. An empty one restarts the loader, and because loadOperation is
            // LOADMORE, the loader runs loadNextPage on the mail-store uids.
            if (fragment.pageEmails.size() > 0) {
                fragment.footerVisible = true;
                fragment.messageHandler
                        .postDelayed(
                                new FragmentRefreshTask(
                                        this,
                                        fragment),
                                500);
            } else {
                fragment.footerVisible = false;
                fragment.restartMailLoader();
            }

        }

    }

    /**
     * Receives results of per-row tasks and MailParseRunnable on the main thread and updates the
     * row at selectedPosition; every message, known or not, ends by closing the dialog.
     */
    public static class ActionHandler extends Handler {

        public WeakReference<EmailPullFragment> fragmentRef;

        public ActionHandler(EmailPullFragment fragmentRef) {
            this.fragmentRef = new WeakReference<EmailPullFragment>(fragmentRef);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            EmailPullFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // A detail fetch finished for this message id, so only that row is redrawn.
            if (msg.what == AppConstants.MSG_REFRESH_MESSAGE) {
                String messageID = (String) msg.obj;
                fragment.refreshMessageRow(messageID);
            } else if (msg.what == AppConstants.MSG_DELETE_FAILED) {
                // A failed delete is stored in the failed queue and the row is still removed. If
                // the stored record has the DELETE type, filterUidsByFailedQueue keeps that uid
                // out of later loads.
                FailedQueueInfo info = (FailedQueueInfo) msg.obj;
                FailQueueDao failQueueDao = new FailQueueDao(fragment.getActivity());
                failQueueDao.updateFailed(info, fragment.folderName);

                // Only the upper bound is checked, so selectedPosition must still point into the
                // list.
                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    fragment.emails.remove(fragment.selectedPosition);
                }

                fragment.mailAdapter.notifyDataSetChanged();

                AppLogger.error(LOG_TAG, "delete failed");
                fragment.autoLoadMore();
            } else if (msg.what == AppConstants.MSG_DELETE_OK) {
                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    fragment.emails.remove(fragment.selectedPosition);
                }
                fragment.mailAdapter.notifyDataSetChanged();
                fragment.autoLoadMore();
            } else if (msg.what == AppConstants.MSG_MOVE_FAILED) {
                AppLogger.error(LOG_TAG, "move failed");
                // Outside the trash folder, a move also sends the cross-folder refresh broadcast.
                if (!fragment.folderName.equalsIgnoreCase(AppConstants.FOLDER_TRASH)) {
                    fragment.sendRefreshBroadcast();
                }
                FailedQueueInfo mailBean = (FailedQueueInfo) msg.obj;
                FailQueueDao mailMove = new FailQueueDao(fragment.getActivity());
                mailMove.updateFailed(mailBean, fragment.folderName);
                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    fragment.emails.remove(fragment.selectedPosition);
                }
                fragment.mailAdapter.notifyDataSetChanged();
                fragment.autoLoadMore();
            } else if (msg.what == AppConstants.MSG_MOVE_OK) {
                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    fragment.emails.remove(fragment.selectedPosition);
                }
                fragment.mailAdapter.notifyDataSetChanged();
                if (!fragment.folderName.equalsIgnoreCase(AppConstants.FOLDER_TRASH)) {
                    fragment.sendRefreshBroadcast();
                }
                fragment.autoLoadMore();
            } else if (msg.what == AppConstants.MSG_MARK_READ_FAILED) {
                // A failed read mark is queued and the row is still set as seen; this branch does
                // not notify the adapter, unlike the other branches.
                AppLogger.error(LOG_TAG, "have seen failed");
                FailedQueueInfo mailBean = (FailedQueueInfo) msg.obj;
                FailQueueDao mailMove = new FailQueueDao(fragment.getHostActivity());
                mailMove.updateFailed(mailBean, fragment.folderName);
                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    Email email = fragment.emails.get(fragment.selectedPosition);
                    email.setSeen(true);
                }
                RecipientCache.getInstance().reset();
            } else if (msg.what == AppConstants.MSG_MARK_READ_OK) {
                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    Email email = fragment.emails.get(fragment.selectedPosition);
                    email.setSeen(true);
                }
                fragment.mailAdapter.notifyDataSetChanged();
                RecipientCache.getInstance().reset();
            } else if (msg.what == AppConstants.MSG_MARK_UNREAD_FAILED) {
                AppLogger.error(LOG_TAG, "seen failed");
                FailedQueueInfo mailBean = (FailedQueueInfo) msg.obj;
                FailQueueDao mailMove = new FailQueueDao(fragment.getHostActivity());
                mailMove.updateFailed(mailBean, fragment.folderName);

                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    Email email = fragment.emails.get(fragment.selectedPosition);
                    email.setSeen(false);
                }
                RecipientCache.getInstance().reset();
                fragment.mailAdapter.notifyDataSetChanged();
            } else if (msg.what == AppConstants.MSG_MARK_UNREAD_OK) {
                if (fragment.selectedPosition <= fragment.emails.size() - 1) {
                    fragment.emails.get(fragment.selectedPosition)
                            .setSeen(false);
                }
                RecipientCache.getInstance().reset();
                fragment.mailAdapter.notifyDataSetChanged();
            } else if (msg.what == AppConstants.MSG_MARK_ALL_READ) {

                // Every shown mail gets flag 1 in the database and is marked seen in memory.
                for (Email email : fragment.emails) {
                    fragment.emailDao.setMailFlag(email, 1);
                }

                for (int i = 0; i < fragment.emails.size(); i++) {
                    fragment.emails.get(i).setSeen(true);
                }

                // arg1 0 means obj carries failed-queue records; each non-null record is stored
                // for this folder.
                if (msg.arg1 == 0) {
                    List<FailedQueueInfo> deletedFailed = (List<FailedQueueInfo>) msg.obj;
                    if (!CollectionUtils.isEmpty(deletedFailed)) {
                        FailQueueDao failQueueDao = new FailQueueDao(fragment.getHostActivity());
                        if (!CollectionUtils.isEmpty(deletedFailed)) {
                            for (FailedQueueInfo info : deletedFailed) {
                                if (info != null) {
                                    failQueueDao.updateFailed(info, fragment.folderName);
                                }
                            }
                        }
                    }
                }
                RecipientCache.getInstance().reset();
                // The shown list and the adapter are then emptied.
                fragment.emails.clear();
                fragment.mailAdapter.setData(fragment.emails);
                fragment.mailAdapter.notifyDataSetChanged();
                fragment.autoLoadMore();
            }
            // Closes any loading dialog, such as the one reloadInBackground opens, whatever
            // message arrived.
            fragment.dismissDialog();
        }
    }

    /**
     * Sends only while attached, since getActivity() is null otherwise. registerRefreshReceiver
     * listens for this action too, so this fragment also receives it.
     */
    private void sendRefreshBroadcast() {
        if (isAdded()) {
            Intent intent = new Intent(
                    "com.elnoren.email.refresh.fragment");
            getActivity().sendBroadcast(intent);
        }

    }

    /**
     * Drives the load pipeline on the main thread: MSG_LOAD_LIST leads to a save, MSG_SAVE_DONE to
     * a database reload, and MSG_FLOW_DONE to finishRefresh. MSG_LOAD_FAILED and MSG_PAGE_LOADED
     * are exits from that chain.
     */
    public static class MainHandler extends Handler {

        public WeakReference<EmailPullFragment> fragmentRef;

        public MainHandler(EmailPullFragment fragmentRef) {
            this.fragmentRef = new WeakReference<EmailPullFragment>(fragmentRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EmailPullFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // If parsed mails are present, the chain continues by saving them; an empty list ends
            // the load here.
            if (msg.what == AppConstants.MSG_LOAD_LIST) {
                List<MailParser> parsedMails = (List<MailParser>) msg.obj;
                if (!CollectionUtils.isEmpty(parsedMails)) {
                    fragment.saveParsedMails(parsedMails);
                } else {

                    fragment.listReady = true;
                    fragment.footerVisible = true;
                    fragment.listView.stopRefresh();
                    fragment.listView.stopLoadMore();
                    // A load-more that found nothing further removes the footer and tells the
                    // user, unless autoLoadMore started it; pendingLoadMore is reset in this case.
                    if (fragment.loadOperation == OPERATION.LOADMORE
                            && !fragment.hasMorePages) {
                        fragment.listView
                                .removeFooterView(fragment.listView.getmFooterView());

                        if (!fragment.pendingLoadMore) {
                            DialogUtils
                                    .showToast(fragment.getHostActivity(), ResourceUtils.getString(fragment.getHostActivity(), R.string.email_no_more_email));
                        }

                        fragment.pendingLoadMore = false;
                    }

                }
            } else if (msg.what == AppConstants.MSG_SAVE_DONE) {
                fragment.loadMailsInBackground();
            } else if (msg.what == AppConstants.MSG_FLOW_DONE) {
                fragment.footerVisible = true;

                AppLogger.info(
                        LOG_TAG,
                        "getMailData and saveMailData flow is finish.");

                fragment.finishRefresh();

            } else if (msg.what == AppConstants.MSG_LOAD_FAILED) {
                // Failure and no-data both land here: the busy flag is released and the indicators
                // stop, and the list is left as it is.
                fragment.listReady = true;
                fragment.dismissDialog();
                fragment.listView.stopRefresh();
                fragment.listView.stopLoadMore();

            } else if (msg.what == AppConstants.MSG_PAGE_LOADED) {
                //获取页面返回值, 插入到邮件列表中
                fragment.pendingEmails = (List<Email>) msg.obj;
                if (!CollectionUtils.isEmpty(fragment.pendingEmails)) {
                    // arg1 0 replaces the list and any other value appends; sendPageMessage uses
                    // 1. An empty payload changes nothing but still finishes the refresh.
                    if (msg.arg1 == 0) {
                        fragment.emails.clear();
                    }
                    fragment.emails.addAll(fragment.pendingEmails);
                }
                fragment.finishRefresh();
            }
        }
    }

    /**
     * Common end of every successful load: rebind, stop the indicators, set the footer, release
     * the busy flag and close the dialog, then start body fetching. Any exception becomes
     * MSG_LOAD_FAILED.
     */
    private void finishRefresh() {

        try {
            mailAdapter.setData(emails);
            mailAdapter.notifyDataSetChanged();
            listView.stopRefresh();
            listView.stopLoadMore();
            if (hasMorePages) {
                listView.removeFooterView(listView.getmFooterView());
                listView.addFooterView(listView.getmFooterView());
            } else {
                footerVisible = true;
                listView.removeFooterView(listView.getmFooterView());
            }
            listReady = true;
            dismissDialog();

            // Must come after listReady = true, or MailParseRunnable would return at once.
            parseNewMails();
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, "refreshAllMsg err== " + Log.getStackTraceString(ex));
            sendErrorMessage(ex.getLocalizedMessage());
        }
    }

    /**
     * Swipe items are built on the application context, with widths in dp converted through
     * dpToPx; this one is 70 dp.
     */
    public void createMoveItem(EmailItem menu) {

        SwipeMenuItem moveItem = new SwipeMenuItem(
                getHostActivity()
                        .getApplicationContext());
        moveItem.setBackground(new ColorDrawable(Color
                .parseColor("#65a5e5")));
        // set item width
        moveItem.setWidth(dpToPx(70));
        moveItem.setTitle("移动");
        moveItem.setTitleSize(18);
        moveItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(moveItem);
    }

    /**
     * The title is the opposite of the row's state: READ rows offer "mark unread" (标为未读) and
     * UNREAD rows "mark read" (标为已读); any other type leaves the item without a title.
     */
    public void createReadItem(EmailItem menu, int type) {
        SwipeMenuItem openItem = new SwipeMenuItem(getHostActivity()
                .getApplicationContext());
        openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
        openItem.setWidth(dpToPx(90));
        if (type == SwipeMenuType.READ.getType()) {
            openItem.setTitle("标为未读");
        } else if (type == SwipeMenuType.UNREAD.getType()) {
            openItem.setTitle("标为已读");
        }
        openItem.setTitleSize(18);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);
    }

    /**
     * The delete item has the same 70 dp width as the move item.
     */
    public void createDeleteItem(EmailItem menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getHostActivity()
                        .getApplicationContext());
        deleteItem
                .setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(dpToPx(70));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitle("删除");
        menu.addMenuItem(deleteItem);
    }

    /**
     * Reloads one row by message id in the background; refreshMessageRow calls it only for rows
     * currently on screen.
     */
    private void refreshMessageAt(int position, String messageID) {
        BackgroundExecutor.execute(new LoadEmailByIdTask(this, messageID, position));
    }

    /**
     * REFRESH and LOADMORE pick the branch in loadLocalData and the footer and toast handling in
     * MainHandler.
     */
    public enum OPERATION {REFRESH, LOADMORE}


}
