/*
 * Parses the JSON string and passes it, together with the owner's activity, to the recorder action
 * handler. A parse failure is thrown to whoever runs this.
 */
package app.jsbridge.handler;

import core.util.ThrowingRunnable;

import app.dispatch.RecorderActionHandler;

import org.json.JSONObject;

public class JsonCallRunnable implements ThrowingRunnable {
	public final MeetingRecordAction owner;
	public final String json;

	public JsonCallRunnable(MeetingRecordAction owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() throws Throwable {
		JSONObject jo = new JSONObject(json);
		RecorderActionHandler.getInstance().handleRecorderAction(owner.activity, jo);
	}
}
