/*
 * Submits a verify code off the main thread. The background step builds the request URL from four
 * parameters, fetches and parses the JSON, and returns its status field. The post-execute step
 * always hides the loading view. A status of "success" then hides the keyboard, closes the verify
 * popup and reloads. Anything else shows the error tip and loads a new verify image.
 */
package app.course.chapter;

import android.os.AsyncTask;
import android.view.View;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.NetworkUtils2;

@NBSInstrumented
public class VerifyCodeTask extends AsyncTask<String, Void, String> {
    public final CourseDetailFragment owner;

    public VerifyCodeTask(CourseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public String doInBackground(String... params) {
        // execute must be given at least four strings, otherwise indexing params throws before the
        // try block.
        String url = ApiUrls.selfServiceUrl(params[0], params[1], params[2], params[3]);
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(NetworkUtils2.requestString(url));
            // When handleResponse returns true, no status is returned and the result is null,
            // which onPostExecute treats as a failure.
            if (!ApiCallbackHost.handleResponse(jsonObject, owner.getActivity(), owner.statusListener)) {
                return jsonObject.optString("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the request or parsing throws, so errors end in the wrong-code branch.
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        owner.loadingView.setVisibility(View.GONE);
        // Comparing with the constant first avoids a NullPointerException when result is null.
        if ("success".equals(result)) {
            CourseDetailFragment.hideKeyboardFor(owner, owner.verifyCodeEdit);
            owner.popupWindow.dismiss();
            owner.loadClazzFromStatus(false);
        } else {
            owner.verifyTipView.setText("验证码错误");
            owner.verifyTipView.setVisibility(View.VISIBLE);
            // A wrong code fetches a fresh image from verifyCodeUrl.
            CourseDetailFragment.loadVerifyImage(owner, owner.verifyCodeUrl);
        }
    }
}
