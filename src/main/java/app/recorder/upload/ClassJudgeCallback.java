/*
 * Turns the result of a note lookup into an explicit broadcast to ElnorenRecorderReceiver. Both
 * branches carry the same classId and personId extras. Only the action differs: a found note leads
 * to the view-recorder action, and a missing note leads to the add-recorder action. A failed
 * lookup sends no broadcast. In that case a short toast saying the data query failed is shown in
 * the service's context.
 */
package app.recorder.upload;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import app.ui.listener.ResultCallback;

import com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.CheckJudgeClassIntentService;

public class ClassJudgeCallback implements ResultCallback<NoteInfo> {
    public final CheckJudgeClassIntentService service;
    public final String classId;
    public final String personId;

    public ClassJudgeCallback(CheckJudgeClassIntentService service, String classId, String personId) {
        this.service = service;
        this.classId = classId;
        this.personId = personId;
    }

    @Override
    public void onSuccess(NoteInfo result) {
        // A null result counts as "no existing note" rather than as an error, so the receiver is
        // asked to add a recording instead of viewing one.
        if (result != null) {
            Intent viewIntent = new Intent();
            viewIntent.putExtra("classId", classId);
            viewIntent.putExtra("personId", personId);
            // The explicit component delivers the broadcast only to ElnorenRecorderReceiver in
            // this package.
            viewIntent.setComponent(new ComponentName(service, ElnorenRecorderReceiver.class));
            viewIntent.setAction("com.elnoren.lubo.view_recorder_service");
            service.sendBroadcast(viewIntent);
        } else {
            Intent addIntent = new Intent();
            addIntent.putExtra("classId", classId);
            addIntent.putExtra("personId", personId);
            addIntent.setComponent(new ComponentName(service, ElnorenRecorderReceiver.class));
            addIntent.setAction("com.elnoren.lubo.add_recorder_activity");
            service.sendBroadcast(addIntent);
        }
    }

    @Override
    public void onError(String msg) {
        // The error message from the lookup is not used, so every failure shows the same fixed
        // toast.
        Toast.makeText(service, "查询数据错误！", Toast.LENGTH_SHORT).show();
    }
}
