/*
 * Posts each API result for the new-discussion screen onto DiscussNewActivity's handler, as a
 * NewDiscussResponseRunnable carrying the JSON and success flag.
 */
package app.discuss;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.ui.discuss.DiscussNewActivity;

import org.json.JSONObject;

public class NewDiscussResponseCallback implements ApiCallbackHost.AdapterListener{

	public final DiscussNewActivity activity;
	public NewDiscussResponseCallback(DiscussNewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(JSONObject json, boolean success) {
		DiscussNewActivity.getHandler(activity).post(new NewDiscussResponseRunnable(this, json, success));
	}

}
