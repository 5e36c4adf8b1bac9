/*
 * Runs a course's class chat on top of the ordinary chat screen. onCreate publishes the course in
 * static fields and points the chat at the course's chat id when none was named. It then starts
 * the join, role and unfinished-activity requests. Over the chat it can lay a screen cast or the
 * lesson's pages, and onBackPressed asks before either is left; a cast that is left is recorded in
 * db and never shown again. Static accessors let the separate listener and task classes read and
 * change this activity's private state.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

import app.activity.ActivityTracker;
import app.chat.group.LiveStatusManager;
import android.content.DialogInterface;
import app.chat.group2.CourseChatClearListener;
import app.chat.group2.CourseChatClickListener;
import app.chat.group2.CourseChatClickListener2;
import app.chat.group2.CourseChatExitListener;
import app.chat.group2.CourseChatLifecycleCallback;
import app.chat.group2.CourseChatTouchListener;
import app.chat.group2.CoursePanelListener;
import app.chat.group2.CourseScreenCastCallback;
import app.chat.group2.CourseInfoClickListener;
import app.chat.group2.JoinGroupTask;
import app.chat.group2.TeacherRoleTask;
import app.chat.group2.UnfinishedActivityCheckTask;
import app.location.WebViewerLauncher;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.course.attach.RequestSender;
import app.ui.invite.EndClassPopup;
import app.misavio.listener.ChatPresenter;
import app.misavio.listener.HomeworkTabsFragment;
import app.reminder.manager.NoteManager;
import ui.popup.GsonHelper;

/**
 * The chat of a course's class ("chatCourseInfo" in the extras): the chat screen opened on the
 * class's chat, whose course stays known to the rows while it is shown.
 */
public class CourseChatActivity extends ChattingActivity {

    /**
     * The banner over the list that tells of the user's unfinished course activities; the whole
     * banner is its layout (container), with the text and the close button in it.
     */
    public static class ActiveTip {
        public final View layout;
        public final View container;
        public final TextView textView;
        public final View closeView;

        public ActiveTip(View layout, TextView textView, View closeView) {
            this.layout = layout;
            // container is the same view as layout; both names point at the whole banner.
            this.container = layout;
            this.textView = textView;
            this.closeView = closeView;
        }
    }

    /** The course of the course chat on screen; null when none is open. */
    public static ChatCourseInfo chatCourseInfo;
    /** The same course, under the names that the screen's pieces read it by. */
    public static ChatCourseInfo course;
    /**
     * Set and cleared together with chatCourseInfo.
     */
    public static ChatCourseInfo courseInfo;
    public static ChatCourseInfo clazzInfo;
    /** Groups whose chat is left and resumed without a notice (the teacher's own groups). */
    public static final Set<String> groupIds = new HashSet<>();

    /** Screen casts (by their bsId) that the user left; they are not shown again. */
    public static final Set<Integer> db = new HashSet<>();

    public String groupId;
    public ActiveTip activeTip;
    public ActiveTip activeInfoBar;

