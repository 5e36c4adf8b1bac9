/*
 * Click handler that sends the study-room view's attachment to its operationCallback, wrapped in
 * NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewStudyRoom;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudyRoomClickListener implements View.OnClickListener {
    public final AttachmentViewStudyRoom studyRoom;

    public StudyRoomClickListener(final AttachmentViewStudyRoom studyRoom) {
        this.studyRoom = studyRoom;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When operationCallback is null the tap does nothing, but the exit call still runs.
        if (studyRoom.operationCallback != null) {
            studyRoom.operationCallback.onOperation(studyRoom.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
