/*
 * Background task that checks a verification code for the knowledge list fragment. doInBackground
 * fetches the self-service URL's JSON and yields its status unless the shared response handler
 * takes the reply; onPostExecute hides the loading view, then either closes the popup and
 * refreshes the hosting activity or shows an error and reloads the image code.
 */
package app.course.chapter;

import android.os.AsyncTask;
import android.view.View;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;

import app.common.util.NetworkUtils2;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class CourseVerifyCodeTask extends AsyncTask<String, Void, String> {

    public final KnowledgeListFragment owner;

    public CourseVerifyCodeTask(KnowledgeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public String doInBackground(String... params) {
        // Needs four parameters; fewer throws before the try block and the task fails.
        String url = ApiUrls.selfServiceUrl(params[0], params[1], params[2], params[3]);
        try {
            JSONObject jo = NBSJSONObjectInstrumentation.init(NetworkUtils2.getString(url));
            // A reply handled by handleResponse yields null, which onPostExecute treats as a wrong
            // code.
            if (ApiCallbackHost.handleResponse(jo, owner.getContext(), KnowledgeListFragment.getStatusListener(owner))) {
                return null;
            } else {
                return jo.optString("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String status) {
        super.onPostExecute(status);
        KnowledgeListFragment.getLoadingView(owner).setVisibility(View.GONE);
        // Only the exact status success passes; null from an exception goes to the error branch.
        if ("success".equals(status)) {
            KnowledgeListFragment.hideKeyboardOf(owner, (View) KnowledgeListFragment.getInputEdit(owner));
            KnowledgeListFragment.getPopupWindow(owner).dismiss();
            ((StudentCourseActivity) owner.getContext()).refreshData(false);
        } else {
            KnowledgeListFragment.getTipText(owner).setText("验证码错误");
            KnowledgeListFragment.getTipText(owner).setVisibility(View.VISIBLE);
            KnowledgeListFragment.requestImageCodeOf(owner, KnowledgeListFragment.getImageCodeDir(owner));
        }
    }
}
