/*
 * Opens ProjectorSettingsActivity from the current activity whenever the page sends
 * "CLIENT_BEGIN_PROJECTOR", and ignores the message content.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.elnoren.mobile.projector.ProjectorSettingsActivity;
import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_BEGIN_PROJECTOR")
public class ProjectorSettingsCommand extends BaseHandler {

    public ProjectorSettingsCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String msg) {
        Intent intent = new Intent(activity, ProjectorSettingsActivity.class);
        activity.startActivity(intent);
    }
}
