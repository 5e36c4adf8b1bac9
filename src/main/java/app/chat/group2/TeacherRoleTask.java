/*
 * Fetches, in the background, the current user's role in the class named by
 * CourseChatActivity.clazzInfo. Back on the main thread, it marks that class info as teacher when
 * the returned role value is 1 or 3.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询本人在该班级的角色
 *
 */
@NBSInstrumented
public class TeacherRoleTask extends AsyncTask<Void, Void, Integer> {
    public final CourseChatActivity activity;

    public TeacherRoleTask(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(Void... params) {
        String response = NetworkUtils2.httpGet(ApiUrls.buildClazzGasUrl(activity, CourseChatActivity.clazzInfo.classid));
        // An empty response, an empty or absent data array, or any parse error all end in 0. A
        // missing data array makes length() throw, and the catch absorbs it.
        if (!StringUtils3.isEmpty(response)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataArray.length() > 0) {
                    JSONObject resultObject = dataArray.optJSONObject(0);
                    int isteacher = resultObject.optInt("isteacher");
                    return isteacher;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void onPostExecute(Integer integer) {
        // Any other value, including the 0 fallback, leaves the teacher flag untouched rather than
        // clearing it.
        if (integer == 1 || integer == 3) {
            CourseChatActivity.clazzInfo.setIsTeacher(true);
        }
    }
}
