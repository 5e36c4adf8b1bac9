/*
 * Bridge handler that ignores its argument and posts a ForceOprationMsgEvent built from 2 and an
 * empty string on the default EventBus, for the subscribers that handle that event.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import com.elnoren.mobile.webapp.ForceOprationMsgEvent;
import com.fanzhou.ui.WebClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 强制清除原生提示
 */
@TargetNames(name = "CLIENT_DISMISS_MESSAGE")
public class DismissMessageHandler extends BaseHandler {

    public DismissMessageHandler(Activity activity, com.fanzhou.ui.WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String url) {
        ForceOprationMsgEvent event = new ForceOprationMsgEvent
                (2, "");
        EventBus.getDefault().post(event);
    }
}
