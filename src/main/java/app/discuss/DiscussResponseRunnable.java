/*
 * Runs on the detail activity's handler. It returns early if ImageLoader reports the activity
 * destroyed, and otherwise passes the JSON and success flag to VerifyCodeLauncher.showVerifyCode
 * with that activity.
 */
package app.discuss;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class DiscussResponseRunnable implements Runnable{
	
    public final DiscussResponseCallback owner;
    public final JSONObject json;
    public final boolean success;
    
    public DiscussResponseRunnable(DiscussResponseCallback _owner,
    		JSONObject _json, boolean _success){
    	owner = _owner;
    	json = _json;
    	success = _success;
    }

	@Override
	public void run() {
		// This check comes first because the response can arrive after the screen is gone.
		if (ImageLoader.isActivityDestroyed(owner.activity))return;
		VerifyCodeLauncher.showVerifyCode(owner.activity, json, success);
	}

}
