/*
 * Answers the page's status query by reading the current mode from RequestSender and sending
 * {"status": mode} back under CLIENT_SCREEN_CAST_STATUS. The incoming message's content is
 * ignored.
 */
package app.bookshelf.upload;

import android.webkit.WebView;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

import org.json.JSONObject;

import app.course.attach.RequestSender;

/**
 * 投屏当前状态
 *
 */
public class ScreenCastStatusExecutor extends BaseJsExecutor {

    public ScreenCastStatusExecutor(CardContentFragment fragment, WebView webView) {
        super(fragment, webView);
        this.eventName = "CLIENT_SCREEN_CAST_STATUS";
    }

    private void reportStatus(String msg) {
        try {
            int status = RequestSender.getInstance().getMode();
            // For example, mode 2 is sent as {"status":2}; a failure is logged, and the page then
            // gets no reply.
            JSONObject object = new JSONObject();
            object.put("status", status);
            triggerJs(eventName, object.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String msg) {
        reportStatus(msg);
    }
}
