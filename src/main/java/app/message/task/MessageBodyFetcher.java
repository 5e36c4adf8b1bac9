/*
 * Downloads one message body for the activity's current profile and answers with what=1 carrying a
 * MessageBody in every outcome inside its try block. On a blank response, a missing msg or a blank
 * body, the body is left empty. On a server error it holds the server's errorMsg, and on an
 * exception it holds the loading-failed text. Only a non-blank body from a response with result 1
 * is written to the body cache, so the failure texts placed in body are not stored there.
 */
package app.message.task;

import app.common.util.NetworkUtils2;

import com.elnoren.mobile.messagecenter.MessageBody;
import com.elnoren.mobile.messagecenter.MessageBodyActivity;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class MessageBodyFetcher implements Runnable {
	public final MessageBodyActivity activity;
	public final String url;

	public MessageBodyFetcher(MessageBodyActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		// The ids are read from the profile before the try, so a failure here is not turned into a
		// reply.
		MessageBody msgBody = new MessageBody();
		msgBody.setCateId(MessageBodyActivity.getProfile(activity).getCategory().getId());
		msgBody.setMsgId(MessageBodyActivity.getProfile(activity).getId());
		msgBody.setTypeId(MessageBodyActivity.getProfile(activity).getTypeid());
		try {
			String result = NetworkUtils2.get(url);
			if (result == null || result.trim().equals("")) {
				msgBody.setBody("");
				MessageBodyActivity.getHandler(activity).obtainMessage(1, msgBody).sendToTarget();
				return;
			}
			JSONObject jso = NBSJSONObjectInstrumentation.init(result);
			int rlt = jso.optInt("result", 0);
			if (rlt != 1) {
				msgBody.setBody(jso.optString("errorMsg", ""));
				MessageBodyActivity.getHandler(activity).obtainMessage(1, msgBody).sendToTarget();
				return;
			}
			JSONObject jsoMsg = jso.optJSONObject("msg");
			if (jsoMsg == null) {
				msgBody.setBody("");
				MessageBodyActivity.getHandler(activity).obtainMessage(1, msgBody).sendToTarget();
				return;
			}
			String body = jsoMsg.optString("body", "");
			msgBody.setBody(body);
			// optString falls back to "", so a whitespace-only body also stops here and is not
			// cached.
			if (body == null || body.trim().equals("")) {
				MessageBodyActivity.getHandler(activity).obtainMessage(1, msgBody).sendToTarget();
				return;
			}
			MessageBodyActivity.getBodyCache(activity).insertBody(msgBody);
			MessageBodyActivity.getHandler(activity).obtainMessage(1, msgBody).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			// The failure text goes in the body field, the same field the server's errorMsg uses
			// above.
			msgBody.setBody(activity.getString(R.string.loading_failed));
			MessageBodyActivity.getHandler(activity).obtainMessage(1, msgBody).sendToTarget();
		}
	}

}
