/*
 * Routes recording broadcasts by action. Three actions open a screen: the transition screen, the
 * recording editor or the player, each given the classId and personId extras from the incoming
 * intent. Four other actions are re-sent as new broadcasts under the matching RecorderService
 * action constants. The action is compared against the constants in an else-if chain, so each call
 * takes at most one branch, and an action that matches none of them is ignored.
 */
package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.TransitionActivity;
import com.selnevio.garvotor.service.RecorderService;

/**
 * 录音广播
 */
public class ElnorenRecorderReceiver extends BroadcastReceiver {
    //    打开录音编辑界面action
    public static final String openRecorderAction = "com.elnoren.lubo.open_recorder_activity";
    //    结束录音并保存action
    public static final String stopRecorderAction = "com.elnoren.lubo.stop_recorder_service";
    //    查看录音action
    public static final String viewRecorderAction = "com.elnoren.lubo.view_recorder_service";
    //    显示浮动窗口
    public static final String showFloatViewAction = "com.elnoren.lubo.show_float_view";
    //    隐藏浮动窗口
    public static final String hideFloatViewAction = "com.elnoren.lubo.hide_float_view";
    //    暂停录音action
    public static final String pauseRecorderAction = "com.elnoren.lubo.pause_recorder_service";
    //    录音打开编辑界面
    public static final String addRecorderAction = "com.elnoren.lubo.add_recorder_activity";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant rather than on getAction() means a null action does not
        // throw; it just fails every comparison and nothing happens.
        if (openRecorderAction.equals(intent.getAction())) {
            String classId = intent.getStringExtra("classId");
            String personId = intent.getStringExtra("personId");
            // classId and personId are copied as they are; if the incoming intent lacks either
            // one, getStringExtra gives null and that null is put on the new intent.
            Intent transitionIntent = new Intent(context, TransitionActivity.class);
            transitionIntent.putExtra("classId", classId);
            transitionIntent.putExtra("personId", personId);
            transitionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(transitionIntent);
        } else if (addRecorderAction.equals(intent.getAction())) {
            String classId = intent.getStringExtra("classId");
            // The personId extra is read but its value is dropped, so GarvoTorActivity
            // receives only classId and the fixed flags.
            intent.getStringExtra("personId");
            // The editor intent carries classId plus three fixed values: local true, hasError
            // false and needRestore true.
            Intent recorderIntent = new Intent(context, GarvoTorActivity.class);
            recorderIntent.putExtra("classId", classId);
            recorderIntent.putExtra("local", true);
            recorderIntent.putExtra("hasError", false);
            recorderIntent.putExtra("needRestore", true);
            context.startActivity(recorderIntent);
        } else if (stopRecorderAction.equals(intent.getAction())) {
            // The relay intent has only an action, with no component and no extras, so it reaches
            // whatever registered receivers filter on RecorderService.finishRecorderAction.
            Intent broadcastIntent = new Intent();
//            发送广播结束录音并保存
            broadcastIntent.setAction(RecorderService.finishRecorderAction);
            context.sendBroadcast(broadcastIntent);
        } else if (viewRecorderAction.equals(intent.getAction())) {
            String classId = intent.getStringExtra("classId");
            String personId = intent.getStringExtra("personId");
            // The player gets the same personId twice, under "personId" and under "writer", along
            // with local and judgeClass both set to true.
            Intent playerIntent = new Intent(context, PlayerActivity.class);
            playerIntent.putExtra("classId", classId);
            playerIntent.putExtra("local", true);
            playerIntent.putExtra("personId", personId);
            playerIntent.putExtra("judgeClass", true);
            playerIntent.putExtra("writer", personId);
            playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(playerIntent);
        } else if (showFloatViewAction.equals(intent.getAction())) {
            Intent broadcastIntent = new Intent();
//            发送广播显示浮动窗口
            broadcastIntent.setAction(RecorderService.showFloatViewAction);
            context.sendBroadcast(broadcastIntent);
        } else if (hideFloatViewAction.equals(intent.getAction())) {
            Intent broadcastIntent = new Intent();
//            发送广播隐藏浮动窗口
            broadcastIntent.setAction(RecorderService.hideFloatViewAction);
            context.sendBroadcast(broadcastIntent);
        } else if (pauseRecorderAction.equals(intent.getAction())) {
            // Pause follows the same relay pattern as the stop and float-view branches: an empty
            // intent carrying only RecorderService.pauseRecorderAction.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(RecorderService.pauseRecorderAction);
            context.sendBroadcast(broadcastIntent);
        }
    }
}
