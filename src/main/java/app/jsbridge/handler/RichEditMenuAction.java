/*
 * Relays the editor's menu event. params are wrapped in a ContextPath with the activity and posted
 * on the default EventBus, so only subscribers registered for ContextPath on that bus receive it.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.editor.status.ContextPath;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 富文本编辑器的编辑菜单事件
 **/
@TargetNames(name = "CLIENT_RICHEIDTOR_EDIT_MENU")
public class RichEditMenuAction extends BaseHandler {


    public RichEditMenuAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        ContextPath contextPath = new ContextPath(activity, params);
        EventBus.getDefault().post(contextPath);
    }

}
