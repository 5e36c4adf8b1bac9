/*
 * Archives a course class on the server and closes the course detail screen on success.
 * doInBackground posts courseId, classId and isfiled=1 taken from the fragment's course info,
 * parses a JSON reply for status and msg, and keeps msg in errorMessage. onPostExecute hides the
 * loading view and either refreshes the chat cache, re-fetches the group's folder and finishes the
 * activity with result 2, or shows the stored message or a fallback toast.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.api.urls.ApiUrls;
import app.chat.group.ChatCacheManager;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GroupDismissTask extends AsyncTask<String, Void, Boolean> {
    public final CourseDetailFragment fragment;
    public String errorMessage;

    public GroupDismissTask(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean doInBackground(String... params) {
        String result = null;
        String url = ApiUrls.updateClassFieldUrl();
        try {
            List<NameValuePair> nParams = new ArrayList<>();
            String courseId = CourseDetailFragment.courseInfoOf(fragment).getCourseid();
            nParams.add(new BasicNameValuePair("courseId", courseId));
            String classId = CourseDetailFragment.courseInfoOf(fragment).getClassid();
            nParams.add(new BasicNameValuePair("classId", classId));
            nParams.add(new BasicNameValuePair("isfiled", "1"));
            result = NetworkUtils2.post(url, nParams);
            // A null response, a parse failure or any exception in the request ends in false with
            // errorMessage still null, which selects the fallback toast.
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                boolean success = jsonObject.optBoolean("status");
                errorMessage = jsonObject.optString("msg");
                // optBoolean yields false when status is absent, so a reply without it counts as
                // failure.
                return success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // When the fragment is no longer added, all UI work is skipped, including finishing the
        // activity.
        if (!fragment.isAdded()) {
            return;
        }
        super.onPostExecute(result);
        CourseDetailFragment.loadingViewOf(fragment).setVisibility(View.GONE);
        if (result) {
            ChatCacheManager.getInstance(CourseDetailFragment.activityOf(fragment)).refresh();
            ConversationFolderManager.getInstance(CourseDetailFragment.activityOf(fragment)).fetchItemFolder(CourseDetailFragment.groupOf(fragment).getGroupId(), null);
            CourseDetailFragment.activityOf(fragment).setResult(2);
            CourseDetailFragment.activityOf(fragment).finish();
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtils2.show(CourseDetailFragment.activityOf(fragment), errorMessage);
            } else {
                ToastUtils2.show(CourseDetailFragment.activityOf(fragment), "解散班级失败...");
            }
        }
    }
}
