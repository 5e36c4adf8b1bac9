/*
 * Receives the callbacks of the HeaderGroupProfile header and forwards each one to a
 * GroupProfileFragment2 helper or an activity start. Several callbacks are left as empty handlers.
 * The switch callbacks drop their isChecked value, so the fragment helpers receive only the
 * profile. Activities are created with the fragment's attached activity as context but are started
 * through the fragment, so a startActivityForResult result returns to that fragment.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.ui.GroupNameEditActivity;
import com.elnoren.mobile.group.ui.GroupScanInstructionsActivity;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class GroupProfileActionListener implements HeaderGroupProfile.GroupProfileListener {

    public final GroupProfileFragment2 profile;

    public GroupProfileActionListener(GroupProfileFragment2 profile) {
        this.profile = profile;
    }

    @Override
    public void onNameClick() {

    }

    @Override
    public void onCodeClick() {
        // Runs the same action as onQrCodeClick further down.
        GroupProfileFragment2.runShowQrCode(profile);
    }

    @Override
    public void onTopicSettingClick() {

    }

    @Override
    public void onTopicCheckClick() {

    }

    @Override
    public void onScanHintClick() {
        // The fragment's attached activity supplies the context, but the start goes through the
        // fragment itself.
        Intent intent = new Intent(GroupProfileFragment2.getAttachedActivity(profile), GroupScanInstructionsActivity.class);
        profile.startActivity(intent);
    }

    @Override
    public void onInstructionsClick() {
        GroupProfileFragment2.runShareGroup(profile);
    }

    @Override
    public void onIntroductClick() {
        GroupProfileFragment2.runOpenIntroduce(profile);
    }

    @Override
    public void onQrSlideClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", GroupProfileFragment2.getGroup(profile));
        Intent intent = new Intent(GroupProfileFragment2.getAttachedActivity(profile), GroupNameEditActivity.class);
        intent.putExtra("args", bundle);
        // The group goes in the "args" bundle. The result comes back to the fragment under this
        // request code.
        profile.startActivityForResult(intent, GroupProfileFragment2.REQUEST_EDIT_GROUP);
    }

    @Override
    public void onAvatarClick() {
        GroupProfileFragment2.runShowAvatarOptions(profile);
    }

    @Override
    public void onAttentionChanged(boolean isChecked) {
        // The isChecked value is not passed on; runToggleAttention gets only the profile.
        GroupProfileFragment2.runToggleAttention(profile);
    }

    @Override
    public void onRedHintChanged(boolean isChecked) {

    }

    @Override
    public void onShowPicChanged(boolean isChecked) {
        GroupProfileFragment2.runToggleIsShow(profile);
    }

    @Override
    public void onGroupChatChanged(boolean isChecked) {
        GroupProfileFragment2.runToggleGroupChat(profile);
    }

    @Override
    public void onDynamicChanged(boolean isChecked) {
        GroupProfileFragment2.runToggleIsCheck(profile);
    }

    @Override
    public void onLockAddChanged(boolean isChecked) {
        GroupProfileFragment2.runToggleQrCode(profile);
    }

    @Override
    public void onQrSwitchClick() {

    }

    @Override
    public void onValidateChanged(boolean isChecked) {

    }

    @Override
    public void onAddMemberClick() {
        GroupProfileFragment2.runStartAddMember(profile);
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onQrVisibleChanged(boolean isChecked) {
        // A change in QR visibility calls runRefreshShowActivity with the profile, and the new
        // value is not passed.
        GroupProfileFragment2.runRefreshShowActivity(profile);
    }

    @Override
    public void onDeadlineSet(long deadline_seconds) {
        // The deadline in seconds is passed unchanged to runKickMember along with the profile.
        GroupProfileFragment2.runKickMember(profile, deadline_seconds);
    }

    @Override
    public void onExposeChanged(boolean isChecked) {
        GroupProfileFragment2.runToggleLockAdd(profile);
    }

    @Override
    public void onQrCodeClick() {
        GroupProfileFragment2.runShowQrCode(profile);
    }

    /** This profile page edits only the introduction. */
    @Override
    public void onEditProfile() {
        GroupProfileFragment2.runOpenIntroduce(profile);
    }
}
