/*
 * Fetches one page of class members off the main thread and appends it to ClassMembersFragment's
 * list. doInBackground downloads the JSON, stores the server's total count on the fragment and
 * parses each entry into a ContactPersonInfo. onPostExecute then adds the page, refreshes the
 * adapter and tells the list whether more pages remain. An empty response is reported through
 * progress, so the error can be shown on the main thread.
 */
package app.contacts.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class PersonListLoader extends AsyncTask<String, Boolean, List<ContactPersonInfo>> {

    public final ClassMembersFragment fragment;

    public PersonListLoader(ClassMembersFragment f) {
        fragment = f;
    }

    @Override
    public List<ContactPersonInfo> doInBackground(String... strings) {
        // strings[0] is the page URL built by requestMemberPage.
        String json = NetworkUtils2.getContent(strings[0]);
        if (TextUtils.isEmpty(json)) {
            // publishProgress delivers false to onProgressUpdate on the main thread. The null
            // return then makes onPostExecute stop right after it resets the progress views.
            publishProgress(new Boolean[]{false});
            return null;
        }
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            // The members sit at data[0].person: its count field holds the total and its data
            // array holds the page. If a key is missing, the call lands on null, and the catch
            // turns that into a null result.
            obj = obj.optJSONArray("data").optJSONObject(0).optJSONObject("person");
            // Stored before the page is parsed, so onPostExecute can compare it with the loaded
            // count.
            fragment.setTotalCount(fragment, obj.optInt("count"));
            List<ContactPersonInfo> infos = new ArrayList();

            JSONArray array = obj.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                obj = array.optJSONObject(i);
                ContactPersonInfo tc = new ContactPersonInfo();
                // The same userid fills both uid and puid; the puid is what the item click uses to
                // show the person.
                tc.setUid(obj.optString("userid"));
                tc.setPuid(obj.optString("userid"));
                tc.setName(obj.optString("username"));
                tc.setPic(obj.optString("avatarurl"));
                infos.add(tc);
            }
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onProgressUpdate(Boolean... values) {
        // The toast and the empty view appear only when nothing has been loaded yet; a failed
        // later page leaves the existing list as it is.
        if (!values[0] && fragment.getMembers(fragment).isEmpty()) {
            ToastUtils2.showToast(fragment.getHostActivity(fragment), R.string.exception_data_get_error);
            fragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostExecute(List<ContactPersonInfo> contactPersonInfos) {
        fragment.getProgressView(fragment).setVisibility(View.GONE);
        // Ends a running pull-to-refresh before the null check, so the refresh state ends even
        // when the load failed.
        if (fragment.getHeaderListView(fragment).isRefreshing()) {
            fragment.getFooterListView(fragment).finishRefresh();
        }
        if (contactPersonInfos == null) {
            return;
        }

        fragment.getMembers(fragment).addAll(contactPersonInfos);
        fragment.getAdapter(fragment).notifyDataSetChanged();
        // Example with a total of 45 and pages of 20: more data is flagged after 20 and after 40
        // members, but not after 45.
        if (fragment.getMembers(fragment).size() >= fragment.getTotalCount(fragment)) {
            fragment.getListView(fragment).setHasMoreData(false);
        } else {
            fragment.getRefreshListView(fragment).setHasMoreData(true);
        }
        // Ends the load-more state once the page has been added.
        fragment.getPullListView(fragment).finishLoad(true, null);
    }
}
