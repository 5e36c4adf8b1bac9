/*
 * Runs on the fragment's handler. It looks up the fragment's host activity and stops if
 * ImageLoader reports it destroyed; otherwise it hands the saved JSON and success flag to
 * VerifyCodeLauncher.showVerifyCode with that activity.
 */
package app.discuss;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class FragmentResponseRunnable implements Runnable{
	public final FragmentResponseCallback owner;
	public final JSONObject json;
	public final boolean success;
	
	public FragmentResponseRunnable(FragmentResponseCallback owner,
			JSONObject json, boolean success){
		this.owner = owner;
		this.json = json;
		this.success = success;
	}

	@Override
	public void run() {
		if (ImageLoader.isActivityDestroyed(owner.owner.getActivity()))return;
		VerifyCodeLauncher.showVerifyCode(owner.owner.getActivity(), json, success);
	}

}
