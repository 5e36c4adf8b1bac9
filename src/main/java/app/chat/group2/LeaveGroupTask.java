package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import app.api.urls.ApiUrls;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import com.elnoren.study.account.AccountManager;

/**
 * Quits the course's class (the class id is the argument); on success the course detail closes.
 */
public class LeaveGroupTask extends AsyncTask<String, Void, String> {

    public final CourseDetailFragment fragment;

    public LeaveGroupTask(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        return NetworkUtils2.get(ApiUrls.quitClazzUrl(params[0], uid));
    }

    @Override
    protected void onPostExecute(String response) {
        if (ImageLoader.isDestroyed(fragment.activity)) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        JSONObject json = null;
        try {
            json = response == null ? null : new JSONObject(response);
        } catch (Exception e) {
            json = null;
        }
        if (json != null && json.optInt("result") == 1) {
            fragment.activity.setResult(android.app.Activity.RESULT_OK);
            fragment.activity.finish();
        } else {
            String msg = json != null ? json.optString("errorMsg") : null;
            ToastUtils2.show(fragment.activity, msg == null || msg.isEmpty() ? "退课失败" : msg);
        }
    }
}
