/*
 * Keeps the CLIENT_OUTPUT_CHAPTER name in place but does nothing when executed, so messages under
 * that name are accepted and ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

@Deprecated
@TargetNames(name = "CLIENT_OUTPUT_CHAPTER")
public class OutputChapterHandler extends BaseHandler {

    public OutputChapterHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String data) {
    }
}
