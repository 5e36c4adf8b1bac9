/*
 * Handles the page's exit request by returning to the app's main tab screen. CLEAR_TOP finishes
 * activities above an existing one, and SINGLE_TOP reuses it instead of creating a new one.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.fanzhou.ui.WebClient;

import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_EXIT_ALL")
public class ExitAllAction extends BaseHandler {

    public ExitAllAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
