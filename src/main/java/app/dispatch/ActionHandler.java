/*
 * Declares four entry points: recorder control from JSON, opening a note from a map or from JSON,
 * and sending an event string.
 */
package app.dispatch;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface ActionHandler {

	public void handleRecorderAction(Context context, JSONObject json);

	public void openNote(Context context, Map<String, Object> nodeInfo);

	public void openNoteFromJson(Context context, JSONObject json);

    public void dispatchMessage(Context context,String event);

}
