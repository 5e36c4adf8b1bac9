/*
 * Hands the stored loader result to the shared ResultDispatcher instance, so notifyResult runs on
 * whatever thread runs this task.
 */
package app.webapp.listeners;

import app.readsubject.ResultDispatcher;

import com.elnoren.mobile.webapp.ui.FaceRecognitionActivity;
import com.fanzhou.loader.Result;

public class ResultRunnable implements Runnable {

    public final FaceRecognitionActivity activity;
    public final Result result;

    public ResultRunnable(FaceRecognitionActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        ResultDispatcher.getInstance().notifyResult(result);
    }
}
