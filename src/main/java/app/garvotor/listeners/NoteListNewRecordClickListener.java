/*
 * Starts GarvoTorActivity from the note list for a result with request code 2001 and plays a
 * slide-in transition. It refuses with a toast while RecorderService reports a recording in
 * progress.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.util.NetworkUtil;

@NBSInstrumented
public class NoteListNewRecordClickListener implements View.OnClickListener {
    public final NoteListActivity activity;

    public NoteListNewRecordClickListener(NoteListActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks that NetworkUtil.isFastClick flags as too quick are dropped entirely, so repeated
        // taps do not launch twice.
        if (!NetworkUtil.isFastClick()) {
            // RecorderService.isRecording is a static flag read directly. The toast says a new
            // recording cannot start while one is running.
            if (RecorderService.isRecording)
                Toast.makeText(activity, "录音中，无法开始新的录音！", Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(activity, GarvoTorActivity.class);
                // NoteListRecordClickListener uses the same request code 2001, so results from
                // both buttons arrive under one code.
                activity.startActivityForResult(intent, 2001);
                // Must follow the start call, because it sets the animation for that transition.
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
