/*
 * Handles CLIENT_GOTO_HOME_TAB, named by the TargetNames annotation, by starting the main tab
 * activity with a switchToHomeTab extra; the message data is ignored.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.content.Intent;

import app.jsbridge.handler.BaseHandler;
import app.readsubject.TargetNames;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_GOTO_HOME_TAB")
public class GotoHomeTabHandler extends BaseHandler {
    public GotoHomeTabHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String data) {
        Intent intent = new Intent(getWebClient().getContext(), MainTabActivity.class);
        intent.putExtra("switchToHomeTab", true);
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing main tab instance instead
        // of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getWebClient().startActivity(intent);
    }
}
