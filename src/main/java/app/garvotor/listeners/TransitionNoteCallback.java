/*
 * Chooses the next screen after a transition request returns. A non-null note opens
 * PlayerActivity, a null result opens GarvoTorActivity, and in both cases the transition screen
 * finishes. An error leaves the screen open and does nothing.
 */
package app.garvotor.listeners;

import android.content.Intent;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.TransitionActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.ui.listener.ResultCallback;

/**
 * 转换开始处理回调。
 */
public class TransitionNoteCallback implements ResultCallback<NoteInfo> {

    public final TransitionActivity activity;
    public final String classId;
    public final String personId;

    public TransitionNoteCallback(TransitionActivity activity, String classId, String personId) {
        this.activity = activity;
        this.classId = classId;
        this.personId = personId;
    }

    @Override
    public void onSuccess(NoteInfo result) {
        if (result != null) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("classId", classId);
            intent.putExtra("local", true);
            intent.putExtra("personId", personId);
            intent.putExtra("judgeClass", true);
            // The writer extra is set to the same value as personId.
            intent.putExtra("writer", personId);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, GarvoTorActivity.class);
            intent.putExtra("classId", classId);
            intent.putExtra("local", true);
            intent.putExtra("hasError", false);
            intent.putExtra("personId", personId);
            // The editor gets local true, hasError false and needRestore true, along with the same
            // class and person ids.
            intent.putExtra("needRestore", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(String error) {

    }
}
