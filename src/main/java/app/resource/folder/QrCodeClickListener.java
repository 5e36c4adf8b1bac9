/*
 * Routes clicks on the course QR code screen to CourseQrCodeActivity by view id: back, show the
 * code, finish, show the invite code or edit the course name. The finish button first checks the
 * activity's status; for status 1 it posts the class on EventBus, then either opens the course or
 * closes the screen. The instrumentation enter and exit calls bracket the switch.
 */
package app.resource.folder;

import android.view.View;

import b.f.q.s.holder.ClazzHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.CourseQrCodeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class QrCodeClickListener implements View.OnClickListener {
    public final CourseQrCodeActivity activity;

    public QrCodeClickListener(CourseQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btnLeft:
                activity.onBackPressed();
                break;
            case R.id.btnRight:
                CourseQrCodeActivity.showQrCode(activity);
                break;
            case R.id.btn_finish:
                // Any status other than 1 shows the finish dialog and posts no event.
                if (CourseQrCodeActivity.getStatus(activity) == 1) {
                    EventBus.getDefault().post(new ClazzHolder(CourseQrCodeActivity.getClazz(activity)));
                    // Type 30583 goes on to the course; any other type just closes the activity
                    // after the event is posted.
                    if (CourseQrCodeActivity.getType(activity) == 30583) {
                        CourseQrCodeActivity.openCourse(activity);
                    } else {
                        activity.finish();
                    }
                } else {
                    CourseQrCodeActivity.showFinishDialog(activity);
                }
                break;
            case R.id.tv_invite_code:
                CourseQrCodeActivity.showInviteCode(activity);
                break;
            case R.id.tvEditName:
                CourseQrCodeActivity.editCourseName(activity, CourseQrCodeActivity.getClazz(activity));
                break;
            // Unknown ids fall out of the switch, so the exit call still runs.
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
