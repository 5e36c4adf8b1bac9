/*
 * Drives one student request to push the screen to a single host. startShare requires a connection
 * that is not mobile data, otherwise it shows the Wi-Fi tip; then HostCheckTask checks the host on
 * a background thread and posts a PushResultTask back through handler. A reachable host leads to a
 * dialog choosing video only or video with voice, whose buttons launch StudentShowActivity with
 * PushParams.
 */
package app.screenshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elnoren.mobile.R;
import com.elnoren.mobile.intelligentclassroom.PushParams;
import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowActivity;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 学生推屏
 */
public class StudentPushPresenter {
    public final Context context;
    public final String host;
    /**
     * Single thread, so host checks from this presenter run one at a time.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the presenter must
     * be built on the main thread for PushResultTask to update the UI there.
     */
    public final Handler handler = new Handler();

    public StudentPushPresenter(Context context, String host) {
        this.context = context;
        this.host = host;
    }

    /**
     * 开始推屏
     */
    public void startShare() {
        // No network and mobile data both show the tip; only a non-mobile connection goes on to
        // the host check.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            // 无网络
            showNetworkTip();
        } else if (NetworkUtils2.isMobileConnected(context)) {
            // 移动流量
            showNetworkTip();
        } else {
            checkHostReachable();
        }
    }

    private void checkHostReachable() {
        executor.execute(new HostCheckTask(this));
    }

    private void showNetworkTip() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleResId(R.string.common_dialog_title);
        dialog.setMessageResId(R.string.ic_network_tip);
        dialog.setCancelable(false);
        dialog.setCancelButton(R.string.pcenter_contents_cancel, new ShareNetTipCancelListener(this));
        dialog.setOkButton(R.string.course_teacher_student_setting, new ShareNetTipWifiListener(this));
        dialog.show();
    }

    /**
     * Static bridge used by the two dialog button listeners to reach the private launcher.
     */
    public static void startShowActivity(StudentPushPresenter presenter, String url, int audioType) {
        presenter.startShowActivity(url, audioType);
    }

    /**
     * Type 0 stops the live ShareScreenActivity instance if one exists; type 1 removes the overlay
     * only when its stored params match both class and course ids; any other type does nothing.
     * With type 1 and stored params present, classId must be non-null because equals is called on
     * it.
     */
    public static void stopShare(Context context, int screenShareType, String classId, String courseId) {
        if (screenShareType == 0) {
            ShareScreenActivity activity = ShareScreenActivity.instance;
            if (activity != null) {
                activity.stopShare();
            }
        } else if (screenShareType == 1) {
            if (FloatWindowManager.getInstance(context).getPushParams() != null
                    && classId.equals(FloatWindowManager.getInstance(context).getPushParams().getClassId())
                    && courseId.equals(FloatWindowManager.getInstance(context).getPushParams().getCourseId())) {
                FloatWindowManager.getInstance(context).removeFloatView();
            }
        }
    }

    /**
     * 通知主机推屏
     */
    private void startShowActivity(String url, int audioType) {
        // Port is fixed at 7003 and command at 4; audioType is 0 from the video button and 1 from
        // the video-and-voice button.
        Intent intent = new Intent(context, StudentShowActivity.class);
        PushParams params = new PushParams();
        params.setIp(url);
        params.setPort(7003); // 端口号
        params.setCommand(4);
        params.setAudioType(audioType);
        intent.putExtra("push_params", params);
        context.startActivity(intent);
    }

    /**
     * 选择屏幕类型对话框
     */
    private void showScreenTypeDialog(final String url) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleResId(R.string.common_dialog_title);
        dialog.setMessageResId(R.string.ic_select_screen_type);
        // Cancelable, unlike the tip dialog: dismissing it without a choice starts nothing.
        dialog.setCancelable(true);
        // The cancel slot carries the video-only choice and the OK slot the video-and-voice
        // choice.
        dialog.setCancelButton(R.string.ic_video_screen, new VideoScreenListener(this, url));
        dialog.setOkButton(R.string.ic_video_voice_screen, new VideoVoiceScreenListener(this, url));
        dialog.show();
    }

    /**
     * 检测结果，展示 UI，为主线程执行
     */
    class PushResultTask implements Runnable {

        public boolean reachable; // 是否可到达主机
        public String host; // 推流地址

        public PushResultTask(boolean reachable, String host) {
            this.reachable = reachable;
            this.host = host;
        }

        @Override
        public void run() {
            if (reachable) {
                showScreenTypeDialog(host);
            } else {
                // 该地址无法连接
                showNetworkTip();
            }
        }
    }

}
