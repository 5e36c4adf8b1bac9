/*
 * Routes a tapped entry of the attachment option panel to the matching action on the attachment
 * activity. The selected label is compared in a fixed order against localized strings read from
 * the activity's resources at call time, so matching follows the current language. The first equal
 * label wins, and an unknown label does nothing. Some branches call static helpers that take the
 * activity, others call its instance methods.
 */
package app.chat.forward;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;

public class AttachmentOptionListener implements OptionPanel.OptionSelectListener {
    /**
     * Activity whose panel this listener serves; every branch acts on it and reads its labels from
     * it.
     */
    public final AttachmentActivity attachmentActivity;

    public AttachmentOptionListener(AttachmentActivity attachmentActivity) {
        this.attachmentActivity = attachmentActivity;
    }

    @Override
    public void onOptionSelected(String option) {
        // StringUtils3.isEqual gets the tapped label first, and each getString lookup runs again
        // on every tap; a label that matches none of the branches falls through silently.
        if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_picture))) {
            AttachmentActivity.choosePicture(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_take_pic))) {
            AttachmentActivity.takePicture(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_note))) {
            AttachmentActivity.attachNote(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_my))) {
            AttachmentActivity.attachMyResource(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(com.fanzhou.R.string.attach_yun_pan))) {
            AttachmentActivity.attachDalneTia(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_qa))) {
            AttachmentActivity.attachQuestion(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_red_packet))) {
            attachmentActivity.attachRedPacket();
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_live))) {
            AttachmentActivity.attachLive(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_sign_in))) {
            attachmentActivity.attachSignIn();
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_examination))) {
            attachmentActivity.attachExamination();
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_chat_group))) {
            AttachmentActivity.attachChatGroup(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_grouplist))) {
            AttachmentActivity.attachGroupList(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_remind))) {
            attachmentActivity.attachRemind();
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_voice))) {
            // Voice has no attach helper; it switches the activity to panel 2, and
            // VoiceRecordListener switches back to panel 1 when a recording is deleted, finished
            // or requested again.
            attachmentActivity.switchPanel(2);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_video))) {
            AttachmentActivity.attachVideo(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_local_file))) {
            AttachmentActivity.attachLocalFile(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_location))) {
            AttachmentActivity.attachLocation(attachmentActivity);
        } else if (StringUtils3.isEqual(option, attachmentActivity.getString(R.string.attach_linker))) {
            AttachmentActivity.attachLinker(attachmentActivity);
        }
    }
}
