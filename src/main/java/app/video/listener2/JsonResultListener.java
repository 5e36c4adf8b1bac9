/*
 * Wraps each API result and its success flag in a ResultDispatchTask and posts it to the
 * activity's Handler, so handling runs on that Handler's thread rather than the caller's.
 */
package app.video.listener2;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

import org.json.JSONObject;

/**
 *  结果回调，交给Activity的Handler处理
 */
public class JsonResultListener implements ApiCallbackHost.AdapterListener {

    public final VideoPlayerActicity activity;

    public JsonResultListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final JSONObject json, final boolean success) {
        VideoPlayerActicity.getHandler(activity).post(new ResultDispatchTask(this, json, success));
    }
}
