/*
 * Handles the CLIENT_BACK_HOME bridge call with navigateBack. If the activity was opened with the
 * isNewWebPage extra, it finishes with RESULT_OK and a result naming this handler. Otherwise it
 * tells the web client to go home. When a finished child page returns that name, onActivityResult
 * runs navigateBack again, so each stacked new page closes in turn until one without the flag goes
 * home.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_BACK_HOME")
public class BackHomeHandler extends BaseHandler {

    public BackHomeHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        navigateBack();
    }

    /**
     * 回到导航首页
     */
    public void navigateBack() {
        Intent intent = getActivity().getIntent();
        // A missing launch intent counts the same as the flag being false, so the web client goes
        // home in place.
        boolean isNewPage = intent != null ? intent.getBooleanExtra("isNewWebPage", false) : false;
        if (isNewPage) {
            Intent result = new Intent();
            result.putExtra("protocalName", getName());
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        } else {
            webClient.goBackHome();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String protocalName = data.getStringExtra("protocalName");
            // The opener repeats navigateBack only when canHandle accepts the name returned by the
            // child page, so results from other handlers pass through untouched.
            if (canHandle(protocalName)) {
                navigateBack();
            }
        }
    }
}
