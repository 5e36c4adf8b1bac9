/*
 * Shows one note and its replies inside a Fragment. onCreate reads the note, source data, resource
 * id and link flag from the arguments, and registers the praise bus and audio player listeners
 * that onDestroy removes again. onCreateView wires the list, its adapter and the buttons to helper
 * listener objects. onActivityCreated starts the first EditorLoadTask, and when the page calls
 * onEditorReady the list is built by showContent. loadNote asks the server again: a good answer
 * replaces the note and starts another EditorLoadTask, while a bad one shows the reload view. The
 * many static accessors let those helper objects read and change this fragment's state. Posted UI
 * work all goes through one Handler, so onDestroy can drop it in one call.
 */
package app.note.detail;

import app.live.callback.VoidCallback;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import app.api.urls.ApiUrls;
import app.attachment.ui.SubjectAudioPlayer;
import app.chat.forward.ForwardHelper;
import app.common.task.TaskCallback;
import app.course.attach.RequestSender;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.editor2.EditorListener;
import app.editor2.HtmlEditorBridge;
import app.flower.detail.FlowerHelper;
import app.login.avatar.LoginInfoNavigator;
import app.note.PraiseEventBus;
import app.note.forward.NoteDraftManager;
import app.note.video.CloudNoteManager;
import app.note.video.DataLoadTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.NoteReplyEditorActivity;
import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * 笔记详情：正文在网页编辑器里，条目、图片、附件与回复在列表里；语音附件可跳到标记的位置
 */
