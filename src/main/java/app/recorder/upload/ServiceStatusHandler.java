/*
 * Keeps the recording floating view in step with app visibility and recorder state each time a
 * message arrives. The message's obj must be a Context. That Context is used only to open the
 * GarvoTorActivity route. In the foreground, the view is shown while recording without the service
 * running, and removed when the service runs without recording. Other flag combinations leave the
 * view as it is. In the background, the view is always removed.
 */
package app.recorder.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.recorder.util.AppRouter;
import app.common.util.CommonUtils2;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

public class ServiceStatusHandler extends Handler {
    public final RecorderService.RecorderServiceReceiver receiver;

    public ServiceStatusHandler(RecorderService.RecorderServiceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any non-Context obj makes this cast throw. A null obj leaves context null, and that null
        // is then passed to the router below.
        Context context = (Context) msg.obj;
        if (CommonUtils2.isAppOnForeground(receiver.recorderService)) {
            if (RecorderService.isRecording&&!RecorderService.isServiceRunning) {
                RecorderService.showFloatViewOf(receiver.recorderService);
            }
            if (!RecorderService.isRecording&& RecorderService.isServiceRunning) {
                RecorderService.removeFloatViewOf(receiver.recorderService);
            }
        } else {        // 应用不在前台时移除悬浮窗
            RecorderService.removeFloatViewOf(receiver.recorderService);
        }
        Log.i("RecorderService", "CommonUtils.isAppOnForeground(RecorderService.this)：" + CommonUtils2.isAppOnForeground(receiver.recorderService));
        Log.i("RecorderService", "isBackground&&!isBinding：" + (RecorderService.isRecording&& !RecorderService.isServiceRunning));
        Log.i("RecorderService", "!isBackground&&isBinding：" + (!RecorderService.isRecording&& RecorderService.isServiceRunning));
        Log.i("RecorderService", "RecorderServiceReceiver");
        if (RecorderService.getRecorder(receiver.recorderService) != null) {
            Log.i("RecorderService", RecorderService.getRecorder(receiver.recorderService).toString());
            Log.i("RecorderService", RecorderService.getRecorder(receiver.recorderService).getStatus().name());
        }


        // A missing recorder, or a recorder that is cancelled, stopped or not ready, means there
        // is nothing to float. The view is removed and the main screen is opened, even when the
        // foreground check above has just shown the view.
        if (RecorderService.getRecorder(receiver.recorderService) == null
                || RecorderService.getRecorder(receiver.recorderService).getStatus() == RecorderService.Status.STATUS_CANCEL
                || RecorderService.getRecorder(receiver.recorderService).getStatus() == RecorderService.Status.STATUS_STOP
                || RecorderService.getRecorder(receiver.recorderService).getStatus() == RecorderService.Status.STATUS_NO_READY) {
            RecorderService.removeFloatViewOf(receiver.recorderService);
            AppRouter.getInstance().open(context, GarvoTorActivity.ROUTE_PATH);
        }
    }
}
