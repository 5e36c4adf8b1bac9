/*
 * OK-button listener for the start/end confirmation dialog opened by CourseItemActionListener. It
 * calls CourseActions.startMission with that listener's fragment and the attachment captured when
 * the dialog was built.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class MissionStartConfirmListener implements DialogInterface.OnClickListener {

    public final CourseItemActionListener parentListener;
    public final Attachment attachment;

    public MissionStartConfirmListener(CourseItemActionListener parentListener, Attachment attachment) {
        this.parentListener = parentListener;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseActions.startMission(parentListener.fragment, attachment);
    }
}
