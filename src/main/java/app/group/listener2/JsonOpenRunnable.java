/*
 * Shows a verification code screen from the given JSON data and flag, using the activity of the
 * fragment held by a TopicDataCallback.
 */
package app.group.listener2;

import org.json.JSONObject;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

public class JsonOpenRunnable implements Runnable {

    public final TopicDataCallback fragment;
    public final JSONObject data;
    public final boolean flag;

    public JsonOpenRunnable(TopicDataCallback fragment, JSONObject data, boolean flag){
        this.fragment = fragment;
        this.data = data;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Does nothing once that activity has finished, so no screen opens on a closed activity.
        if (ImageLoader.isActivityFinished(fragment.fragment.getActivity())) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(fragment.fragment.getActivity(), data, flag);
    }
}
