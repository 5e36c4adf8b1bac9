package app.chat.group;

import com.hyphenate.EMGroupChangeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.chat.event.ConversationChangedEvent;

/**
 * Keeps the cached groups in step with the chat server: a group the user joined or whose members,
 * admins, owner or notice changed is cached again, a group the user was removed from or that was
 * dismissed leaves the cache; each change shows the conversation list again.
 */
public class GroupChangeListener implements EMGroupChangeListener {

    public final ChatManager manager;

    public GroupChangeListener(ChatManager manager) {
        this.manager = manager;
    }

    private void refresh(String groupId) {
        GroupCache.getInstance().refreshGroup(groupId);
        EventBus.getDefault().post(new ConversationChangedEvent());
    }

    private void remove(String groupId) {
        GroupCache.getInstance().groupMap.remove(groupId);
        EventBus.getDefault().post(new ConversationChangedEvent());
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
    }

    @Override
    public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
    }

    @Override
    public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
        refresh(groupId);
    }

    @Override
    public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
    }

    @Override
    public void onInvitationAccepted(String groupId, String invitee, String reason) {
        refresh(groupId);
    }

    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        remove(groupId);
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        remove(groupId);
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        refresh(groupId);
    }

    @Override
    public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
    }

    @Override
    public void onMuteListRemoved(String groupId, List<String> mutes) {
    }

    @Override
    public void onAdminAdded(String groupId, String administrator) {
        refresh(groupId);
    }

    @Override
    public void onAdminRemoved(String groupId, String administrator) {
        refresh(groupId);
    }

    @Override
    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
        refresh(groupId);
    }

    @Override
    public void onMemberJoined(String groupId, String member) {
        refresh(groupId);
    }

    @Override
    public void onMemberExited(String groupId, String member) {
        refresh(groupId);
    }

    @Override
    public void onAnnouncementChanged(String groupId, String announcement) {
        refresh(groupId);
    }

    @Override
    public void onSharedFileAdded(String groupId, Object sharedFile) {
    }

    @Override
    public void onSharedFileDeleted(String groupId, String fileId) {
    }
}
