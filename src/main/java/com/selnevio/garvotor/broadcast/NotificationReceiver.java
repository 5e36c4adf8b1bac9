/*
 * Handles two independent kinds of broadcast in one onReceive. In the first, an intent whose
 * extras hold a "packageName" equal to one of the two package constants, together with a specific
 * int "id", fires the matching NotificationListener callback. In the second, the is_recording
 * action with a non-empty noteId reopens the recording screen with the intent's ids when a running
 * task belongs to this app, and starts the app's launcher activity otherwise. Both checks run on
 * every intent, so one intent can trigger both.
 */
package com.selnevio.garvotor.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    public static final String wechatPackageName = "com.tencent.mm";
    public static final String qqPackageName = "com.tencent.mobileqq";
    /**
     * This stays null when the no-argument constructor is used; package-name notifications are
     * then still matched, but no callback runs.
     */
    public NotificationListener listener;

    public static final String isRecordingAction = "com.elnoren.lubo.is_recording";

    public NotificationReceiver(NotificationListener listener) {
        this.listener = listener;
    }

    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String packageName = bundle.getString("packageName");
            if (packageName != null) {
                // getInt returns 0 when "id" is missing, and 0 matches neither case. For example,
                // wechatPackageName with id 40 calls onWechatNotification, while the same package
                // with id 41 calls nothing.
                int id = bundle.getInt("id");
                // 根据通知来源应用和通知 id 回调
                switch (packageName) {
                    case wechatPackageName:
                        if (id == 40 && listener != null) {
                            listener.onWechatNotification();
                        }
                        break;
                    case qqPackageName:
                        if (id == 235 && listener != null) {
                            listener.onQqNotification();
                        }
                        break;
                }
            }
        }

        // This check does not depend on the extras block above and runs after it for every intent.
        if (isRecordingAction.equals(intent.getAction())) {
            Log.i("GarvoTorActivity", "NotificationReceiver111");
            if (intent != null) {
                String noteId = intent.getStringExtra("noteId");
                String classId = intent.getStringExtra("classId");
                String personId = intent.getStringExtra("personId");
                // The needRestore extra is read but its value is not kept; the intent built below
                // always sets needRestore to true.
                intent.getBooleanExtra("needRestore", false);
                // TextUtils.isEmpty treats a missing noteId and an empty one the same way, so in
                // both cases nothing is launched.
                if (!TextUtils.isEmpty(noteId)) {
                    String PackageName = context.getPackageName();
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // The scan covers at most 100 tasks, the limit passed to getRunningTasks.
                    List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
                    // 判断应用是否有正在运行的任务
                    boolean isAppRunning = false;
                    for (ActivityManager.RunningTaskInfo info : list) {
                        // A task counts as this app's when the package names of both its top and
                        // base activities, lowercased, equal context.getPackageName(); the loop
                        // stops at the first such task.
                        if (info.topActivity.getPackageName().toLowerCase().equals(PackageName) && info.baseActivity.getPackageName().toLowerCase().equals(PackageName) || info.topActivity.getPackageName().toLowerCase().equals(PackageName) && info.baseActivity.getPackageName().toLowerCase().equals(PackageName)) {
                            isAppRunning = true;
                            break;
                        }
                    }
                    if (isAppRunning) {
                        // When a task is found, the recording screen receives noteId, classId and
                        // personId plus the fixed values local true, hasError false and
                        // needRestore true.
                        Intent recorderIntent = new Intent(context, GarvoTorActivity.class);
                        recorderIntent.putExtra("noteId", noteId);
                        recorderIntent.putExtra("local", true);
                        recorderIntent.putExtra("hasError", false);
                        recorderIntent.putExtra("needRestore", true);
                        recorderIntent.putExtra("classId", classId);
                        recorderIntent.putExtra("personId", personId);
                        recorderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(recorderIntent);
                    } else {
                        // Otherwise the app's launch intent is started with CLEAR_TOP added;
                        // noteId, classId and personId are not passed along on this path.
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launchIntent);
                    }
                    Log.i("GarvoTorActivity", noteId);
                }
            }
        }
    }

    /**
     * Implemented by the object given to the one-argument constructor; each method fires for
     * exactly one pairing of package name and id.
     */
    public interface NotificationListener {
        void onWechatNotification();

        void onQqNotification();
    }
}
