/*
 * Shows one note, loaded either from a teaching-plan URL or by note id through a loader whose
 * answer is handed to EditorDataLoadTask. Most view work is done by small helper classes in this
 * package, which reach the fragment's public fields through the static accessors and call*
 * methods. Through those helpers they share the flags reloading, groupTopic and actionRunning. A
 * praise runs callTogglePraise, then an optional confirm, then callPraiseNote, then
 * PraiseResultCallback, and finally onActionFinished resets the in-flight flag. onCreate registers
 * listeners with two singletons and onDestroy removes them, so both calls must stay paired.
 */
package app.note.detail;

import app.attachment.ui.SubjectAudioPlayer;
import app.live.callback.VoidCallback;
import app.note.PraiseEventBus;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.chat.forward.ResourceTypeChecker;
import app.common.task.TaskCallback;
import app.course.attach.RequestSender;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.editor2.HtmlEditorBridge;
import app.note.NoteInfoLoader;
import app.note.forward.NoteDraftManager;
import app.note.video.CloudNoteManager;
import app.note.video.DataLoadTask;

import com.elnoren.libdetailview.DetailScrollView;
import com.elnoren.libdetailview.RefreshHeaderView;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.TeachPlanData;
import com.elnoren.mobile.note.widget.NoteDetailWebView;
import com.elnoren.mobile.note.widget.NoteDetailRefreshLayout;
import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.to.TData;
import com.fanzhou.widget.PullToRefreshListView;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.editor2.EditorListener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 笔记详情：正文（网页编辑器或条目列表）、教案、点赞与回复
 */
@NBSInstrumented
public class NoteDetailFragment extends Fragment implements EditorListener {
    /**
     * Id of the note-detail loader. It is destroyed before each init and after each result, so
     * every load builds a fresh loader with new arguments.
     */
    public static final int LOADER_NOTE_INFO = 1;

    public DetailScrollView scrollView;
    public WebView webView;

    public View rootView;
    public Button leftButton;
    public Button rightButton;
    public TextView titleView;
    public View actionButton;
    public View toTopButton;
    public View loadingView;
    public View previewView;
    public View reloadView;
    public PullToRefreshListView topicListView;
    public ListView showDetailListView;
    public SwipeListView contentLayout;
    public NoteDetailRefreshLayout refreshLayout;
    public RefreshHeaderView refreshHeader;
    public ViewTopicReplyListFooter replyFooter;
    public ViewNoteBody noteBody;
    public View replyPositionHint;
    public ScreenCastController screenCastController;

