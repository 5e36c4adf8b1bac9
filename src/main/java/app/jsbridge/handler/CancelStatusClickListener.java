/*
 * Dialog click listener that replies to the page through its TopRecentRecordHandler owner, sending
 * the original JSON with a status of 0.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import org.json.JSONObject;

public class CancelStatusClickListener implements DialogInterface.OnClickListener {
    public final TopRecentRecordHandler owner;
    public final String json;

    public CancelStatusClickListener(TopRecentRecordHandler owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // This overwrites any status key already in the JSON; invalid JSON falls into the
            // catch, and no reply is sent.
            jsonObject.put("status", 0);
            owner.replyToPage(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
