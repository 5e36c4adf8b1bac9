/*
 * Passes the "filePath" extra of a finish-record-video broadcast to the VideoFinishListener given
 * at construction; other actions, and a null listener, are ignored.
 */
package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RecorderVideoReceiver extends BroadcastReceiver {
    public static String finishRecordVideoAction = "com.selnevio.finish_record_video";

    public VideoFinishListener listener;

    public RecorderVideoReceiver(VideoFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (finishRecordVideoAction.equals(intent.getAction())) {
            // A missing extra gives a null path, and that null is still passed to the listener.
            String pathName = intent.getStringExtra("filePath");
            if (listener != null) {
                listener.onVideoFinished(pathName);
            }
        }
    }

    public interface VideoFinishListener {
        void onVideoFinished(String path);
    }
}
