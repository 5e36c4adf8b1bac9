/*
 * Handles CLIENT_OPEN_REMIND by passing the page's parameter string unchanged to ChatRemindOpener
 * along with the host activity.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.fanzhou.ui.WebClient;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.remind.ChatRemindOpener;

@TargetNames(name = "CLIENT_OPEN_REMIND")
public class RemindCommand extends BaseHandler {

    public RemindCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        // Null or empty parameters are dropped before anything is opened.
        if (StringUtils3.isEmpty(parameter)) {
            return;
        }
        //打开消息提醒
        ChatRemindOpener.open(getActivity(), parameter);
    }
}
