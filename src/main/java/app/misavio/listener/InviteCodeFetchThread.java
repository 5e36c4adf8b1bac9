/*
 * Downloads the bytes of the class invite code image on its own thread, then posts a runnable
 * carrying those bytes to the activity's handler. Any failure is only logged, so nothing is
 * posted.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.common.util.NetworkUtils2;

public class InviteCodeFetchThread extends Thread {

    public final ClassManageInfoActivity activity;

    public InviteCodeFetchThread(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = NetworkUtils2.getBytes(ClassManageInfoActivity.getClassInfo(activity).getClsInviteCodeImg());

            // 发送数据给UI线程显示：
            ClassManageInfoActivity.getHandler(activity).post(new ImageUploadRunnable(this, bytes));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
