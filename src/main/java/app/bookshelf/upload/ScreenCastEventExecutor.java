/*
 * Forwards screen-cast commands from the web page to the shared RequestSender. castScreen reads
 * resType, opt, openModel and url: opt -1 or missing does nothing, and opt 0 sends for resType.
 * Any other opt loads url through the activity's support loader manager, using the flag variant
 * when openModel is 1. lastResType remembers the latest resType other than 3 or 4, and destory
 * sends one more sendJsonForType with it before clearing the references.
 */
package app.bookshelf.upload;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.course.attach.RequestSender;

public class ScreenCastEventExecutor extends BaseJsExecutor {
    /**
     * Stays -1 until a message sets it.
     */
    public int lastResType = -1;

    public ScreenCastEventExecutor(CardContentFragment fragment, WebView webView) {
        super(fragment, webView);
        this.eventName = "CLIENT_SCREEN_CAST_EVENT";
    }

    private void castScreen(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            int resType = object.optInt("resType", -1);
            // Types 3 and 4 are not recorded, e.g. messages with resType 2 then 3 leave
            // lastResType at 2.
            if (resType != 3 && resType != 4) {
                lastResType = resType;
            }
            int opt = object.optInt("opt", -1);
            int openModel = object.optInt("openModel", 0);
            String userList = object.optString("url");
            RequestSender sender = RequestSender.getInstance();
            switch (opt) {
                case -1:
                    break;
                case 0:
                    sender.sendJsonForType(activity, resType);
                    break;
                default:
                    if (openModel == 1) {
                        // The cast needs the host activity to be a FragmentActivity; otherwise the
                        // ClassCastException is caught and logged below.
                        sender.loadWithManagerFlag(activity, userList, ((FragmentActivity) activity).getSupportLoaderManager(), resType, true);
                    } else {
                        sender.loadWithManager(activity, userList, ((FragmentActivity) activity).getSupportLoaderManager(), resType);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void executeIfValid(String msg) {
        // An empty message sends nothing to RequestSender.
        if (StringUtils3.isEmpty(msg)) {
            return;
        }
        castScreen(msg);
    }

    @Override
    public void destory() {
        try {
            // Runs before super.destory, which sets activity to null; if activity is already null,
            // the exception is caught and logged.
            RequestSender.getInstance().sendJsonForType(activity.getApplicationContext(), lastResType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.destory();
    }

    @Override
    public void execute(String msg) {
        executeIfValid(msg);
    }
}
