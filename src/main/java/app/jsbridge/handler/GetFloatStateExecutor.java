/*
 * Replies to CLIENT_OPEN_GET_FLOATSTATE with {"floatState": true|false}, read from
 * ReadSubjectFloatManager for the current activity; the request payload is not used.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.ReadSubjectFloatManager;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_GET_FLOATSTATE")
public class GetFloatStateExecutor extends BaseHandler {
	public GetFloatStateExecutor(Activity activity, WebClient webClient) {

		super(activity, webClient);
	}

	@Override
	public void execute(String protocalData) {

		// An exception is only logged, which leaves the page without a reply.
		try {
			boolean currentState = ReadSubjectFloatManager.isFloatEnabled(activity);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("floatState", currentState);
			replyToPage(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
