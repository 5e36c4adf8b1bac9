/*
 * Switches the recording screen's status text and its recording and paused views as the recorder
 * state changes.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import app.ui.listener.RecordStateListener;

public class RecorderStateListener implements RecordStateListener {

    private final GarvoTorActivity activity;


    public RecorderStateListener(GarvoTorActivity activity){
        this.activity=activity;
    }


    /**
     * Despite its name, onStart shows the paused state: status text set, recording view hidden,
     * paused view visible.
     */
    @Override
    public void onStart() {//暂停
        GarvoTorActivity.getStatusView(activity).setText("已暂停");
        GarvoTorActivity.getRecordingView(activity).setVisibility(View.GONE);
        GarvoTorActivity.getPausedView(activity).setVisibility(View.VISIBLE);
    }

    /**
     * Reverses onStart, bringing back the recording text and view.
     */
    @Override
    public void onCancel() {//恢复录音
        GarvoTorActivity.getStatusView(activity).setText("正在录音...");
        GarvoTorActivity.getRecordingView(activity).setVisibility(View.VISIBLE);
        GarvoTorActivity.getPausedView(activity).setVisibility(View.GONE);
    }

    /**
     * Saved-file, segment and rename events have no effect here.
     */
    @Override
    public void onFileSaved(String paramString) {

    }

    @Override
    public void onSegmentSaved(String paramString, int paramInt) {

    }

    @Override
    public void onNameChanged(String oldName, String newName) {

    }
}
