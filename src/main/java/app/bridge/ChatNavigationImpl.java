/*
 * Implements the platform chat-navigation service and two call-state interfaces by handing each
 * call to chat screens, group and conversation managers or the chat SDK client. Navigation methods
 * either start an activity with the caller's bundle as extras, or open a fragment for result
 * through FragmentLauncher. Query methods return counts or lists from singletons. isInVoiceCall
 * and isActive both report the same flag as isVoiceCallActive, and openConversationPicker reuses
 * launchChatPickPage.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.activity.FragmentLauncher;
import app.chat.group.ChatManager;
import app.chat.group.ContactPersonUtils;
import app.chat.group.ConversationManager;
import app.chat.group.GroupCreator;
import app.core.mobile.chat.group.ConversationListFragment;

import app.module.AttachmentManager;
import app.platform.mobile.service.api.ChatNavigation;
import app.common.task.TaskCallback;

import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class ChatNavigationImpl implements ChatNavigation, AttachmentManager.CallMonitor,
        app.attachment.AttachmentManager.CallState {
    @Override
    public void launchChatPickPage(Activity activity, Fragment fragment, Bundle bundle,int requestCode) {
        // When a fragment is given, its host activity replaces the passed activity. If neither
        // yields an activity (a detached fragment, or both null), nothing opens.
        Activity activityForResult = activity;
        if (fragment != null){
            activityForResult = fragment.getActivity();
        }
        if (activityForResult == null){
            return;
        }
        // Launching through the fragment sends the result with requestCode to that fragment;
        // otherwise the resolved activity receives it.
        if (fragment != null){
            FragmentLauncher.startFragmentForResult(fragment, ConversationListFragment.class,bundle,requestCode);
        }else {
            FragmentLauncher.startFragmentForResult(activityForResult, ConversationListFragment.class,bundle,requestCode);
        }

    }

    @Override
    public void openCreateChat(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CreateChatOrAddMemberActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void shareToContacts(Context context, SelPersonInfo personInfo, String content, TaskCallback callback) {
        GroupCreator groupCreator = new GroupCreator(context, personInfo,callback);
        // TextUtils.isEmpty treats both null and "" as empty. Either one makes the creator build a
        // group with its defaults, while any other text goes to updateGroupInfo.
        if (TextUtils.isEmpty(content)){
            groupCreator.createGroupDefault();
        }else {
            groupCreator.updateGroupInfo(content);
        }
    }

    @Override
    public ArrayList<ContactPersonInfo> parseContacts(Bundle bundle) {
        return ContactPersonUtils.getSelectedContacts(bundle);
    }

    @Override
    public void openChatting(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void refreshConversations(Context context) {
        ChatManager.getInstance(context).logout();
    }

    @Override
    public boolean isVoiceCallActive() {
        // A call counts as active exactly when a VoiceCallManager instance exists; no other call
        // state is read.
        return VoiceCallManager.hasInstance();
    }

    @Override
    public List<ContactPersonInfo> listContacts(Context context, String cpi) {
        ConversationManager conversationManager = ConversationManager.getInstance(context);
        return conversationManager.listByKeyword(cpi);

    }

    @Override
    public int getGroupUnreadCount(String id) {
        // The id is looked up only as a group conversation. An id with no such conversation
        // returns 0, not an error.
        EMConversation emConversation = EMClient.getInstance().chatManager()
                .getConversation(id, EMConversation.EMConversationType.GroupChat);
        if (emConversation != null){
            return emConversation.getUnreadMsgCount();
        }
        return 0;
    }

    // ---- the editor's call monitor (AttachmentManager.CallMonitor) on the same chat pages ----

    @Override
    public boolean isInVoiceCall() {
        return isVoiceCallActive();
    }

    /** The editor's voice input asks it too (app.attachment.AttachmentManager.CallState). */
    @Override
    public boolean isActive() {
        return isVoiceCallActive();
    }

    @Override
    public void openConversationPicker(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        launchChatPickPage(activity, fragment, args, requestCode);
    }
}