    /**
     * This instance's course. The static fields may be replaced by a newer course chat, so
     * onDestroy compares against this field.
     */
    private ChatCourseInfo ownCourseInfo;
    private boolean needsRefresh;
    private CourseChatLifecycleCallback lifecycleCallback;
    /** The lesson's screen cast shown over the chat, or null. */
    private Fragment screenFragment;
    /** 1 while the screen cast is driven by the teacher ("sffxs" 0): its pages take no swipes. */
    private int touchMode;
    /** 1 while the lesson's pages (ChatPresenter) show as a small window over the chat, 0 full screen. */
    private int windowMode;
    /** The frame that holds the screen cast over the chat; a touch on it reaches CourseChatTouchListener. */
    private FrameLayout screenContainer;
    /**
     * The bsId of the cast on screen, added to db when the cast is left.
     */
    private int screenBsId;
    /** The lesson's pages shown over the chat, or null. */
    private ChatPresenter presenter;
    /** True once the user confirmed leaving the lesson's pages: back then leaves the chat. */
    private boolean confirmed;
    /** Moves the chat on the computer's screen while the screen cast to it is on. */
    public ScreenCastController screenCastController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, since the base screen picks its chat from the intent extras.
        ownCourseInfo = getIntent().getParcelableExtra("chatCourseInfo");
        chatCourseInfo = ownCourseInfo;
        course = ownCourseInfo;
        courseInfo = ownCourseInfo;
        clazzInfo = ownCourseInfo;
        // When only a course is given, its chat id is put in as the group to open; a group or user
        // already named in the extras wins.
        if (ownCourseInfo != null && TextUtils.isEmpty(getIntent().getStringExtra("imGroupName"))
                && TextUtils.isEmpty(getIntent().getStringExtra("imUsername"))) {
            getIntent().putExtra("imGroupName", ownCourseInfo.getChatid());
        }
        super.onCreate(savedInstanceState);
        // isGroup and chatId are set by the base onCreate, so this must come after it.
        groupId = isGroup ? chatId : null;
        activeTip = new ActiveTip(findViewById(R.id.chat_active_tip), (TextView) findViewById(R.id.chat_active_tip_text),
                findViewById(R.id.chat_active_tip_close));
        // Both fields refer to the same banner object.
        activeInfoBar = activeTip;
        if (isGroup) {
            // Joining depends only on the chat being a group, so it also runs when no course was
            // passed.
            new JoinGroupTask(this).executeOnExecutor(executor);
        }
        // Everything below needs a course; without one this is an ordinary chat screen.
        if (ownCourseInfo == null) {
            return;
        }
        // The title's right button shows the course's details instead of the chat's.
        anchorView.setOnClickListener(new CourseInfoClickListener(this));
        lifecycleCallback = new CourseChatLifecycleCallback(this);
        // Paired with removeListener in onDestroy.
        ActivityTracker.getInstance().addListener(lifecycleCallback);
        // The role request needs a class id; without one, the course keeps the role it came with.
        if (!TextUtils.isEmpty(ownCourseInfo.getClassid())) {
            new TeacherRoleTask(this).executeOnExecutor(executor);
        }
        // The banner of unfinished activities shows when the count for this chat is above zero.
        LiveStatusManager.getInstance(this).loadLiveParamsFrom(this, chatId, new UnfinishedActivityCheckTask(this));
        // The cast controller is laid over the whole screen only while the request sender is in
        // its on mode.
        if (RequestSender.getInstance().getMode() == RequestSender.MODE_ON) {
            screenCastController = new ScreenCastController(this);
            screenCastController.setOnOptionListener(new CourseScreenCastCallback(this, RequestSender.getInstance()));
            addContentView(screenCastController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A chat opened on a lesson's screen cast ("bsId") shows the cast over the chat.
        if (getIntent().hasExtra("bsId")) {
            // windowMode 1 in the extras picks the small window of the lesson's pages; any other
            // value shows the full screen cast.
            if (getIntent().getIntExtra("windowMode", 0) == 1) {
                showPresenter(getIntent().getExtras());
            } else {
                showScreenFragment(getIntent().getExtras());
            }
        }
    }

    /** Shows the screen cast of the lesson in args ("bsId", "pptId", "clazzid", "sffxs") over the chat. */
    public void showScreenFragment(Bundle args) {
        // Only one cast shows at a time, and a cast whose bsId is in db never shows again; a
        // missing bsId reads as 0.
        if (screenFragment != null || db.contains(args.getInt("bsId"))) {
            return;
        }
        // sffxs 0 (also the default) sets touch mode 1; any other value sets 0.
        touchMode = args.getInt("sffxs", 0) == 0 ? 1 : 0;
        screenBsId = args.getInt("bsId");
        // The container is made once and reused by later casts; its generated id lets the
        // transaction find it.
        if (screenContainer == null) {
            screenContainer = new FrameLayout(this);
            screenContainer.setId(View.generateViewId());
            screenContainer.setOnTouchListener(new CourseChatTouchListener(this));
            addContentView(screenContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        screenFragment = HomeworkTabsFragment.newInstance(args);
        // commitAllowingStateLoss lets the cast be added even after the activity's state was
        // saved; such a change is not kept if the state is restored.
        getSupportFragmentManager().beginTransaction().add(screenContainer.getId(), screenFragment).commitAllowingStateLoss();
    }

    /** Takes the screen cast off the chat. */
    public void removeScreenFragment(Fragment fragment) {
        // Only the current cast is removed; any other fragment reference does nothing.
        if (fragment != null && fragment == screenFragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            screenFragment = null;
            touchMode = 0;
        }
    }

    /** The user left the screen cast; showTip tells it with the text tipResId. */
    public void exitScreen(boolean showTip, int tipResId) {
        removeScreenFragment(screenFragment);
        // -1 means no text, which is what handleCourseOption passes.
        if (showTip && tipResId != -1) {
            ToastUtils2.showText(this, getString(tipResId));
        }
    }

    /** The cast's pages are loaded: the chat's keyboard is put away so the pages show whole. */
    public void onPptListLoaded() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's window token covers whichever field holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /** A tap on the cast shows its top bar (the exit button) again. */
    public void onSingleTap() {
        // Casts of any other fragment type are left as they are.
        if (screenFragment instanceof HomeworkTabsFragment) {
            HomeworkTabsFragment.getTopBar((HomeworkTabsFragment) screenFragment).setVisibility(View.VISIBLE);
        }
    }

    public int getTouchMode() {
        return touchMode;
    }

    /** Shows the lesson's pages ("bsId") as a small window over the chat. */
    public void showPresenter(Bundle args) {
        windowMode = 1;
        presenter = ChatPresenter.newInstance(args);
        // The pages go into the content root, over the chat, and not into screenContainer.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, presenter)
                .commitAllowingStateLoss();
    }

    /** A tap on the small window of the lesson's pages opens them full screen. */
    public void onChatClick() {
        // Only the mode flag changes here; no fragment is added or removed.
        windowMode = 0;
    }

    public int getWindowMode() {
        return windowMode;
    }

    /**
     * Back over the screen cast asks first: the teacher chooses in the end-class popup whether the
     * class ends (0) or only the cast is left (1), others confirm leaving it. Back over the
     * lesson's pages asks once whether to leave them.
     */
    @Override
    public void onBackPressed() {
        if (screenFragment != null) {
            // The role comes from the course, which handleResponse can raise to teacher.
            if (ownCourseInfo != null && ownCourseInfo.isTeacher()) {
                EndClassPopup popup = new EndClassPopup(this);
                popup.setListener(new CoursePanelListener(this));
                popup.show(getWindow().getDecorView());
            } else {
                new CustomDialog(this).setMessageText(getString(R.string.course_screen_isexitcourse))
                        .setOkButton(com.fanzhou.R.string.dialog_confirm_button, new CourseChatClickListener2(this))
                        .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null).show();
            }
            // Back never closes the chat while a cast shows; only the dialogs' listeners lead on
            // from here.
            return;
        }
        // Once setConfirmed has set the flag, back goes straight to the base screen.
        if (presenter != null && !confirmed) {
            new CustomDialog(this).setMessageText(getString(R.string.course_lesson_exit))
                    .setOkButton(com.fanzhou.R.string.dialog_confirm_button, new CourseChatClickListener(this))
                    .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null).show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Leaves the screen cast, which is not shown again; with sendOption the teacher's choice
     * (0 ends the class, 1 only leaves the cast) goes to the lesson's screen first.
     */
    public void handleCourseOption(boolean sendOption, int option) {
        if (sendOption) {
            // getCourseId is null when no course was passed, and it is sent as it is.
            RequestSender.getInstance().sendCourseOpt(this, getCourseId(this), option);
        }
        // Recorded before leaving, so a later showScreenFragment with the same bsId returns early.
        db.add(screenBsId);
        exitScreen(false, -1);
    }

    /** A touch down on the screen cast while the teacher drives it shows its top bar again. */
    public void handleTouchDown() {
        onSingleTap();
    }

    public static View getTouchTarget(CourseChatActivity activity) {
        return activity.screenContainer;
    }

    public static int getTouchMode(CourseChatActivity activity) {
        return activity.touchMode;
    }

    public static ChatPresenter getPresenter(CourseChatActivity activity) {
        return activity.presenter;
    }

    public static void setConfirmed(CourseChatActivity activity, boolean confirmed) {
        activity.confirmed = confirmed;
    }

    @Override
    protected void onDestroy() {
        if (lifecycleCallback != null) {
            ActivityTracker.getInstance().removeListener(lifecycleCallback);
        }
        // The statics are cleared only when no newer course chat has replaced them, so closing an
        // older chat does not wipe a newer one's course.
        if (chatCourseInfo == ownCourseInfo) {
            chatCourseInfo = null;
            course = null;
            courseInfo = null;
            clazzInfo = null;
        }
        super.onDestroy();
    }

    /** The course details (65316) answer OK when the user quit the class: the chat tells it and closes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored without a course. The dialog cannot be cancelled, so the user must press OK, and
        // its listener then closes the chat.
        if (requestCode == 65316 && resultCode == RESULT_OK && ownCourseInfo != null) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setCancelable(false);
            dialog.setMessageText(getString(R.string.course_chat_left_class))
                    .setOkButton(com.fanzhou.R.string.dialog_confirm_button, new CourseChatExitListener(this)).show();
        }
    }

    /** Opens a live stream from its parameters as JSON. */
    public void openLive(String liveJson) {
        NoteManager.getInstance().openLive(this, liveJson);
    }

    /** Opens a page in the web viewer; its result comes back under requestCode. */
    public void openUrl(String url, String title, int requestCode) {
        startActivityForResult(WebViewerLauncher.buildIntent(this, title, url), requestCode);
    }

    /** The user left the app while in this chat: the list is reloaded on return. */
    public void onChatBackground() {
        needsRefresh = true;
    }

    /** The user came back to this chat: what arrived meanwhile is shown. */
    public void onChatForeground() {
        needsRefresh = false;
        // Shows what arrived while the user was away.
        refreshMessages();
    }

    /** The user confirmed leaving the course chat. */
    public void onExitConfirmed() {
        finish();
    }

    /**
     * The answer to the request for the user's role in the class ("data"[0]."isteacher"): a teacher
     * (1 or 3) gets the teacher's side of the chat; no answer changes nothing.
     */
    public static void handleResponse(CourseChatActivity activity, String response) {
        // The role is written to clazzInfo, the shared course, so nothing happens once the chat's
        // course has been cleared.
        if (TextUtils.isEmpty(response) || clazzInfo == null) {
            return;
        }
        try {
            org.json.JSONArray data = new org.json.JSONObject(response).optJSONArray("data");
            if (data != null && data.length() > 0) {
                // Only the first entry counts; e.g. isteacher 3 makes the user a teacher, while 2
                // or a missing field (read as 0) does not. The role is never set back to false
                // here.
                int role = data.optJSONObject(0).optInt("isteacher");
                if (role == 1 || role == 3) {
                    clazzInfo.setIsTeacher(true);
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getGroupId(CourseChatActivity activity) {
        return activity.groupId;
    }

    public static String getCourseId(CourseChatActivity activity) {
        return activity.ownCourseInfo == null ? null : activity.ownCourseInfo.getCourseid();
    }

    public static String getClassId(CourseChatActivity activity) {
        return activity.ownCourseInfo == null ? null : activity.ownCourseInfo.getClassid();
    }

    /** Only a chat still on screen for a known course is told of leaving and returning. */
    public static boolean shouldNotify(CourseChatActivity activity) {
        return activity.ownCourseInfo != null && !activity.isFinishing();
    }

    public static boolean needsRefresh(CourseChatActivity activity) {
        return activity.needsRefresh;
    }

    public static void setNeedsRefresh(CourseChatActivity activity, boolean needsRefresh) {
        activity.needsRefresh = needsRefresh;
    }

    @Override
    protected DialogInterface.OnClickListener createClearListener() {
        // The base screen's clear action uses this listener instead of its own.
        return new CourseChatClearListener(this);
    }

    /** Removes the chat's messages from this device and empties the list. */
    public static void clearCourseChat(CourseChatActivity activity) {
        // Looked up by id only; with no local conversation the clearing is skipped, but the list
        // still reloads.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(activity.chatId);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        activity.chatList.reloadMessages();
    }

    /** A message of this chat from the given sender that carries the attachment. */
    public static EMMessage createMessage(CourseChatActivity activity, String from, Attachment attachment) {
        // Built as a received text message, so it shows as coming from the given sender.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        try {
            Gson gson = GsonHelper.getGson();
            // The attachment is turned into JSON and stored as a JSONObject attribute; if that
            // fails, the message is still built without it.
            message.setAttribute("attachment", NBSJSONObjectInstrumentation.init(NBSGsonInstrumentation.toJson(gson, attachment)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a single space; the content travels in the attachment attribute.
        message.addBody(new EMTextMessageBody(" "));
        message.setFrom(from);
        message.setTo(activity.chatId);
        message.setChatType(activity.isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        // Stamped with the device's current time.
        message.setMsgTime(System.currentTimeMillis());
        return message;
    }
}
