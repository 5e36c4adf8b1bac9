/*
 * Bridge handler that reads a status integer from the page's JSON and passes it to both
 * WebAppFragmentRegistry and CardFragmentTracker, so each refreshes its registered fragments.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.bookshelf.upload.CardFragmentTracker;
import app.readsubject.TargetNames;
import app.webapp.listeners.WebAppFragmentRegistry;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 功能：将状态值分发给已注册的页面进行刷新
 */
@TargetNames(name = "CLIENT_REFRESH_STATUS")
public class RefreshStatusHandler extends BaseHandler {

    public RefreshStatusHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String paramsJson) {
        try {
            JSONObject object = new JSONObject(paramsJson);
            // A missing or non-numeric status becomes 0 and is still passed to both registries;
            // only unparseable JSON skips both refreshes.
            int status = object.optInt("status");
            WebAppFragmentRegistry.getInstance().refreshFragments(status);
            app.bookshelf.upload.CardFragmentTracker.getInstance().refreshFragments(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
