/*
 * Click handler that forwards a tap on a study-room attachment view to its performAction method,
 * between NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewStudyRoom;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudyRoomActionListener implements View.OnClickListener {
    public final AttachmentViewStudyRoom studyRoom;

    public StudyRoomActionListener(final AttachmentViewStudyRoom studyRoom) {
        this.studyRoom = studyRoom;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls pair up around the delegated action so the click is recorded.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        studyRoom.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
