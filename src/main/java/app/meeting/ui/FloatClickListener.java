/*
 * Click handler for the floating meeting window. When a room id is stored, it removes the floating
 * window and reopens the full meeting screen with the room id, invite code, relay URL and manager
 * flag held in FloatMeetingManager's static fields. The NBS calls mark the start and end of the
 * click for the instrumentation agent.
 */
package app.meeting.ui;

import android.content.Context;
import android.view.View;

import app.common.util.StringUtils3;

import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FloatClickListener implements View.OnClickListener {
    public final FloatMeetingManager floatMeeting;
    public final Context context;

    public FloatClickListener(FloatMeetingManager meeting, Context context) {
        floatMeeting = meeting;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // A blank room id means no meeting is held, so the click does nothing apart from the
        // instrumentation calls.
        if (!StringUtils3.isBlank(FloatMeetingManager.getRoomId())) {
            floatMeeting.removeFloatView();
            // The current account's puid is passed as both user id and password.
            String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
            MeetingUtils.startMeetingActivity(context,
                    FloatMeetingManager.getRoomId(),
                    FloatMeetingManager.getInviteCode(),
                    FloatMeetingManager.getTransmitUrl(),
                    uid,
                    uid,
                    FloatMeetingManager.isManager());
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
