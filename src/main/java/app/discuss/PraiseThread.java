/*
 * Worker thread that sends a praise for the detail activity's current Discuss through
 * ApiCallbackHost.praise. It then posts a PraiseUpdateRunnable with the returned flag to the
 * activity's handler, which updates the header there instead of on this thread.
 */
package app.discuss;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;

public class PraiseThread extends Thread{
	
	public final DiscussDetailActivity activity;
	
	public PraiseThread(DiscussDetailActivity _activity){
		activity = _activity;
	}
	
	@Override
	public void run() {
		boolean praised = ApiCallbackHost.praise(
				activity,
				DiscussDetailActivity.getDiscuss(activity).id,
				DiscussDetailActivity.getHandler(activity),
				DiscussDetailActivity.getResponseListener(activity));
		DiscussDetailActivity.getHandler(activity).post(new PraiseUpdateRunnable(this, praised));
	}

}
