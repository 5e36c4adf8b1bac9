/*
 * Drives one teacher share request described by AttShareTeacherScreenData. startShare rejects a
 * type 1 request while PushClient is connected, requires a non-mobile network, and checks that
 * type 0 has an RTSP path and that the IP list is non-empty; HostReachabilityTask then picks a
 * host on a background thread and posts a ShareResultTask through handler. On the main thread type
 * 0 puts the chosen IP into the RTSP URL and opens ShareScreenActivity, while type 1 opens
 * StudentShowActivity with PushParams. An unreachable result shows the Wi-Fi tip dialog.
 */
package app.screenshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.AttShareTeacherScreenData;
import com.elnoren.mobile.intelligentclassroom.PushParams;
import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowActivity;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 共享屏幕（老师）
 */
public class TeacherScreenPresenter {
    public final Context context;
    public final AttShareTeacherScreenData screenData;
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the constructing thread's looper, so the presenter must be built on the main thread
     * for ShareResultTask to run there.
     */
    public final Handler handler = new Handler();

    public TeacherScreenPresenter(Context context, AttShareTeacherScreenData screenData) {
        this.context = context;
        this.screenData = screenData;
    }

    /**
     * 开始共享屏幕
     */
    public void startShare() {
        int screenType = screenData.getScreenShareType();
        // The duplicate guard covers only type 1; a type 0 request proceeds even while PushClient
        // is connected.
        if (screenType == 1
                && PushClient.getInstance().isConnected()) {
            ToastUtils2.showToast(context, R.string.ic_student_show_duplicate);
            return;
        }

        if (!NetworkUtils2.isNetworkConnected(context)) {
            // 无网络
            showNetworkTip();
        } else if (NetworkUtils2.isMobileConnected(context)) {
            // 移动流量
            showNetworkTip();
        } else {
            // 类型 0 需要 rtsp 地址
            String rtspPath = "";
            // For type 1 rtspPath stays empty; it is carried through ShareResultTask but not used
            // on that path.
            if (screenType == 0) {
                rtspPath = screenData.getRtsppath();
                if (StringUtils3.isEmpty(rtspPath)) {
                    ToastUtils2.showToast(context, R.string.ic_get_rtsp_url_error);
                    return;
                }
            }

            ArrayList<String> hostIps = screenData.getTeacherip();
            // A null or empty list ends the request with a toast before any background work.
            if (hostIps == null || hostIps.isEmpty()) {
                ToastUtils2.showToast(context, R.string.ic_get_ip_error);
                return;
            }

            // May be zero or negative; startStudentShow then falls back to 7003.
            int rtspPort = screenData.getRtspport();

            String classId = screenData.getClassId();
            String courseId = screenData.getCourseId();

            // checkHosts takes the port before the path while HostReachabilityTask takes the path
            // first, so keep both argument orders in step when changing either.
            checkHosts(hostIps, rtspPort, rtspPath, screenType, classId, courseId);
        }
    }

    private void showNetworkTip() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleResId(R.string.common_dialog_title);
        dialog.setMessageResId(R.string.ic_network_tip);
        dialog.setCancelable(false);
        dialog.setCancelButton(R.string.pcenter_contents_cancel, new NetTipCancelListener(this));
        dialog.setOkButton(R.string.course_teacher_student_setting, new NetTipWifiListener(this));
        dialog.show();
    }

    /**
     * 检测IP列表
     */
    private void checkHosts(final ArrayList<String> hostIps, final int rtspPort, final String rtspPath, final int screenShareType, final String classId, final String courseId) {
        executor.execute(new HostReachabilityTask(this, hostIps, rtspPath, rtspPort, classId, courseId, screenShareType));
    }

    private String replaceHost(String url, String host) {
        String rtspUrl;
        try {
            URI uri = new URI(url);
            rtspUrl = url.replace(uri.getHost(), host);
        } catch (Exception e) {
            e.printStackTrace();
            rtspUrl = "";
        }
        return rtspUrl;
    }

    /**
     * Type 0 stops the live ShareScreenActivity instance if any; type 1 removes the overlay only
     * when the stored params match both class and course ids; other types do nothing.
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
     * The RTSP URL and the chosen IP travel as intent extras under these two keys.
     */
    private void startShareActivity(String url, String ip) {
        Intent intent = new Intent(context, ShareScreenActivity.class);
        intent.putExtra("share_screen_rtsp_url", url);
        intent.putExtra("share_screen_rtsp_ip", ip);
        context.startActivity(intent);
    }

    /**
     * Example: psPort 0 becomes 7003, psPort 8000 stays 8000. Command is 10, and classId and
     * courseId go into the same PushParams fields that stopShare compares.
     */
    private void startStudentShow(String hostIp, int psPort,
                                  String classId, String courseId, int audioType) {
        Intent intent = new Intent(context, StudentShowActivity.class);
        PushParams params = new PushParams();
        params.setIp(hostIp);
        params.setPort(psPort <= 0 ? 7003 : psPort);
        params.setClassId(classId);
        params.setCourseId(courseId);
        params.setCommand(10);
        params.setAudioType(audioType);
        intent.putExtra("push_params", params);
        context.startActivity(intent);
    }

    /**
     * 检测结果，展示 UI，为主线程执行
     */
    class ShareResultTask implements Runnable {

        public boolean reachable; // 是否可到达主机
        public String url; // rtsp或推屏url
        public String ip; // 主机ip
        public int port; // 主机推屏端口
        public String classId; // 班级id
        public String courseId; // 课程Id
        public int screenShareType;

        public ShareResultTask(boolean reachable, String url, String ip, int port, String classId, String courseId, int type) {
            this.reachable = reachable;
            this.url = url;
            this.ip = ip;
            this.port = port;
            this.classId = classId;
            this.courseId = courseId;
            screenShareType = type;
        }

        @Override
        public void run() {
            if (reachable) {
                if (screenShareType == 0) {
                    String rtspUrl = replaceHost(url, ip);
                    startShareActivity(rtspUrl, ip);
                } else if (screenShareType == 1) {
                    // The teacher path always passes audio type 1.
                    startStudentShow(ip, port, classId, courseId, 1);
                }
            } else {
                showNetworkTip();
            }
        }
    }

}
