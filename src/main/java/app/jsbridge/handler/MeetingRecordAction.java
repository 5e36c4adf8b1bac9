/*
 * Handles CLIENT_MEETING_RECORD_ACTIONS by wrapping the raw params in a JsonCallRunnable bound to
 * this handler and running it through TaskRunner.runSafely; no parsing happens here.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import core.util.TaskRunner;

import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_MEETING_RECORD_ACTIONS")
public class MeetingRecordAction extends BaseHandler {

    public MeetingRecordAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        TaskRunner.runSafely(new JsonCallRunnable(this, params));
    }
}
