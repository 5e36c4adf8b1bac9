/*
 * Worker thread that publishes a new discussion through ApiCallbackHost.publish. It sends the
 * current account's puid, the class and course ids from getClassInfo, the title, content, publish
 * parameters, anonymous flag, role id and response listener. The boolean result goes to a
 * PublishResultRunnable on the UI thread.
 */
package app.discuss;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.aphone.ui.discuss.DiscussNewActivity;
import com.elnoren.study.account.AccountManager;

public class PublishThread extends Thread{
	public final DiscussNewActivity activity;
	public final String title;
	public final String content;
	public final boolean anonymous;
	
	public PublishThread(DiscussNewActivity _activity, 
			String _title, String _content, boolean _anonymous){
		activity = _activity;
		title = _title;
		content = _content;
		anonymous = _anonymous;
	}
	
	@Override
	public void run() {
		String roleId = "".equals(AccountManager.getInstance().getCurrentAccount().getRoleid()) ? "" : "" ;		   
				boolean success  = ApiCallbackHost.publish(activity, 
				AccountManager.getInstance().getCurrentAccount().getPuid(), 
				DiscussNewActivity.getClassInfo(activity).id, 
				DiscussNewActivity.getClassInfo(activity).course.id, 
				title, content, 
				DiscussNewActivity.getPublishParam(activity),
				anonymous, roleId, DiscussNewActivity.getResponseListener(activity));
		activity.runOnUiThread(new PublishResultRunnable(this, success));
	    // Cleared on this worker thread whatever the outcome, after the result runnable is queued,
	    // so it may run before or after that runnable.
	    DiscussNewActivity.setSubmitting(activity, false);
	}

}
