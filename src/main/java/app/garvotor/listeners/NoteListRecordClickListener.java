/*
 * Performs the same record launch as NoteListNewRecordClickListener. It drops fast repeat clicks,
 * refuses with a toast while RecorderService is recording, and otherwise starts GarvoTorActivity
 * for result 2001, but without a custom transition animation.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.util.NetworkUtil;

@NBSInstrumented
public class NoteListRecordClickListener implements View.OnClickListener {
    public final NoteListActivity activity;

    public NoteListRecordClickListener(NoteListActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The debounce check comes first, so a dropped fast click shows no toast either.
        if (!NetworkUtil.isFastClick()) {
            if (RecorderService.isRecording) // 录音中
                Toast.makeText(activity, "录音中，无法开始新的录音！", Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(activity, GarvoTorActivity.class);
                // Request code 2001 matches the other record button, so results from both arrive
                // under one code.
                activity.startActivityForResult(intent, 2001);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
