/*
 * Builds the header of a group conversation's info screen and keeps its rows in step with one
 * EMGroup. setGroupData shows or hides rows depending on whether the current user owns the group
 * and whether the group's extended info marks it as a class group. It also reads the stored
 * do-not-disturb list to set the switch. Switch and click events then write changes back:
 * do-not-disturb goes to PushGroupStore and the notification settings, and silence and QR
 * visibility go into JSON fields of the group description. Invite codes are requested through
 * ApiLoaderTask. Separate listener and task classes receive dialog and network results and reach
 * this header's private state through the static accessors at the end.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contacts.dao.ContactCache;
import app.cover.util.helper.ViewFinder;
import app.common.dialog.CustomDialog;
import app.search.FragmentLauncher;
import app.chat.model.GroupExtInfo;
import app.chat.group.ChatManager;
import app.chat.group.ConversationManager;
import app.chat.group2.ChatFileListFragment;
import app.study.mobile.chat.store.ChatTextFactory;
import chat.text.PushGroupStore;
import chat.info.ChatManagerHub;
import chat.attachment.listeners.ConversationGroupJoinListener;
import chat.attachment.listeners.InviteCodeFetchCallback;
import chat.attachment.listeners.GroupHeaderToggleTask;
import chat.attachment.listeners.GroupHeaderCancelListener;
import chat.attachment.listeners.GroupHeaderDismissListener;
import chat.attachment.listeners.GroupHeaderNoopListener;
import chat.attachment.listeners.GroupSilentSwitchListener;
import chat.attachment.listeners.GroupChatCheckTask;
import chat.attachment.listeners.SendMessageRunnable;
import chat.info.ChatNotificationSettings;
import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.task.ApiLoaderTask;
import app.common.util.ToastUtils2;
import app.lib.util.ImageLoader;
import app.common.util.DisplayUtils;
import app.chat.event.GroupSilentChangedEvent;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ImInviteCodeInfo;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.elnoren.mobile.chat.ui.ChatRecordSearchActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and checked-change listener, so onClick and onCheckedChanged tell events
 * apart by comparing the source view with the bound fields.
 */