@NBSInstrumented
public class NoteDetailPresenter extends Fragment implements EditorListener {
    /**
     * Delay in milliseconds that onCodeChanged waits before ScrollDelayRunnable runs.
     */
    public static final int LOAD_FIRST_DELAY = 300;
    /**
     * Request code for the reply editor. onActivityResult reloads the note only for this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_REPLY = 0x3E01;

    public View rootView;
    public ScrollView scrollView;
    public WebView webView;
    public View contentView;
    public RecyclerView recyclerView;
    public View backToTopView;
    public View reloadView;
    public View replyButton;
    public View actionButton;
    public View footerView;
    public ScreenCastController screenCastController;

    /**
     * Created together with the fragment. List scrolls and checks are posted here, which lets
     * onDestroy cancel every pending one at once.
     */
    public Handler handler = new Handler();
    public NoteDetailAdapter adapter;
    /**
     * The same list instance is handed to NoteDetailAdapter, so it must never be replaced.
     * Contents change by clearing or adding here and then calling notifyDataSetChanged.
     */
    public List<Parcelable> items = new ArrayList<>();
    /**
     * Kept apart from items so the replies can be sorted and appended again, after the images, on
     * every showContent.
     */
    public List<TopicReply> replies = new ArrayList<>();
    /**
     * Starts from the "noteInfo" argument and is replaced by each successful loadNote answer.
     */
    public NoteInfo note;
    public SourceData sourceData;
    public String resourceId;
    public HtmlEditorBridge editorBridge;
    public PopupWindow popupWindow;
    public PopupWindow toolbarPopup;
    public TopicReplyOrder sortConfig = new TopicReplyOrder();
    public FlowerHelper flowerHelper;
    public PraiseListener praiseListener;
    public VoicePlayListener voicePlayListener;
    public VoidCallback voiceStateCallback;
    public ParentListener parentListener;
    /**
     * Set true by loadNote and cleared when its answer arrives, whether the answer is good or bad.
     */
    public boolean loading;
    public boolean webLoading;
    /**
     * When true, showContent leaves the note's images out of the list.
     */
    public boolean editorMode;
    /**
     * Set only in onEditorReady and read through isEditorReady.
     */
    public boolean editorReady;
    public boolean reloadRequested;
    /**
     * Passed to showContent by onEditorReady, then reset to false so a later ready call does not
     * repeat a reload.
     */
    public boolean pendingReload;
    /**
     * Read from the arguments, defaulting to false. onCreateView passes this boolean by value to
     * the CustomWebViewClient.
     */
    public boolean sameDomainOnly;
    public long lastScrollTime;
    public int scrolledY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field here stays null or false. loadNote then returns at once,
        // because note is null.
        Bundle args = getArguments();
        if (args != null) {
            note = args.getParcelable("noteInfo");
            sourceData = args.getParcelable("sourceData");
            resourceId = args.getString("resourceId");
            sameDomainOnly = args.getBoolean("sameDomainOnly", false);
        }
        // The listener instances are kept in fields because onDestroy must pass these same objects
        // back to unregister and remove.
        praiseListener = new PraiseListener(this);
        PraiseEventBus.getInstance().register(praiseListener);
        voicePlayListener = new VoicePlayListener(this);
        SubjectAudioPlayer.getInstance().addListener(this, voicePlayListener);
        voiceStateCallback = new VoiceActionCallback(this);
        SubjectAudioPlayer.getInstance().addCallback(voiceStateCallback);
    }

    @Override
    public void onDestroy() {
        PraiseEventBus.getInstance().unregister(praiseListener);
        SubjectAudioPlayer.getInstance().removeListener(voicePlayListener);
        SubjectAudioPlayer.getInstance().removeCallback(voiceStateCallback);
        // Dropping every pending runnable stops posted list work from running against the views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_note_detail_presenter, container, false);
        scrollView = (ScrollView) rootView.findViewById(R.id.sv_note_detail);
        webView = (WebView) rootView.findViewById(R.id.wv_note_body);
        contentView = rootView.findViewById(R.id.ll_note_body);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_note_detail);
        backToTopView = rootView.findViewById(R.id.iv_back_top);
        reloadView = rootView.findViewById(R.id.vReload);
        replyButton = rootView.findViewById(R.id.btn_reply);
        actionButton = rootView.findViewById(R.id.btn_note_action);
        footerView = rootView.findViewById(R.id.tv_note_footer);
        screenCastController = (ScreenCastController) rootView.findViewById(R.id.sc_note_cast);

        // onCreate has already run at this point, so sameDomainOnly already holds the argument's
        // value.
        webView.setWebViewClient(new CustomWebViewClient(this, sameDomainOnly));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the shared items list, so later showContent calls only need a notify.
        adapter = new NoteDetailAdapter(items);
        adapter.footerView = footerView;
        adapter.bindReplyListener(new ReplyActionCallback(this));
        adapter.bindPraise(new NoteItemTapCallback(this));
        adapter.bindBodyListener(new NoteBodyCallback());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollVisibilityListener3(this));

        backToTopView.setOnClickListener(new ClickDelegate2(this));
        replyButton.setOnClickListener(new ReplyClickListener(this));
        actionButton.setOnClickListener(new ResourceClickListener2(this));
        // The cast controls show only for a note opened as a course resource.
        if (resourceId != null) {
            screenCastController.setVisibility(View.VISIBLE);
            // The cast listener is wired only for course resources. Otherwise the controller keeps
            // its layout visibility and has no option listener.
            screenCastController.setOnOptionListener(new ScreenCastListener2(this, RequestSender.getInstance()));
        }
        parentListener = new ParentListener();
        parentListener.bind(reloadView);

        // Used by showContent to load the flowers of reply authors. findUserFlower reads its
        // results.
        flowerHelper = new FlowerHelper(getActivity(), getLoaderManager());
        flowerHelper.setGroupLoadListener(new TopicLoadCallback(this));
        return rootView;
    }

    /** A sent reply: the note and its replies are loaded again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing. reload false keeps the list where it is instead of
        // scrolling to the top.
        if (requestCode == REQUEST_REPLY && resultCode == Activity.RESULT_OK) {
            loadNote(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load of the page and list starts here, without a reload, once the activity
        // exists.
        new EditorLoadTask(this, false).execute();
    }

    /** Fills the list from the note and its replies; a reload goes back to the top. */
    public void showContent(boolean reload) {
        // The list is rebuilt from scratch: images first (left out in editorMode), then the sorted
        // replies. For example, 2 images and 3 replies give 5 items, with the images at indexes 0
        // and 1.
        items.clear();
        if (note != null) {
            adapter.bindNoteInfo(note);
            if (!editorMode && note.getImgs() != null) {
                items.addAll(note.getImgs());
            }
        }
        // The sort runs in place, so replies itself keeps the new order.
        Collections.sort(replies, new TopicReplyComparator(this));
        items.addAll(replies);
        adapter.notifyDataSetChanged();
        // These are posted so they run after the current call returns rather than inside it.
        handler.post(new LoadMoreChecker(this));
        handler.post(new ListVisibilityUpdater(this));
        if (reload) {
            handler.post(new ScrollToTopTask(this));
        }
        // Duplicates are kept: an author with two replies appears twice in the list passed to
        // loadFlowers.
        List<String> uids = new ArrayList<>();
        for (TopicReply reply : replies) {
            uids.add(reply.getCreater_id());
        }
        // No flower request is made when there are no replies.
        if (!uids.isEmpty()) {
            flowerHelper.loadFlowers(uids);
        }
        reloadRequested = false;
    }

    /** Puts the note's editor content into the page. */
    public void refreshEditorContent() {
        // Returns without effect until setEditorBridge has given a bridge, or when the note
        // carries no editor data.
        if (editorBridge == null || note == null || note.getEditorData() == null) {
            return;
        }
        editorBridge.setTitle(note.getTitle());
        editorBridge.setContent(note.getEditorData().getContent());
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        // Without a focused view there is no window token to close the keyboard from.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public void openUserProfile(String uid, String name) {
        LoginInfoNavigator.startLoginInfoByUid(getActivity(), uid);
    }

    /** Follows the reply's author. */
    public void toggleFollow(TopicReply reply) {
        ContactManager.getInstance(getContext()).addAttention(reply.getCreater_id());
        adapter.notifyDataSetChanged();
    }

    /** Scrolls the list to the item at the index (after the header row). */
    public void selectIndex(int index) {
        handler.post(new ScrollToPositionTask(this, index));
    }

    /** Shows the note's images from the tapped one on. */
    public void openImageAt(int imageIndex, NoteImage image) {
        // Images are collected from items, not from the note. In editorMode that list is therefore
        // empty, and imageIndex is used as an index into this filtered list.
        ArrayList<NoteImage> images = new ArrayList<>();
        for (Parcelable item : items) {
            if (item instanceof NoteImage) {
                images.add((NoteImage) item);
            }
        }
        TopicImageViewerActivity.start(getActivity(), images, imageIndex);
    }

    /** The note detail asked again from the server; the answer fills the body and the replies. */
    public void loadNote(boolean reload) {
        // No request is sent without a note cid.
        if (note == null || StringUtils3.isEmpty(note.getCid())) {
            return;
        }
        loading = true;
        DataLoadTask<NoteInfo> task = new DataLoadTask<>(getContext(), ApiUrls.getNoteDetailUrl(getContext(), note.getCid(), 1, 200), NoteInfo.class);
        // The reload flag travels with the callback until the answer starts the EditorLoadTask.
        task.callback = new NoteLoadCallback(reload);
        task.execute();
    }

    /** Answer of the note detail request. */
    public class NoteLoadCallback implements TaskCallback {
        public final boolean reload;

        NoteLoadCallback(boolean reload) {
            this.reload = reload;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object result) {
            // The flag is cleared before the detached check, so it never stays set when the answer
            // comes after leaving the screen.
            loading = false;
            // The answer may come after the fragment has left its activity. In that case no view
            // is touched.
            if (getActivity() == null || isRemoving()) {
                return;
            }
            TData<NoteInfo> data = (TData<NoteInfo>) result;
            // Success needs result code 1 and non-null data. Anything else, including a null
            // result, shows the reload view and toasts the error message when there is one.
            if (data != null && data.getResult() == 1 && data.getData() != null) {
                reloadView.setVisibility(View.GONE);
                note = data.getData();
                // The note is replaced first, so the editor task works with the new data.
                new EditorLoadTask(NoteDetailPresenter.this, reload).execute();
            } else {
                reloadView.setVisibility(View.VISIBLE);
                if (data != null && !StringUtils3.isEmpty(data.getErrorMsg())) {
                    ToastUtils2.showText(getActivity(), data.getErrorMsg());
                }
            }
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }
    }

    /** Sends the praise of the note, or takes it back; the listener updates the note and the list. */
    public void praiseNote() {
        if (note == null) {
            return;
        }
        // An isPraise of 1 chooses the cancel URL; any other value chooses the add URL.
        String url = note.getIsPraise() == 1
                ? ApiUrls.cancelNotePraiseUrl(getContext(), note.getCid())
                : ApiUrls.addNotePraiseUrl(getContext(), note.getCid());
        DataLoadTask<Object> task = new DataLoadTask<>(getContext(), url, Object.class);
        task.callback = new PraiseCallback();
        task.execute();
    }

    /** Answer of the praise request. */
    public class PraiseCallback implements TaskCallback {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object result) {
            if (getActivity() == null) {
                return;
            }
            // A result code of 1 counts as success. The note object is not changed here; only
            // praiseListener is told, with NotifyFrom.TOPICLIST.
            if (result != null && ((TData) result).getResult() == 1) {
                praiseListener.notifyNoteChangedFrom(note, NotifyFrom.TOPICLIST);
            } else {
                ToastUtils2.showText(getActivity(), getString(R.string.note_praise_failed));
            }
        }

        @Override
        public void onUpdateProgress(Object progress) {
        }
    }

    /** Callbacks of the note body rows: a praise asks first. */
    public class NoteBodyCallback implements ViewNoteBody.NoteBodyCallback {
        /**
         * The static helpers such as openReply and startShare take the fragment as a parameter, so
         * it is kept here.
         */
        public final NoteDetailPresenter presenter = NoteDetailPresenter.this;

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

        /**
         * Every actionCode leads to the same dialog. Confirming runs DialogConfirmListener2 with
         * this callback, and cancelling only closes the dialog.
         */
        @Override
        public void onAction(int actionCode) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.note_praise_tip)
                    .setPositiveButton(R.string.ok, new DialogConfirmListener2(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        @Override
        public void onSecondItemClick() {
        }

        @Override
        public void onCommentClick() {
            // Opens the editor with reply id 0 and an empty hint.
            openReply(presenter);
        }

        @Override
        public void onShareClick() {
            if (note != null) {
                // startShare does nothing unless the cid matches the current note's cid.
                startShare(presenter, "note", 0L, note.getCid());
            }
        }

        @Override
        public void onSpanClick(int index) {
            // Span, position and link taps all end in selectIndex.
            selectIndex(index);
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
            // Nothing is cleared until the user confirms; the confirm runs
            // ClearConfirmClickListener.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.note_clear_tip)
                    .setPositiveButton(R.string.ok, new ClearConfirmClickListener(presenter))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

        @Override
        public void onPosition(int position) {
            selectIndex(position);
        }

        @Override
        public void onFavorite() {
            // Reuses the click handler of the action button rather than doing the work again.
            actionButton.performClick();
        }

        @Override
        public void onDelete() {
            showDeletePopup(rootView);
        }

        @Override
        public void onLinkClick(int position) {
            selectIndex(position);
        }
    }

    /** The reload view: a tap loads the note again. */
    public class ParentListener {
        public final NoteDetailPresenter presenter = NoteDetailPresenter.this;

        public void bind(View view) {
            // Each tap on the given view goes to ParentRefreshClickListener, which gets this
            // listener.
            view.setOnClickListener(new ParentRefreshClickListener(this));
        }
    }

    /** The more popup: delete (asks first), share, close. */
    public void showDeletePopup(View anchor) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.popup_note_detail_presenter, null);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.tv_delete).setOnClickListener(new CourseDeleteConfirmListener(this));
        content.findViewById(R.id.tv_share).setOnClickListener(new PopupNoteClickListener(this, popup));
        content.findViewById(R.id.tv_close).setOnClickListener(new PopupCloseClickListener(this, popup));
        popup.setOnDismissListener(new PopupDismissListener2(this));
        // The popup is remembered so handleClick can dismiss it before the screen closes.
        trackPopup(this, popup);
        popup.showAsDropDown(anchor);
    }

    // ---- EditorListener: the page of the note body ----

    @Override
    public LiveStatus getLiveStatus(Attachment attachment) {
        return null;
    }

    @Override
    public int getRecordState() {
        return 0;
    }

    @Override
    public void onAttachmentRemoved(Attachment attachment) {
    }

    /** The page tapped an attachment at the offset: its toolbar shows above it. */
    @Override
    public void onAttachmentResult(Attachment attachment, int requestCode) {
        // The toolbar is shown in a posted task, after this callback returns, and the request code
        // is passed along to it.
        handler.post(new ShowPopupRunnable(this, requestCode, attachment));
    }

    @Override
    public void onAttachmentUrlChanged(Attachment attachment, String url) {
    }

    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    /** The page asks the item at the offset to be shown. */
    @Override
    public void onCodeChanged(int code) {
        // Each call schedules its own delayed task. Several codes in a row give several scrolls,
        // LOAD_FIRST_DELAY ms after each call.
        handler.postDelayed(new ScrollDelayRunnable(this, code), LOAD_FIRST_DELAY);
    }

    @Override
    public void onContentChanged(String content) {
    }

    @Override
    public void onEditorClosed() {
    }

    /** The page is ready: a load that waited for it goes on. */
    @Override
    public void onEditorReady() {
        // Order matters here: the page gets the note's content first, then the list is rebuilt,
        // and only then is the pending flag cleared.
        editorReady = true;
        refreshEditor(this);
        showContent(pendingReload);
        pendingReload = false;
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

    // ---- accessors used by the taken-out pieces ----

    public static RecyclerView getRecyclerView(NoteDetailPresenter p) {
        // getRecyclerView and getListView return the same view, and the adapter and note getters
        // below are pairs or triples of one field too.
        return p.recyclerView;
    }

    public static RecyclerView getListView(NoteDetailPresenter p) {
        return p.recyclerView;
    }

    public static NoteDetailAdapter getAdapter(NoteDetailPresenter p) {
        return p.adapter;
    }

    public static NoteDetailAdapter getAdapterOf(NoteDetailPresenter p) {
        return p.adapter;
    }

    public static NoteInfo getTopic(NoteDetailPresenter p) {
        return p.note;
    }

    public static NoteInfo getNote(NoteDetailPresenter p) {
        return p.note;
    }

    public static NoteInfo getCurrentNote(NoteDetailPresenter p) {
        return p.note;
    }

    public static SourceData getSourceData(NoteDetailPresenter p) {
        return p.sourceData;
    }

    public static String getResourceId(NoteDetailPresenter p) {
        return p.resourceId;
    }

    public static Handler getHandler(NoteDetailPresenter p) {
        return p.handler;
    }

    public static ScrollView getScrollView(NoteDetailPresenter p) {
        return p.scrollView;
    }

    public static WebView getWebView(NoteDetailPresenter p) {
        return p.webView;
    }

    public static View getContentView(NoteDetailPresenter p) {
        return p.contentView;
    }

    public static View getBackToTopView(NoteDetailPresenter p) {
        return p.backToTopView;
    }

    public static PopupWindow getPopupWindow(NoteDetailPresenter p) {
        return p.popupWindow;
    }

    /**
     * Replaces the stored reference without dismissing the popup it held before.
     */
    public static void trackPopup(NoteDetailPresenter p, PopupWindow popupWindow) {
        p.popupWindow = popupWindow;
    }

    public static void setToolbarPopup(NoteDetailPresenter p, PopupWindow popup) {
        p.toolbarPopup = popup;
    }

    public static Activity getHostActivity(NoteDetailPresenter p) {
        return p.getActivity();
    }

    public static Activity getAttachedActivity(NoteDetailPresenter p) {
        return p.getActivity();
    }

    public static HtmlEditorBridge getHost(NoteDetailPresenter p) {
        return p.editorBridge;
    }

    public static HtmlEditorBridge getEditorBridge(NoteDetailPresenter p) {
        return p.editorBridge;
    }

    public static void setEditorBridge(NoteDetailPresenter p, HtmlEditorBridge bridge) {
        p.editorBridge = bridge;
    }

    public static TopicReplyOrder getSortConfigOf(NoteDetailPresenter p) {
        return p.sortConfig;
    }

    public static void setLoading(NoteDetailPresenter p, boolean loading) {
        p.loading = loading;
    }

    public static void setWebLoading(NoteDetailPresenter p, boolean webLoading) {
        p.webLoading = webLoading;
    }

    public static void setReloadRequested(NoteDetailPresenter p, boolean reload) {
        p.reloadRequested = reload;
    }

    public static void setEditorMode(NoteDetailPresenter p, boolean editorMode) {
        p.editorMode = editorMode;
    }

    public static boolean isEditorReady(NoteDetailPresenter p) {
        return p.editorReady;
    }

    public static void setPendingReload(NoteDetailPresenter p, boolean reload) {
        p.pendingReload = reload;
    }

    public static void setLastScrollTime(NoteDetailPresenter p, long time) {
        p.lastScrollTime = time;
    }

    public static int getScrolledY(NoteDetailPresenter p) {
        return p.scrolledY;
    }

    public static void setScrolledY(NoteDetailPresenter p, int y) {
        p.scrolledY = y;
    }

    public static void refreshEditor(NoteDetailPresenter p) {
        p.refreshEditorContent();
    }

    public static void showContent(NoteDetailPresenter p, boolean reload) {
        p.showContent(reload);
    }

    /** The page finished loading: the list below it may show now. */
    public static void finishWebLoad(NoteDetailPresenter p) {
        // Only the list's visibility changes here; the items are left as they are.
        p.webLoading = false;
        p.recyclerView.setVisibility(View.VISIBLE);
    }

    /** The page's links stay in it only when the flag says so; the list is redrawn. */
    public static void applyState(NoteDetailPresenter p, boolean sameDomainOnly) {
        p.sameDomainOnly = sameDomainOnly;
        if (p.adapter != null) {
            p.adapter.notifyDataSetChanged();
        }
    }

    public static void dialNumber(NoteDetailPresenter p, String url) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
        // url is parsed as given.
        p.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    public static void refreshView(NoteDetailPresenter p) {
        if (p.adapter != null) {
            p.adapter.notifyDataSetChanged();
        }
    }

    public static void refreshParent(NoteDetailPresenter p) {
        // The reload view is hidden before the request. A failed answer shows it again, and reload
        // true scrolls to the top on success.
        p.reloadView.setVisibility(View.GONE);
        p.loadNote(true);
    }

    public static void onConfirmed(NoteDetailPresenter p) {
        p.praiseNote();
    }

    /** Back to the top of the list. */
    public static void onActionClick(NoteDetailPresenter p) {
        // Hides the button right away, then scrolls in a posted task.
        p.backToTopView.setVisibility(View.GONE);
        p.handler.post(new ScrollToTopTask(p));
    }

    /** The note is deleted here and on the server; the screen closes. */
    public static void handleClick(NoteDetailPresenter p) {
        // Dismissing the popup first closes it before its activity finishes.
        if (p.popupWindow != null && p.popupWindow.isShowing()) {
            p.popupWindow.dismiss();
        }
        if (p.note == null) {
            return;
        }
        // The note is deleted locally, then its cid is synced with no callback, so no answer is
        // handled. RESULT_OK tells the opener that something changed.
        NoteDraftManager.getInstance(p.getContext()).deleteNote(p.note);
        CloudNoteManager.getInstance(p.getContext()).syncNote(p.note.getCid(), (TaskCallback) null);
        p.getActivity().setResult(Activity.RESULT_OK);
        p.getActivity().finish();
    }

    /** Empties the body and the list shown. */
    public static void clearContent(NoteDetailPresenter p) {
        p.items.clear();
        // replies is cleared as well, so a later showContent without a new load does not bring the
        // replies back.
        p.replies.clear();
        if (p.editorBridge != null) {
            p.editorBridge.setContent("");
        }
        p.adapter.notifyDataSetChanged();
    }

    public static void performClose(NoteDetailPresenter p) {
        p.getActivity().finish();
    }

    public static void startShare(NoteDetailPresenter p, String type, long id, String cid) {
        // Only the note on screen can be shared. A null note or a different cid returns without
        // forwarding.
        if (p.note == null || !StringUtils3.isEqual(p.note.getCid(), cid)) {
            return;
        }
        SourceData data = new SourceData();
        data.setSourceType(2);
        data.setNoteInfo(p.note);
        ForwardHelper.forward(p.getActivity(), data);
    }

    /** The note as a resource to keep in a folder: the key is its cid. */
    public static Resource createResource(NoteDetailPresenter p, NoteInfo info) {
        // The key and the ResNote cid both come from info.getCid. The content is the ResNote as
        // Gson JSON, holding that cid and the title.
        ResNote resNote = new ResNote();
        resNote.setCid(info.getCid());
        resNote.setTitle(info.getTitle());
        Resource resource = new Resource();
        resource.setKey(info.getCid());
        resource.setCataid("100000021");
        resource.setContent(GsonHelper.getGson().toJson(resNote));
        return resource;
    }

    public static Context getContext(NoteDetailPresenter p) {
        return p.getContext();
    }

    public static UserFlower findUserFlower(NoteDetailPresenter p, String uid) {
        return p.flowerHelper.getUserFlower(uid);
    }

    public static void openReply(NoteDetailPresenter p) {
        // Reply id 0 with an empty hint sends the text to the note itself.
        openReplyEditor(p, "commonReply", 0L, "");
    }

    public static void openReply(NoteDetailPresenter p, TopicReply reply) {
        // The hint is the author's name of the reply being answered.
        openReplyEditor(p, "commonReply", reply.getId(), reply.getCreater_name());
    }

    public static void openSubReply(NoteDetailPresenter p, TopicReply topicReply, TopicReply subReply) {
        // The id is the top-level reply's and the hint is the sub-reply author's name, so the text
        // goes under the top-level reply.
        openReplyEditor(p, "commonReply", topicReply.getId(), subReply.getCreater_name());
    }

    /** The reply editor; the text goes to the note, or to the reply with the id (0: the note itself). */
    public static void openReplyEditor(NoteDetailPresenter p, String type, long replyId, String hint) {
        if (p.note == null) {
            return;
        }
        Intent intent = new Intent(p.getActivity(), NoteReplyEditorActivity.class);
        intent.putExtra("noteCid", p.note.getCid());
        intent.putExtra("type", type);
        intent.putExtra("replyId", replyId);
        intent.putExtra("hint", hint);
        // Started for a result with REQUEST_REPLY, so onActivityResult loads the note again after
        // a send.
        p.startActivityForResult(intent, REQUEST_REPLY);
    }

    public static void openUserCard(NoteDetailPresenter p, String uid, boolean profile) {
        LoginInfoNavigator.startLoginInfoByUid(p.getActivity(), uid);
    }

    /** The reply leaves the list. */
    public static void deleteReply(NoteDetailPresenter p, TopicReply reply) {
        // Both lists hold the same object. Removing it only from items would let the next
        // showContent add it again.
        p.replies.remove(reply);
        p.items.remove(reply);
        p.adapter.notifyDataSetChanged();
    }
}
