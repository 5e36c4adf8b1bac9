/*
 * Turns recording broadcasts into calls on the RecordStateListener passed to the constructor. Five
 * action strings are checked in turn, and a matched action calls one listener method. Nothing
 * happens when the listener is null or when the action matches none of the five.
 */
package com.selnevio.garvotor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.courses.net.callbacks.NoteDataManager;
import app.ui.listener.RecordStateListener;

public class RecordBroadCastReceiver extends BroadcastReceiver {

    /**
     * These five action fields are non-final statics, so reassigning one changes what onReceive
     * matches.
     */
    public static String finishRecordingAction = "com.elnoren.finish_recording";
    public static String finishCombingAction = "com.elnoren.finish_combing";
    public static String errorRecordingAction = "com.elnoren.error_recording";
    public static String pauseRecordingAction = "com.elnoren.pause_recording";
    public static String startRecordingAction = "com.elnoren.start_recording";
    // 通知栏/浮动窗口要求继续、暂停录音（由录音编辑页接收）
    public static final String RESUME_ACTION = "com.elnoren.resume_recording";
    public static final String PAUSE_ACTION = "com.elnoren.pause_recording_request";

    public static final String TAG = "RecordBroadCastReceiver";


    public RecordStateListener callback;

    public RecordBroadCastReceiver(RecordStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            if (finishRecordingAction.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // The finish action passes the "audioPath" and "noteId" extras to onNameChanged,
                // in that order.
                callback.onNameChanged(bundle.getString("audioPath"), bundle.getString("noteId"));
            } else if (errorRecordingAction.equals(intent.getAction())) {
                String audioId = intent.getExtras().getString("noteId");
                // Before calling back, the error branch writes status 3 for that note id through
                // NoteDataManager, so the stored status changes even if the callback does nothing.
                new NoteDataManager(context).updateNoteStatu(audioId, 3);
                callback.onFileSaved(audioId);
            } else if (startRecordingAction.equals(intent.getAction())) {
                // The pairing is set here and not by the method names: the start action calls
                // onCancel and the pause action calls onStart.
                callback.onCancel();
            } else if (pauseRecordingAction.equals(intent.getAction())) {
                callback.onStart();
            } else if (finishCombingAction.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // getInt gives 0 when "percent" is absent; the percent is passed after noteId to
                // onSegmentSaved.
                int percent = bundle.getInt("percent");
                String noteId = bundle.getString("noteId");
                callback.onSegmentSaved(noteId, percent);
            }
        }
    }
}