@NBSInstrumented
public class ConversationGroupHeader extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View inflatedView;
    private RelativeLayout groupNameLayout;
    private RelativeLayout groupQRCodeLayout;
    private ViewGroup groupQRCodeContainer;
    private TextView qrCodeArrow;
    private ViewGroup addMemberLayout;
    private RelativeLayout noDisturbingLayout;

    private TextView clearChatRecordView;
    private TextView actionHistoryView;
    private ViewGroup groupMemberLayout;

    private TextView historyFileView;
    private ViewGroup actionHistoryGroup;
    private ViewGroup clearChatRecordGroup;
    private ViewGroup searchChatRecordGroup;

    private SwitchButton groupQRCodeSwitch;
    private SwitchButton noDisturbingSwitch;

    private TextView memberLabelView;
    private TextView groupMemberCountView;

    private TextView inviteCodeView;
    private ImageView groupQRCodeImage;
    private View groupQRCodeDetailView;

    private TextView instructionsView;

    /**
     * Set only by setGroupData. isSilentGroup and openSearchChatRecord handle it being null, while
     * the other handlers read it directly.
     */
    private EMGroup group;
    /**
     * Holds the last loaded invite code. Outside callbacks write it through setInviteCodeInfo, and
     * it is read when forwarding the group and when updating the code.
     */
    private ImInviteCodeInfo inviteCodeInfo;
    private String currentUserId;
    public Context context;
    private ConversationManager groupHelper;
    private ContactCache contactManager;

    private RelativeLayout silentLayout;
    private SwitchButton silentSwitch;
    private ViewGroup groupManageGroup;
    private TextView groupManageView;

    private SearchBar searchBar;

    private TextView groupNameView;
    private GroupHeaderListener listener;
    /**
     * Tracks whether a non-owner has the QR detail open. The QR row click collapses it when true;
     * otherwise it requests a code, and outside classes can change the flag through setExpanded.
     */
    private Boolean expanded = false;
    /**
     * Reset to false each time the silence dialog opens. The dialog's listener classes read and
     * write it through isPendingSilent and setPendingSilent.
     */
    private boolean pendingSilent = false;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * view; the delayed SendMessageRunnable runs there.
     */
    private Handler handler = new Handler();

    /**
     * These are callbacks to the host screen. Each click path in this class checks for a null
     * listener before calling it.
     */
    public interface GroupHeaderListener {
        void onGroupUpdated(EMGroup group);
        void onAddMemberClicked();
        void onSearchClicked();
        void onGroupManageClicked();
        void onGroupClick(EMGroup group);
    }

    public ConversationGroupHeader(Context context) {
        super(context);
        init(context);
    }

    public ConversationGroupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConversationGroupHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. The layout is inflated with no parent, so its root layout
     * params are dropped, and lp gives it full width and wrapped height. Views are then bound
     * before the current account's uid is stored for later owner checks.
     */
    public void init(Context context) {
        this.context = context;
        groupHelper = ConversationManager.getInstance(context);
        contactManager = ContactCache.getInstance(context);
        inflatedView = LayoutInflater.from(context).inflate(R.layout.view_conversation_group_header, null);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(inflatedView, lp);
        bindViews(inflatedView);
        currentUserId = AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * Looks up every row once and wires the listeners. The search bar, action history and
     * instructions start hidden until setGroupData shows them. The search-record, history-file and
     * group-manage views get a listener only when they are found.
     */
    public void bindViews(View view) {
        searchBar = (SearchBar) view.findViewById(R.id.searchBar);
        groupNameLayout = (RelativeLayout) view.findViewById(R.id.rlGroupName);
        groupNameView = (TextView) view.findViewById(R.id.tvGroupName);
        groupQRCodeLayout = (RelativeLayout) view.findViewById(R.id.rlGroupQRCode);
        groupQRCodeSwitch = (SwitchButton) view.findViewById(R.id.cbGroupQRCode);
        groupQRCodeContainer = (ViewGroup) view.findViewById(R.id.llGroupQRCode);
        qrCodeArrow = (TextView) view.findViewById(R.id.iv2);
        addMemberLayout = (ViewGroup) view.findViewById(R.id.rlAddMember);
        noDisturbingLayout = (RelativeLayout) view.findViewById(R.id.rlNoDisturbing);
        noDisturbingSwitch = (SwitchButton) view.findViewById(R.id.cbNoDisturbing);
        clearChatRecordView = (TextView) view.findViewById(R.id.tvClearChatRecord);
        actionHistoryView = (TextView) view.findViewById(R.id.tvActionHistory);
        groupMemberLayout = (ViewGroup) view.findViewById(R.id.rlGroupMember);
        actionHistoryGroup = (ViewGroup) view.findViewById(R.id.vgActionHistory);
        clearChatRecordGroup = (ViewGroup) view.findViewById(R.id.vgClearChatRecord);
        historyFileView = (TextView) view.findViewById(R.id.tvHistoryFile);
        searchChatRecordGroup = (ViewGroup) view.findViewById(R.id.vgSearchChatRecord);
        memberLabelView = (TextView) view.findViewById(R.id.tvMemberLable);
        groupMemberCountView = (TextView) view.findViewById(R.id.tvGroupMemberCount);
        inviteCodeView = (TextView) view.findViewById(R.id.tvInviteCode);
        groupQRCodeImage = (ImageView) view.findViewById(R.id.ivGroupQRCode);
        groupQRCodeDetailView = view.findViewById(R.id.vgGroupQRCodeDetail);
        instructionsView = (TextView) view.findViewById(R.id.tvInstructions);
        groupManageGroup = (ViewGroup) view.findViewById(R.id.vgGroupManage);
        groupManageView = (TextView) view.findViewById(R.id.tvGroupManage);
        instructionsView.setVisibility(View.GONE);
        noDisturbingSwitch.setOnCheckedChangeListener(this);
        clearChatRecordView.setOnClickListener(this);
        actionHistoryView.setOnClickListener(this);
        actionHistoryView.setVisibility(View.GONE);
        // Searched from the header itself rather than inflatedView; inflatedView is a child of
        // this header, so its views are within reach.
        silentLayout = (RelativeLayout) ViewFinder.findView(this, R.id.rlSilent);
        silentSwitch = (SwitchButton) ViewFinder.findView(this, R.id.cbSilent);
        silentSwitch.setOnCheckedChangeListener(this);
        addMemberLayout.setOnClickListener(this);
        searchBar.setVisibility(GONE);
        searchBar.setOnClickListener(this);
        instructionsView.setOnClickListener(this);
        if (searchChatRecordGroup != null) {
            searchChatRecordGroup.setOnClickListener(this);
        }
        if (historyFileView != null) {
            historyFileView.setOnClickListener(this);
        }
        if (groupManageView != null) {
            groupManageView.setOnClickListener(this);
        }
        searchBar.setSearchText("搜索群成员");
    }

    /**
     * A null group leaves the header as it is. The steps run in this order: visibility defaults,
     * the owner branch, the name, the do-not-disturb state, then the class-group branch for the
     * add-member and QR rows. The instructions row is shown last. For an owner of a class group,
     * the silent row is shown while the manage, add-member and QR rows are hidden. For an owner of
     * another group, the manage row and the QR switch are shown.
     */
    public void setGroupData(EMGroup group) {
        if (group == null) return;
        searchBar.setVisibility(View.VISIBLE);
        groupMemberLayout.setVisibility(View.VISIBLE);
        actionHistoryView.setVisibility(View.VISIBLE);
        noDisturbingSwitch.setVisibility(View.VISIBLE);
        this.group = group;
        silentLayout.setVisibility(GONE);
        if (groupManageGroup != null) {
            groupManageGroup.setVisibility(View.GONE);
        }
        if (this.group.getOwner().equals(currentUserId)) {
            // Sets the switch before its row is shown, with the listener detached so that loading
            // the group does not send a change to the server.
            silentSwitch.setOnCheckedChangeListener(null);
            silentSwitch.setChecked(ChatManager.isSilentGroup(group));
            silentSwitch.setOnCheckedChangeListener(this);
            // isSilentGroup reads this.group, which was assigned a few lines earlier, so the
            // class-group check uses the new group.
            if (isSilentGroup()) {
                silentLayout.setVisibility(View.VISIBLE);
            } else if (groupManageGroup != null) {
                groupManageGroup.setVisibility(View.VISIBLE);
            }
            groupNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_group_info_right_arrow), null);
            groupNameView.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 6.0F));
            // Only owners get a click handler on the name row. For non-owners it keeps whatever
            // listener it had, but the arrow is removed.
            groupNameLayout.setOnClickListener(new ConversationGroupJoinListener(this, group));
        } else {
            groupNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // If naming the group throws, the exception is printed and the name view keeps its
        // previous text.
        try {
            groupNameView.setText(ChatManager.isUnnamedGroup(group) ? "未命名" : group.getGroupName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null stored list counts as not muted, and the switch is on only when this group's id
        // is in the list. The listener stays attached here, so a change in state runs
        // onCheckedChanged, which writes back the state just read.
        List<String> noNotify = PushGroupStore.getGroups();
        if (noNotify == null || !noNotify.contains(group.getGroupId())) {
            noDisturbingSwitch.setChecked(false);
        } else {
            noDisturbingSwitch.setChecked(true);
        }
        // When the folder manager ignores this group id under 1002, the switch stops responding to
        // taps but still shows the stored state.
        if (ConversationFolderManager.getInstance(context).isItemFolderIgnored(group.getGroupId(), 1002)) {
            noDisturbingSwitch.setClickable(false);
        }
        if (isSilentGroup()) {
            addMemberLayout.setVisibility(View.GONE);
            groupQRCodeLayout.setVisibility(View.GONE);
        } else {
            addMemberLayout.setVisibility(View.VISIBLE);
            // The owner gets the toggle switch and the code container stays hidden. The switch's
            // checked state is not set here; setQRCodeChecked sets it without firing
            // onCheckedChanged. When the description says the QR code is shown, a code is
            // requested with flag 1.
            if (group.getOwner().equals(currentUserId)) {
                groupQRCodeSwitch.setOnCheckedChangeListener(this);
                groupQRCodeSwitch.setVisibility(View.VISIBLE);
                groupQRCodeContainer.setVisibility(View.GONE);
                if (ChatManager.isQrCodeShown(group)) {
                    loadMemberAvatars(group, 1);
                }
            } else {
                // Non-owners get a tappable row instead of a switch, and the row is visible only
                // when the owner has turned the QR code on.
                groupQRCodeLayout.setOnClickListener(this);
                groupQRCodeSwitch.setVisibility(View.GONE);
                groupQRCodeContainer.setVisibility(View.VISIBLE);
                if (ChatManager.isQrCodeShown(group)) {
                    groupQRCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    groupQRCodeLayout.setVisibility(View.GONE);
                }
            }
        }
        instructionsView.setVisibility(View.VISIBLE);
    }

    public void setGroupInfoHeaderListener(GroupHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on the source switch. Do-not-disturb updates both the local list and
     * PushGroupStore, then saves the whole list and pushes it to the notification settings; with
     * no group loaded it does nothing. Silence goes to toggleSilent. Turning the QR switch on
     * requests a code with flag 0. Turning it off hides the detail and calls loadInviteCode, which
     * returns early until a code has loaded.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == noDisturbingSwitch) {
            if (group != null) {
                List<String> noNotifyGroups = PushGroupStore.getGroups();
                if (noNotifyGroups == null) {
                    noNotifyGroups = new ArrayList<String>();
                }
                String groupId = group.getGroupId();
                // For example, with stored list [a] and group b switched on, the list becomes [a,
                // b], addGroup(b) runs and [a, b] is saved. The contains check stops a repeated
                // check from adding b twice.
                if (noDisturbingSwitch.isChecked()) {
                    if (!noNotifyGroups.contains(groupId)) {
                        noNotifyGroups.add(groupId);
                        PushGroupStore.addGroup(groupId);
                    }
                } else {
                    noNotifyGroups.remove(groupId);
                    PushGroupStore.removeGroup(groupId);
                }
                PushGroupStore.saveGroups(noNotifyGroups);
                ChatNotificationSettings.setGroupsOfNotificationDisabledNew(getContext(), noNotifyGroups);
            }
        } else if (compoundButton == silentSwitch) {
            toggleSilent();
        } else if (compoundButton == groupQRCodeSwitch) {
            if (groupQRCodeSwitch.isChecked()) {
                loadMemberAvatars(group, 0);
            } else {
                groupQRCodeDetailView.setVisibility(View.GONE);
                loadInviteCode();
            }
        }
    }

    /**
     * The instrumentation enter and exit calls bracket every branch, so any new branch must stay
     * between them.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == clearChatRecordView) {
            showClearDialog();
        } else if (v == searchBar) {
            if (listener != null) {
                listener.onSearchClicked();
            }
        } else if (v == groupQRCodeLayout) {
            // When expanded, the arrow resets, the flag flips to false and the detail is hidden.
            // When collapsed, a code is requested with flag 1, and this branch does not set
            // expanded to true itself.
            if (expanded) {
                qrCodeArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
                expanded = !expanded;
                groupQRCodeDetailView.setVisibility(View.GONE);
            } else {
                loadMemberAvatars(group, 1);
            }
        } else if (v == addMemberLayout) {
            if (listener != null) {
                listener.onAddMemberClicked();
            }
        } else if (v == actionHistoryView) {
            // Opens the group's action history in the in-app web viewer, with a URL built from the
            // group id and 3.
            Intent intent = new Intent(context, WebAppViewerActivity.class);
            WebViewerParams params = new WebViewerParams();
            String url = ApiUrls.buildPhoneTimeListUrl(group.getGroupId(), 3);
            params.setUrl(url);
            params.setUseClientTool(1);
            params.setTitle("活动历史");
            intent.putExtra("webViewerParams", params);
            context.startActivity(intent);
        } else if (v == instructionsView) {
            // Packs the group's id, name, avatars and, when one has loaded, the invite code into a
            // forward source of type 23.
            AttChatGroup attChatGroup = new AttChatGroup();
            attChatGroup.setGroupId(group.getGroupId());
            attChatGroup.setGroupName(groupHelper.getGroupName(group));
            // The invite code is only set when one has loaded earlier.
            if (inviteCodeInfo != null) {
                attChatGroup.setInviteCode(inviteCodeInfo.getInviteCode());
            }
            attChatGroup.setListPic((ArrayList<String>) groupHelper.getGroupAvatars(group, new ArrayList<String>()));
            SourceData sourceData = new SourceData();
            sourceData.setSourceType(23);
            sourceData.setAttChatGroup(attChatGroup);
            ForwardHelper.forward(context, sourceData);
        } else if (v == groupQRCodeSwitch) {
            // Sends a click on the QR switch through the same path as a checked change.
            onCheckedChanged(groupQRCodeSwitch, groupQRCodeSwitch.isChecked());
        } else if (v == searchChatRecordGroup) {
            openSearchChatRecord();
        } else if (v == historyFileView) {
            openGroupManage();
        } else if (v == groupManageView) {
            if (listener != null) {
                listener.onGroupManageClicked();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returns at once until an invite code has loaded. Otherwise it builds an update URL from the
     * group id, the current code and 1000L, and GroupHeaderToggleTask receives the response.
     */
    private void loadInviteCode() {
        if (inviteCodeInfo == null) {
            return;
        }
        String inviteUrl = ApiUrls.updateChatGroupInCodeUrl(group.getGroupId(),
                inviteCodeInfo.getInviteCode(), 1000L);
        new ApiLoaderTask<>(context, inviteUrl, ImInviteCodeInfo.class, new GroupHeaderToggleTask(this)).execute();
    }

    /**
     * With no group loaded, the search screen receives a null conversation id.
     */
    private void openSearchChatRecord() {
        Intent intent = new Intent(getContext(), ChatRecordSearchActivity.class);
        String convId = group != null ? group.getGroupId() : null;
        intent.putExtra("conversationId", convId);
        getContext().startActivity(intent);
    }

    /**
     * Only the OK button has a listener (GroupHeaderCancelListener); the cancel button gets none.
     */
    private void showClearDialog() {
        CustomDialog cd = new CustomDialog(context);
        cd.setMessageResId(R.string.comment_clear_message)
                .setOkButton(R.string.common_clear, new GroupHeaderCancelListener(this))
                .setCancelButton(R.string.cancel, null);
        cd.show();
    }

    /**
     * An empty group id or a missing local conversation leaves storage untouched, but the toast
     * still shows in every case. The last message's time is read before clearing, because clearing
     * removes that message. A tip message with that time, sent from the current user to the group,
     * is then saved as a marker. For example, if the last message is at t = 5000 ms, the tip is
     * stamped 5000. If the conversation has no last message, the current time is used.
     */
    private void clearChatRecord() {
        String groupId = group != null ? group.getGroupId() : null;
        if (!TextUtils.isEmpty(groupId)) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
            if (conversation != null) {
                if (group != null) {
                    EMMessage lastMessage = conversation.getLastMessage();
                    long currentTimeMillis = System.currentTimeMillis();
                    long msgTime = lastMessage != null ? lastMessage.getMsgTime() : currentTimeMillis;
                    ChatManager.clearConversation(getContext(), groupId);
                    // leave a tip message at the time of the last cleared message
                    EMMessage tipMessage = ChatTextFactory.createTipMessage();
                    tipMessage.setMsgTime(msgTime);
                    tipMessage.setFrom(AccountManager.getInstance().getCurrentAccount().getUid());
                    tipMessage.setTo(groupId);
                    ChatManager.saveMessage(tipMessage);
                } else {
                    ChatManager.clearConversation(getContext(), groupId);
                }
            }
        }
        ToastUtils2.showText(getContext(), "聊天记录已清空");
    }

    /**
     * Returns at once when CommonUtils.isFastClick(300L) reports a fast click. Otherwise it
     * launches ChatFileListFragment with the group id and whether the current user owns the group.
     */
    private void openGroupManage() {
        if (CommonUtils.isFastClick(300L)) return;
        Intent intent = new Intent(getContext(), ChatFileListFragment.class);
        intent.putExtra("chatId", group.getGroupId());
        intent.putExtra("isOwner", group.getOwner().equals(currentUserId));
        FragmentLauncher.startFragment(getContext(), intent);
    }

    /**
     * Parses the group description as JSON. If the description is empty or not valid JSON, it
     * starts from an empty object, so other fields are kept when it is saved. Switching silence
     * off writes nothing here; it opens a confirmation dialog carrying the parsed JSON. Switching
     * it on sets silent to 1, saves, and posts GroupSilentChangedEvent with the switch state,
     * which is true.
     */
    private void toggleSilent() {
        String groupId = group.getGroupId();
        String desc = group.getDescription();
        JSONObject descJson = null;
        if (!TextUtils.isEmpty(desc)) {
            try {
                descJson = NBSJSONObjectInstrumentation.init(desc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (descJson == null) {
            descJson = new JSONObject();
        }
        try {
            if (!silentSwitch.isChecked()) {
                showSilentDialog(descJson);
            } else {
                descJson.put("silent", 1);
                saveDescription(groupId, descJson);
                EventBus.getDefault().post(new GroupSilentChangedEvent(group.getGroupId(),
                        silentSwitch.isChecked()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without saving when the stored flag already matches the switch. Otherwise it uses
     * the same parse-or-empty step as toggleSilent and sets showQRCode from the switch. For
     * example, if the QR code is stored as shown and the switch is off, showQRCode becomes 0.
     */
    private void updateGroupQRCodeShown() {
        if (ChatManager.isQrCodeShown(group) == groupQRCodeSwitch.isChecked()) {
            return;
        }
        String desc = group.getDescription();
        JSONObject descJson = null;
        if (!TextUtils.isEmpty(desc)) {
            try {
                descJson = NBSJSONObjectInstrumentation.init(desc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (descJson == null) {
            descJson = new JSONObject();
        }
        try {
            if (groupQRCodeSwitch.isChecked()) {
                descJson.put("showQRCode", 1);
            } else {
                descJson.put("showQRCode", 0);
            }
            saveDescription(group.getGroupId(), descJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm listener receives the parsed description, and the dismiss and cancel listeners
     * receive this header.
     */
    private void showSilentDialog(final JSONObject descJson) {
        pendingSilent = false;
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setOnDismissListener(new GroupHeaderDismissListener(this));

        dialog.setMessageResId(R.string.message_chat_talk).setOkButton(R.string.comment_done, new GroupSilentSwitchListener(this, descJson)).setCancelButton(R.string.cancel, new GroupHeaderNoopListener(this)).show();
    }

    /**
     * Every description write, including the outside calls through saveDescriptionFor, goes
     * through this single call, with GroupChatCheckTask handling the result.
     */
    private void saveDescription(final String groupId, JSONObject descJson) {
        groupHelper.updateDescription(groupId, descJson, new GroupChatCheckTask(this, groupId));
    }

    /**
     * Sends a CMD group message with action silentTalk and a silent attribute to the group id,
     * then posts a SendMessageRunnable for the same message 100 ms later on handler.
     */
    private void sendSilentCommand(String groupId, int silent) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        EMCmdMessageBody body = new EMCmdMessageBody("silentTalk");
        cmdMsg.addBody(body);
        cmdMsg.setTo(groupId);
        cmdMsg.setAttribute("silent", silent);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        handler.postDelayed(new SendMessageRunnable(this, cmdMsg), 100);
    }

    /**
     * Returns true only when extended info exists for the group and marks it as a class group. A
     * null group or missing info gives false.
     */
    public boolean isSilentGroup() {
        if (group == null) return false;
        GroupExtInfo groupInfo = ChatManagerHub.getInstance().getGroupInfo(group.getGroupId());
        if (groupInfo == null) return false;
        return groupInfo.isClassGroup();
    }

    /**
     * Detaches the listener while setting the switch, so the change neither requests a code nor
     * hides the detail.
     */
    private void setGroupQRCode(boolean isShow) {
        groupQRCodeSwitch.setOnCheckedChangeListener(null);
        groupQRCodeSwitch.setChecked(isShow);
        groupQRCodeSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Shows a white placeholder while the image loads. If the code URL is not empty, its origin
     * segment is replaced by the width in pixels twice; for example, if dp2px(202) gives 606,
     * origin becomes 606_606. The invite code text is then filled in.
     */
    public void showInviteCode(ImInviteCodeInfo inviteCodeInfo) {
        groupQRCodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        String qrCodeUrl = inviteCodeInfo.getCode2Url();
        int width = DisplayUtils.dp2px(context, 202.0F);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            qrCodeUrl = qrCodeUrl.replace("origin", width + "_" + width);
        }
        ImageLoader.load(getContext(), qrCodeUrl, groupQRCodeImage);
        String s = "使用示例客户端首页右上角的扫一扫";
        SpannableString spannable = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(0xFF0099FF);
        spannable.setSpan(span, 2, 7, 0x21);
        inviteCodeView.setText(inviteCodeInfo.getInviteCode());
    }

    /**
     * Collects pictures for at most four members, in member order, skipping members missing from
     * the contact cache. For example, in a group of ten where members 2 and 5 are not cached,
     * members 1, 3, 4 and 6 are used. If building the URL throws a JSONException, the error is
     * printed and no request is sent.
     */
    private void loadMemberAvatars(EMGroup group, int expandFlag) {
        List<String> members = group.getMembers();
        List<String> memberAvatars = new ArrayList<String>();
        for (String member : members) {
            ContactPersonInfo contact = contactManager.getContact(member);
            if (contact == null) continue;
            memberAvatars.add(contact.getPic());
            if (memberAvatars.size() == 4) {
                break;
            }
        }
        try {
            String groupName = groupHelper.getGroupName(group);
            String url = ApiUrls.createChatGroupInCodeUrl(group.getGroupId(), groupName, memberAvatars, expandFlag);
            new ApiLoaderTask<>(context, url, ImInviteCodeInfo.class, new InviteCodeFetchCallback(this)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Static accessors let the separate listener and task classes reach this header's state.
     */
    public static GroupHeaderListener getListener(ConversationGroupHeader header) {
        return header.listener;
    }

    public static EMGroup getGroup(ConversationGroupHeader header) {
        return header.group;
    }

    public static SwitchButton getSilentSwitch(ConversationGroupHeader header) {
        return header.silentSwitch;
    }

    public static View getGroupQRCodeDetailView(ConversationGroupHeader header) {
        return header.groupQRCodeDetailView;
    }

    public static TextView getQRCodeArrow(ConversationGroupHeader header) {
        return header.qrCodeArrow;
    }

    /**
     * Unboxes the Boolean field for the outside callback classes.
     */
    public static boolean getExpanded(ConversationGroupHeader header) {
        return header.expanded;
    }

    public static void setExpanded(ConversationGroupHeader header, boolean expanded) {
        header.expanded = expanded;
    }

    public static ImInviteCodeInfo getInviteCodeInfo(ConversationGroupHeader header) {
        return header.inviteCodeInfo;
    }

    public static void setInviteCodeInfo(ConversationGroupHeader header, ImInviteCodeInfo inviteCodeInfo) {
        header.inviteCodeInfo = inviteCodeInfo;
    }

    public static boolean isPendingSilent(ConversationGroupHeader header) {
        return header.pendingSilent;
    }

    public static void setPendingSilent(ConversationGroupHeader header, boolean pendingSilent) {
        header.pendingSilent = pendingSilent;
    }

    /** Sets the QR switch without sending the change to the server. */
    public static void setQRCodeChecked(ConversationGroupHeader header, boolean checked) {
        header.setGroupQRCode(checked);
    }

    /** Stores whether the group shows its QR code, when that differs from the switch. */
    public static void callToggleQRCode(ConversationGroupHeader header) {
        header.updateGroupQRCodeShown();
    }

    public static void callClearChatRecord(ConversationGroupHeader header) {
        header.clearChatRecord();
    }

    public static void sendSilentCommandFor(ConversationGroupHeader header, String groupId, int silent) {
        header.sendSilentCommand(groupId, silent);
    }

    public static void saveDescriptionFor(ConversationGroupHeader header, String groupId, JSONObject descJson) {
        header.saveDescription(groupId, descJson);
    }
}
