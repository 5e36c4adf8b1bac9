/*
 * Answers events from the group profile header by delegating to static helpers on the group
 * profile fragment. Toggle callbacks drop their isOn argument and call the matching switch helper
 * with the fragment alone. Most click callbacks call one helper each. The scan hint and QR slide
 * clicks build their own intents and start activities from the fragment.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.ui.GroupNameEditActivity;
import com.elnoren.mobile.group.ui.GroupScanInstructionsActivity;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class GroupProfileListener implements HeaderGroupProfile.GroupProfileListener {
    public final GroupProfileFragment fragment;

    public GroupProfileListener(GroupProfileFragment groupProfileFragment) {
        this.fragment = groupProfileFragment;
    }

    /**
     * Every switch helper takes only the fragment, so a new toggle callback follows the same
     * pattern and needs no state passed in.
     */
    public void onAttentionChanged(boolean isOn) {
        GroupProfileFragment.switchAttention(this.fragment);
    }

    public void onExposeChanged(boolean isOn) {
        GroupProfileFragment.switchExpose(this.fragment);
    }

    public void onShowPicChanged(boolean isOn) {
        GroupProfileFragment.switchShowPic(this.fragment);
    }

    public void onDynamicChanged(boolean isOn) {
        GroupProfileFragment.switchDynamic(this.fragment);
    }

    public void onValidateChanged(boolean isOn) {
        GroupProfileFragment.switchValidate(this.fragment);
    }

    public void onGroupChatChanged(boolean isOn) {
        GroupProfileFragment.switchGroupChat(this.fragment);
    }

    public void onAddMemberClick() {
        GroupProfileFragment.addMember(this.fragment);
    }

    public void onRedHintChanged(boolean isOn) {
        GroupProfileFragment.switchRedHint(this.fragment);
    }

    public void onShareClick() {
    }

    public void onLockAddChanged(boolean isOn) {
        GroupProfileFragment.switchLockAdd(this.fragment);
    }

    public void onTopicCheckClick() {
        GroupProfileFragment.checkTopics(this.fragment);
    }

    public void onTopicSettingClick() {
        GroupProfileFragment.openTopicSetting(this.fragment);
    }

    public void onAvatarClick() {
        GroupProfileFragment.editAvatar(this.fragment);
    }

    public void onNameClick() {
        GroupProfileFragment.editName(this.fragment);
    }

    public void onIntroductClick() {
        GroupProfileFragment.editIntroduct(this.fragment);
    }

    public void onCodeClick() {
        GroupProfileFragment.showCode(this.fragment);
    }

    public void onInstructionsClick() {
        GroupProfileFragment.showInstructions(this.fragment);
    }

    public void onScanHintClick() {
        // The scan instructions screen starts with no extras, from the fragment's host context.
        Intent intent = new Intent(GroupProfileFragment.getHostContext(this.fragment), GroupScanInstructionsActivity.class);
        this.fragment.startActivity(intent);
    }

    /**
     * The deadline value passes to the fragment unchanged.
     */
    public void onDeadlineSet(long deadline) {
        GroupProfileFragment.setDeadline(this.fragment, deadline);
    }

    public void onQrVisibleChanged(boolean visible) {
        GroupProfileFragment.switchQrVisible(this.fragment);
    }

    public void onQrSlideClick() {
        // The group is placed in a bundle under group, and that bundle goes in the args extra. The
        // edit screen's result returns to the fragment under REQ_GROUP_EDIT.
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", GroupProfileFragment.getGroup(this.fragment));
        Intent intent = new Intent(GroupProfileFragment.getHostContext(this.fragment), GroupNameEditActivity.class);
        intent.putExtra("args", bundle);
        this.fragment.startActivityForResult(intent, GroupProfileFragment.REQ_GROUP_EDIT);
    }

    public void onQrSwitchClick() {
        GroupProfileFragment.switchQrCode(this.fragment);
    }

    /**
     * The code and QR code clicks both go to showCode, just as onEditProfile and onNameClick both
     * go to editName.
     */
    public void onQrCodeClick() {
        GroupProfileFragment.showCode(this.fragment);
    }

    public void onEditProfile() {
        GroupProfileFragment.editName(this.fragment);
    }
}