    /**
     * Bound to the looper of the creating thread; view updates are posted here so they run after
     * the current callback returns.
     */
    public Handler handler = new Handler();
    /**
     * May arrive in the arguments, and is replaced by each successful loader answer.
     */
    public NoteInfo noteInfo;
    public String noteId;
    /** Set when the note is opened as a course resource (a course's teaching plan). */
    public String courseId;
    public TeachPlanData teachPlanData;
    public String teachPlanUrl;
    /**
     * Its orders value flips between 0 and 1 in callToggleReplyOrder.
     */
    public TopicReplyOrder replyOrder = new TopicReplyOrder();
    /**
     * Sorted again on every applyViews with TopicReplyComparator2.
     */
    public List<TopicReply> replies = new ArrayList<>();
    public HtmlEditorBridge jsBridge;
    /**
     * After onCreateView, editHelper, adapter and contentAdapter all point to the same
     * NoteContentAdapter instance.
     */
    public NoteContentAdapter editHelper;
    public BaseAdapter adapter;
    public NoteContentAdapter contentAdapter;
    /**
     * Set in applyViews, only for a group topic whose detail list has no adapter yet.
     */
    public ListAdapter headerAdapter;
    public PraiseToggleListener praiseListener;
    public int fromType;
    /**
     * Read from the IntentExtras.extraFrom key, while fromType uses the "from" key; both are 0
     * when the key is missing.
     */
    public int loadMode;
    public long lastClickTime;
    /**
     * True from callReloadNote until applyViews or a failed load clears it. It also picks which
     * teaching-plan callback loadTeachPlan installs.
     */
    public boolean reloading;
    /**
     * Chooses where rows go in applyViews and which runnable selectNext posts.
     */
    public boolean groupTopic;
    public boolean fromNoteList;
    public boolean dataLoaded;
    public boolean localNote;
    /**
     * Given to UrlWebViewClient when the client is built. Changing it later only takes effect
     * through setWebClientFlagOf, which installs a new client.
     */
    public boolean openExternally;
    /**
     * Blocks a second praise request while one is in flight.
     */
    public boolean actionRunning;
    /** Refreshes the detail when a voice attachment starts or stops playing. */
    public VoidCallback voiceStateCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A course's teaching plan (OpenTeachPlanAction) names its note by "uuid", the note's cid.
            noteId = args.getString("noteId", args.getString("uuid"));
            courseId = args.getString("courseId");
            noteInfo = args.getParcelable("noteInfo");
            teachPlanUrl = args.getString("teachPlanUrl");
            // Bundle.getInt returns 0 for a missing key, so fromType is 0 when "from" is absent.
            fromType = args.getInt("from");
            loadMode = args.getInt(IntentExtras.extraFrom);
            fromNoteList = args.getBoolean("fromNoteList", false);
        }
        // When only a NoteInfo is passed, its cid becomes the id, so loadNoteDetail still asks the
        // server. Example: no "noteId" or "uuid" key, and a noteInfo with cid "c1", gives noteId
        // "c1".
        if (noteInfo != null && noteId == null) {
            noteId = noteInfo.getCid();
        }
        // Both registrations here are undone in onDestroy; without that, the singletons would keep
        // this fragment and its views alive.
        praiseListener = new PraiseToggleListener(this);
        PraiseEventBus.getInstance().register(praiseListener);
        voiceStateCallback = new SimpleCallback(this);
        SubjectAudioPlayer.getInstance().addCallback(voiceStateCallback);
    }

    @Override
    public void onDestroy() {
        PraiseEventBus.getInstance().unregister(praiseListener);
        SubjectAudioPlayer.getInstance().removeCallback(voiceStateCallback);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The casts below assume the layout's view types and throw ClassCastException if they
        // differ.
        rootView = inflater.inflate(R.layout.fragment_note_detail, container, false);
        leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        rightButton = (Button) rootView.findViewById(R.id.btnRight);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        actionButton = rootView.findViewById(R.id.btn_praise);
        toTopButton = rootView.findViewById(R.id.iv_to_top);
        loadingView = rootView.findViewById(R.id.pbWait);
        previewView = rootView.findViewById(R.id.v_preview);
        reloadView = rootView.findViewById(R.id.vReload);
        topicListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_topic);
        showDetailListView = (ListView) rootView.findViewById(R.id.lv_detail);
        contentLayout = (SwipeListView) rootView.findViewById(R.id.lv_content);
        refreshLayout = (NoteDetailRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        refreshHeader = (RefreshHeaderView) rootView.findViewById(R.id.refresh_header);
        replyFooter = (ViewTopicReplyListFooter) rootView.findViewById(R.id.reply_footer);
        scrollView = (DetailScrollView) rootView.findViewById(R.id.sv_detail);
        // The field is typed as WebView, but the layout must hold a NoteDetailWebView.
        webView = (NoteDetailWebView) rootView.findViewById(R.id.wv_detail);
        noteBody = (ViewNoteBody) rootView.findViewById(R.id.note_body);
        replyPositionHint = rootView.findViewById(R.id.tv_reply_position);
        screenCastController = (ScreenCastController) rootView.findViewById(R.id.sc_note_cast);
        // One listener serves both as the body callback and as the picture handler.
        NoteBodyListener bodyListener = new NoteBodyListener();
        noteBody.setCallback(bodyListener);
        noteBody.setImageHandler(bodyListener);
        new ReplyPositionLoader().bind(replyPositionHint);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is non-null while this view is attached, which is the only time the
                // button can be clicked.
                getActivity().onBackPressed();
            }
        });
        rightButton.setOnClickListener(new ResourceOpenClickListener(this));
        actionButton.setOnClickListener(new ActionClickListener7(this));
        toTopButton.setOnClickListener(new ActionClickListener6(this));
        rootView.findViewById(R.id.tv_reply_order).setOnClickListener(new DelegateClickListener(this));
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the reload starts; onLoadFinished shows it again if the load
                // fails.
                reloadView.setVisibility(View.GONE);
                callReloadNote(NoteDetailFragment.this);
            }
        });
        topicListView.setOnRefreshListener(new RefreshListener4(this));
        topicListView.setOnScrollListener(new ListScrollListener2(this));
        refreshHeader.setOnRefreshListener(new RefreshListener5(this));
        scrollView.setScrollCallback(new ListScrollListener3(this));
        replyFooter.setFooterCallback(new ReplyFooterCallback(this));
        // Built with the flag as it stands now; setWebClientFlagOf replaces this client when the
        // flag changes.
        webView.setWebViewClient(new UrlWebViewClient(this, openExternally));
        // The cast controls show only for a note opened as a course resource.
        if (courseId != null) {
            screenCastController.setVisibility(View.VISIBLE);
            screenCastController.setOnOptionListener(new ScreenCastListener(this, RequestSender.getInstance()));
        }

        // Built in read mode and shared by the fields set on the next lines.
        contentAdapter = new NoteContentAdapter(getContext());
        contentAdapter.setListView(contentLayout);
        contentAdapter.setEditMode(false);
        editHelper = contentAdapter;
        adapter = contentAdapter;
        contentLayout.setAdapter(contentAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A teaching-plan URL takes precedence over the note id, and both paths start from here
        // once the views exist.
        if (!TextUtils.isEmpty(teachPlanUrl)) {
            loadTeachPlan();
        } else {
            loadNoteDetail(false);
        }
    }

    /**
     * Also true while the fragment is being removed, so late callbacks skip their view work once
     * the user has left.
     */
    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing() || isRemoving();
    }

    public void callPhone(String url) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call; the url is
        // parsed as given, such as a tel: URI.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    private void loadTeachPlan() {
        // The spinner is shown here; the task's callback is responsible for hiding it.
        loadingView.setVisibility(View.VISIBLE);
        DataLoadTask<TeachPlanData> task = new DataLoadTask<>(getContext(), teachPlanUrl, TeachPlanData.class);
        // The callback is chosen from reloading at call time. callReloadNote sets that flag before
        // calling, so a reload gets TeachPlanLoadCallback2.
        task.callback = reloading ? new TeachPlanLoadCallback2(this) : new TeachPlanLoadCallback(this);
        task.execute();
    }

    /** Loads the note from the server; the answer fills the body and the replies. */
    private void loadNoteDetail(boolean reload) {
        // Without an id, only a NoteInfo passed in the arguments can be shown, and it goes
        // straight to the editor task. With neither, nothing loads and the loading view keeps its
        // layout state.
        if (TextUtils.isEmpty(noteId)) {
            if (noteInfo != null) {
                new EditorDataLoadTask(this, reload).execute();
            }
            return;
        }
        // The spinner shows only when there is no note yet; a note passed in stays visible while
        // the server answer is awaited.
        loadingView.setVisibility(noteInfo == null ? View.VISIBLE : View.GONE);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.getNoteDetailUrl(getContext(), noteId, 1, 200));
        // initLoader reuses an existing loader with the same id and ignores the new arguments, so
        // the old loader is destroyed first to force a fresh URL.
        getLoaderManager().destroyLoader(LOADER_NOTE_INFO);
        getLoaderManager().initLoader(LOADER_NOTE_INFO, args, new NoteInfoCallbacks(reload));
    }

    /** Answer of the note detail loader. */
    private class NoteInfoCallbacks implements LoaderManager.LoaderCallbacks<TData<NoteInfo>> {
        /**
         * Passed unchanged to EditorDataLoadTask, so the reload or plain path survives the loader
         * round trip.
         */
        public final boolean reload;

        NoteInfoCallbacks(boolean reload) {
            this.reload = reload;
        }

        @Override
        public Loader<TData<NoteInfo>> onCreateLoader(int id, Bundle args) {
            return new NoteInfoLoader(getContext(), args, NoteInfo.class, false, true);
        }

        @Override
        public void onLoadFinished(Loader<TData<NoteInfo>> loader, TData<NoteInfo> result) {
            // Destroyed as soon as the answer arrives, so it is not delivered again and the next
            // load starts clean.
            getLoaderManager().destroyLoader(loader.getId());
            // Checked after the destroy, so a finishing host still releases the loader.
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            topicListView.onRefreshComplete();
            // Success needs a non-null answer, a result code of 1 and data. Anything else,
            // including a null answer, shows the reload view.
            if (result != null && result.getResult() == 1 && result.getData() != null) {
                noteInfo = result.getData();
                new EditorDataLoadTask(NoteDetailFragment.this, reload).execute();
            } else {
                reloadView.setVisibility(View.VISIBLE);
                // A toast appears only for a non-empty server message. reloading is cleared here
                // because applyViews will not run on this path.
                String msg = result == null ? null : result.getErrorMsg();
                if (!StringUtils3.isEmpty(msg)) {
                    ToastUtils2.showText(getActivity(), msg);
                }
                reloading = false;
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<NoteInfo>> loader) {
        }
    }

    /** Shows the note (and teach plan) in the list body. */
    private void applyViews(boolean reload) {
        // Title, body, list and praise button all come from the same noteInfo; a getIsPraise of 1
        // marks the button selected.
        if (noteInfo != null) {
            titleView.setText(noteInfo.getTitle());
            noteBody.setNote(noteInfo);
            contentAdapter.updateNoteInfo(noteInfo);
            actionButton.setSelected(noteInfo.getIsPraise() == 1);
        }
        // Sorting on every call is what lets a toggled reply order take effect;
        // callToggleReplyOrder relies on this.
        Collections.sort(replies, new TopicReplyComparator2(this));
        contentAdapter.notifyDataSetChanged();
        // Posted, so visibility is judged after this pass of list updates.
        handler.post(new VisibilityUpdater(this));
        // Under the web body the rows go to the detail list, once; the footer is then judged on that list.
        if (groupTopic && showDetailListView.getAdapter() == null) {
            headerAdapter = adapter;
            handler.post(new SetAdapterRunnable(this));
            handler.post(new FooterVisibilityRunnable(this));
        }
        // Only a reload jumps back to the top; a plain refresh keeps the scroll position.
        if (reload) {
            handler.post(new ScrollToTopRunnable(this));
        }
        // Clears the flag set by callReloadNote once the views hold the new note.
        reloading = false;
    }

    public void showMorePopup(View anchor) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.popup_note_detail_more, null);
        // The last argument makes the popup focusable. It sizes itself to the content and drops
        // down below the anchor.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.tv_delete).setOnClickListener(new DetailPopupClickListener(this, popup));
        popup.setOnDismissListener(new PopupDismissListener5(this));
        popup.showAsDropDown(anchor);
    }

    // ---- accessors used by the taken-out pieces ----

    public static NoteInfo getNoteInfo(NoteDetailFragment f) {
        return f.noteInfo;
    }

    /**
     * Each static accessor below returns or sets one field of the given fragment, with no checks.
     */
    public static String getNoteId(NoteDetailFragment f) {
        return f.noteId;
    }

    public static ViewTopicReplyListFooter getReplyFooter(NoteDetailFragment f) {
        return f.replyFooter;
    }

    public static PullToRefreshListView getTopicListView(NoteDetailFragment f) {
        return f.topicListView;
    }

    public static ListView getShowDetailListView(NoteDetailFragment f) {
        return f.showDetailListView;
    }

    /**
     * Returns the same view as getContentLayout, typed as a plain ListView.
     */
    public static ListView getContentListView(NoteDetailFragment f) {
        return f.contentLayout;
    }

    public static SwipeListView getContentLayout(NoteDetailFragment f) {
        return f.contentLayout;
    }

    public static Activity getHostActivity(NoteDetailFragment f) {
        return f.getActivity();
    }

    public static View getToTopButton(NoteDetailFragment f) {
        return f.toTopButton;
    }

    public static Button getRightButton(NoteDetailFragment f) {
        return f.rightButton;
    }

    public static View getActionButton(NoteDetailFragment f) {
        return f.actionButton;
    }

    public static View getReloadView(NoteDetailFragment f) {
        return f.reloadView;
    }

    public static View getPreviewView(NoteDetailFragment f) {
        return f.previewView;
    }

    public static View getLoadingView(NoteDetailFragment f) {
        return f.loadingView;
    }

    public static NoteDetailRefreshLayout getRefreshLayout(NoteDetailFragment f) {
        return f.refreshLayout;
    }

    public static NoteContentAdapter getContentAdapter(NoteDetailFragment f) {
        return f.contentAdapter;
    }

    public static NoteContentAdapter getEditHelper(NoteDetailFragment f) {
        return f.editHelper;
    }

    public static BaseAdapter getAdapter(NoteDetailFragment f) {
        return f.adapter;
    }

    public static ListAdapter getHeaderAdapter(NoteDetailFragment f) {
        return f.headerAdapter;
    }

    public static HtmlEditorBridge getJsBridge(NoteDetailFragment f) {
        return f.jsBridge;
    }

    /**
     * getJsBridge returns null until this is called.
     */
    public static void setEditorView(NoteDetailFragment f, HtmlEditorBridge bridge) {
        f.jsBridge = bridge;
    }

    public static Handler getHandler(NoteDetailFragment f) {
        return f.handler;
    }

    public static TopicReplyOrder getReplyOrder(NoteDetailFragment f) {
        return f.replyOrder;
    }

    public static TeachPlanData getTeachPlanData(NoteDetailFragment f) {
        return f.teachPlanData;
    }

    public static void setTeachPlanData(NoteDetailFragment f, TeachPlanData data) {
        f.teachPlanData = data;
    }

    public static int getFromType(NoteDetailFragment f) {
        return f.fromType;
    }

    public static int getLoadMode(NoteDetailFragment f) {
        return f.loadMode;
    }

    public static boolean isReloading(NoteDetailFragment f) {
        return f.reloading;
    }

    public static void setReloading(NoteDetailFragment f, boolean reloading) {
        f.reloading = reloading;
    }

    public static boolean isGroupTopic(NoteDetailFragment f) {
        return f.groupTopic;
    }

    public static void setGroupTopic(NoteDetailFragment f, boolean groupTopic) {
        f.groupTopic = groupTopic;
    }

    public static boolean isFromNoteList(NoteDetailFragment f) {
        return f.fromNoteList;
    }

    public static void setFromNoteList(NoteDetailFragment f, boolean fromNoteList) {
        f.fromNoteList = fromNoteList;
    }

    public static boolean isDataLoaded(NoteDetailFragment f) {
        return f.dataLoaded;
    }

    public static void setDataLoaded(NoteDetailFragment f, boolean dataLoaded) {
        f.dataLoaded = dataLoaded;
    }

    public static void setLocalNote(NoteDetailFragment f, boolean localNote) {
        f.localNote = localNote;
    }

    public static void setLastClickTime(NoteDetailFragment f, long time) {
        f.lastClickTime = time;
    }

    /**
     * The client reads the flag only when it is constructed, so storing the flag alone would
     * change nothing; a new client is installed. Needs onCreateView to have run, since webView is
     * used.
     */
    public static void setWebClientFlagOf(NoteDetailFragment f, boolean openExternally) {
        f.openExternally = openExternally;
        f.webView.setWebViewClient(new UrlWebViewClient(f, openExternally));
    }

    /**
     * setApplyViewsOf and updateViews do the same thing: both run applyViews.
     */
    public static void setApplyViewsOf(NoteDetailFragment f, boolean reload) {
        f.applyViews(reload);
    }

    public static void updateViews(NoteDetailFragment f, boolean reload) {
        f.applyViews(reload);
    }

    public static void loadNoteDetailOf(NoteDetailFragment f, boolean reload) {
        f.loadNoteDetail(reload);
    }

    /**
     * reloading is set before loading. The teaching-plan path then picks TeachPlanLoadCallback2,
     * and the note path passes reload=true, which makes applyViews scroll to the top.
     */
    public static void callReloadNote(NoteDetailFragment f) {
        f.reloading = true;
        if (!TextUtils.isEmpty(f.teachPlanUrl)) {
            f.loadTeachPlan();
        } else {
            f.loadNoteDetail(true);
        }
    }

    /**
     * callRefreshDetail, callLoadReplies and callLoadReplyPosition all restart the whole note load
     * without the reload flag.
     */
    public static void callRefreshDetail(NoteDetailFragment f) {
        f.loadNoteDetail(false);
    }

    /** Puts the note's editor html into the web body. */
    public static void callLoadWebContent(NoteDetailFragment f) {
        // Without editor data the web body is left as it is.
        if (f.noteInfo == null || f.noteInfo.getEditorData() == null) {
            return;
        }
        String html = f.noteInfo.getEditorData().getContent();
        // A null base URL and history URL; null html becomes an empty page rather than an error.
        f.webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        // Posted, so PlayRunnable runs after this method returns, not inside the page-load call.
        f.handler.post(new PlayRunnable(f));
    }

    public static void callLoadReplies(NoteDetailFragment f) {
        f.loadNoteDetail(false);
    }

    public static void callLoadReplyPosition(NoteDetailFragment f) {
        f.loadNoteDetail(false);
    }

    public static void callScrollToTop(NoteDetailFragment f) {
        // The to-top button is hidden at once; the scroll itself is posted.
        f.toTopButton.setVisibility(View.GONE);
        f.handler.post(new ScrollToTopRunnable(f));
    }

    /** Newest first or oldest first; the list is sorted again. */
    public static void callToggleReplyOrder(NoteDetailFragment f) {
        // 0 becomes 1, and any other value becomes 0. Example: orders 1 becomes 0, then applyViews
        // re-sorts the replies.
        f.replyOrder.setOrders(f.replyOrder.getOrders() == 0 ? 1 : 0);
        f.applyViews(false);
    }

    /** Taking back a praise asks first; a new praise goes at once. */
    public static void callTogglePraise(NoteDetailFragment f) {
        // Does nothing with no note, or while a praise request is still running.
        if (f.noteInfo == null || f.actionRunning) {
            return;
        }
        // A getIsPraise of 1 means the note is already praised, so this path takes the praise back
        // after the dialog confirms.
        if (f.noteInfo.getIsPraise() == 1) {
            new AlertDialog.Builder(f.getActivity())
                    .setMessage(R.string.note_cancel_praise_tip)
                    .setPositiveButton(R.string.ok, new DialogConfirmListener3(f))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            callPraiseNote(f);
        }
    }

    /** Sends the praise (or its taking back); the answer updates the note and the button. */
    public static void callPraiseNote(NoteDetailFragment f) {
        // Set before sending. The button stays disabled and actionRunning stays true until
        // onActionFinished resets the flag.
        f.actionRunning = true;
        f.actionButton.setEnabled(false);
        // The URL follows the current state. Example: getIsPraise 1 gives the cancel URL, and any
        // other value gives the praise URL.
        String url = f.noteInfo.getIsPraise() == 1
                ? ApiUrls.getNoteCancelPraiseUrl(f.getContext(), f.noteInfo.getCid())
                : ApiUrls.getNotePraiseUrl(f.getContext(), f.noteInfo.getCid());
        // Asks for Object; PraiseResultCallback reads the answer as TData.
        DataLoadTask<Object> task = new DataLoadTask<>(f.getContext(), url, Object.class);
        task.callback = new PraiseResultCallback(f);
        task.execute();
    }

    /** Answer of the praise request. */
    static class PraiseResultCallback implements TaskCallback {
        public final NoteDetailFragment fragment;

        PraiseResultCallback(NoteDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object result) {
            // The fragment's own isFinishing, so an answer arriving after the user left changes no
            // views.
            if (fragment.isFinishing()) {
                return;
            }
            // Only result code 1 counts as success. The note change goes out through the listener,
            // and any other answer shows the failure toast.
            if (result != null && ((TData) result).getResult() == 1) {
                fragment.praiseListener.notifyNoteChangedFrom(fragment.noteInfo, NotifyFrom.TOPICLIST);
            } else {
                ToastUtils2.showText(fragment.getActivity(), fragment.getString(R.string.note_praise_failed));
            }
            // Posted on both success and failure, so the praise action is never left blocked.
            fragment.handler.post(new ReenableRunnable(fragment));
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }
    }

    /**
     * Resets the in-flight flag and matches the button's selected state to noteInfo's current
     * praise value.
     */
    public static void onActionFinished(NoteDetailFragment f) {
        f.actionRunning = false;
        if (f.noteInfo != null) {
            f.actionButton.setSelected(f.noteInfo.getIsPraise() == 1);
        }
    }

    public static void callForwardNote(NoteDetailFragment f) {
        if (f.noteInfo == null) {
            return;
        }
        SourceData data = new SourceData();
        data.setSourceType(2);
        data.setNoteInfo(f.noteInfo);
        // Does nothing without a note; the forward helper receives the host activity and the note
        // wrapped in SourceData.
        ForwardHelper.forward(f.getActivity(), data);
    }

    public static Resource buildResourceOf(NoteDetailFragment f, NoteInfo info) {
        // Converts with the fragment's context; the info need not be this fragment's own note.
        return ResourceTypeChecker.getInstance().noteToResource(info, f.getContext());
    }

    public static void callUpdateFavorite(NoteDetailFragment f) {
        // Only re-enables the favorite button.
        f.rightButton.setEnabled(true);
    }

    /** "Delete" of the more popup asks first. */
    public static void handlePopupAction(NoteDetailFragment f) {
        // Deletion runs only through DeleteConfirmListener after OK; Cancel just closes the
        // dialog.
        new AlertDialog.Builder(f.getActivity())
                .setMessage(R.string.note_delete_tip)
                .setPositiveButton(R.string.ok, new DeleteConfirmListener(f))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void deleteNote(NoteDetailFragment f) {
        if (f.noteInfo == null) {
            return;
        }
        // The local draft is removed first, then a cloud sync for the cid starts with no callback.
        // setResult comes before finish so the caller receives RESULT_OK.
        NoteDraftManager.getInstance(f.getContext()).deleteNote(f.noteInfo);
        CloudNoteManager.getInstance(f.getContext()).syncNote(f.noteInfo.getCid(), (TaskCallback) null);
        f.getActivity().setResult(Activity.RESULT_OK);
        f.getActivity().finish();
    }

    /** Reply position loader: a tap on its hint loads the list at the reply. */
    public class ReplyPositionLoader {
        /**
         * The fragment that created this loader, held for the click listener.
         */
        public final NoteDetailFragment owner = NoteDetailFragment.this;

        public void bind(View hint) {
            hint.setOnClickListener(new OuterClickListener(this));
        }
    }

    /** Actions of the note body; a praise is confirmed first. */
    public class NoteBodyListener implements ViewNoteBody.NoteBodyCallback, ViewNoteBody.ImageHandler {

        /** A long-pressed picture of the body shows the note's pictures from that one on. */
        @Override
        public void handleImage(int position, NoteImage image) {
            // Needs noteInfo to be set; position indexes into getImgs().
            TopicImageViewerActivity.start(getActivity(), noteInfo.getImgs(), position);
        }

        /**
         * The enclosing fragment, handed to the helpers this listener creates.
         */
        public final NoteDetailFragment fragment = NoteDetailFragment.this;

        @Override
        public void onTopClick() {
        }

        @Override
        public void onTopItemClick() {
        }

        @Override
        public void onTopItemAction() {
        }

        @Override
        public void onTitleClick() {
        }

        @Override
        public void onAction(int actionCode) {
            // actionCode is not read; every action asks for confirmation before
            // ConfirmClickListener runs.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.note_praise_tip)
                    .setPositiveButton(R.string.ok, new ConfirmClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        @Override
        public void onSecondItemClick() {
        }

        @Override
        public void onCommentClick() {
        }

        @Override
        public void onShareClick() {
            // Forwarding goes through ConfirmDialogListener only after OK.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.note_forward_tip)
                    .setPositiveButton(R.string.ok, new ConfirmDialogListener(fragment))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        @Override
        public void onSpanClick(int index) {
        }

        @Override
        public void onBodyClick() {
        }

        @Override
        public void onBodyEdit() {
        }

        @Override
        public void onToggle() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onPosition(int position) {
            // onPosition and onLinkClick both select the row after the given position.
            selectNext(position);
        }

        /** Selects the row after position: in the detail list under the web body, else in the content list. */
        private void selectNext(int position) {
            // Posted, so the selection waits for pending list layout. groupTopic decides which
            // list is targeted.
            handler.post(groupTopic ? new SelectNextRunnable(fragment, position) : new SelectNextItemRunnable(fragment, position));
        }

        @Override
        public void onFavorite() {
            // Reuses the right button's click, so favoriting takes the same
            // ResourceOpenClickListener path as a tap.
            rightButton.performClick();
        }

        @Override
        public void onDelete() {
            // Goes through the same confirm dialog as the popup's delete.
            handlePopupAction(fragment);
        }

        @Override
        public void onLinkClick(int position) {
            selectNext(position);
        }
    }

    // ---- EditorListener: the web page of the note body (read only; content comes on page load) ----

    @Override
    public LiveStatus getLiveStatus(Attachment attachment) {
        // The read-only body has no live state and no recording, so it answers null and 0.
        return null;
    }

    @Override
    public int getRecordState() {
        return 0;
    }

    @Override
    public void onAttachmentRemoved(Attachment attachment) {
    }

    /** The page tapped an attachment at the offset: its toolbar shows at that place of the body. */
    @Override
    public void onAttachmentResult(Attachment attachment, int requestCode) {
        // Posted, so the view work runs on the handler's thread after this callback returns;
        // requestCode is passed on to the task.
        handler.post(new AttachmentPositionTask(this, requestCode, attachment));
    }

    @Override
    public void onAttachmentUrlChanged(Attachment attachment, String url) {
    }

    @Override
    public void onBackPressed() {
        // Editor back presses go to the host activity, the same as the left button.
        getActivity().onBackPressed();
    }

    @Override
    public void onCodeChanged(int code) {
    }

    @Override
    public void onContentChanged(String content) {
    }

    @Override
    public void onEditorClosed() {
    }

    @Override
    public void onEditorReady() {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onFilePicked(String path) {
    }

    @Override
    public void onLinkPicked(String first, String second) {
    }

    @Override
    public void onListResult(List<String> list, int requestCode) {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onRecordingChanged(boolean recording) {
    }

    @Override
    public void onTextPairChanged(String first, String second) {
    }
}
