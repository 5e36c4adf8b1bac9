/*
 * Ends the rich text editor screen. The page's params string is returned unchanged as the "Vaule"
 * extra with RESULT_OK and the activity finishes; the receiver must read that exact key.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

/**
 * 富文本编辑完成退出的事件
 */
@TargetNames(name = "CLIENT_RICHEIDTOR_EDIT_DONE")
public class RichEditDoneAction extends BaseHandler {

    public RichEditDoneAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        Intent data = new Intent();
        data.putExtra("Vaule", params);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
