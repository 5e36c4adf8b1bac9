/*
 * Receives an API result and posts a DiscussResponseRunnable, carrying the JSON and success flag,
 * onto the detail activity's handler, so the result is handled on that handler's thread rather
 * than the calling one.
 */
package app.discuss;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;

import org.json.JSONObject;

public class DiscussResponseCallback implements ApiCallbackHost.AdapterListener{

	public final DiscussDetailActivity activity;
	public DiscussResponseCallback(DiscussDetailActivity _activity){
		activity = _activity;
	}
	@Override
	public void onResult(JSONObject json, boolean success) {
		DiscussDetailActivity.getHandler(activity)
		   .post(new DiscussResponseRunnable(this, json, success));
	}

}
