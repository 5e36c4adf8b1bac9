/*
 * Runs on DiscussNewActivity's handler. It drops the result if ImageLoader reports the activity
 * destroyed, and otherwise passes the JSON and success flag to VerifyCodeLauncher.showVerifyCode
 * for that activity.
 */
package app.discuss;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class NewDiscussResponseRunnable implements Runnable{
	public final NewDiscussResponseCallback owner;
	public final JSONObject json;
	public final boolean success;

	public NewDiscussResponseRunnable(NewDiscussResponseCallback owner, 
			JSONObject json, boolean success){
		this.owner = owner;
		this.json = json;
		this.success = success;
	}
	
	@Override
	public void run() {
		if (ImageLoader.isActivityDestroyed(owner.activity))return;
		VerifyCodeLauncher.showVerifyCode(owner.activity, json, success);		
	}

}
