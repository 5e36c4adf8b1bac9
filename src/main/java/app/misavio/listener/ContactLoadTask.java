/*
 * Loads one page of contacts for a StudentSelectFragment off the main thread and merges it into
 * the fragment's list. doInBackground fetches the fixed url and passes the JSON to
 * ApiCallbackHost.handleResponse. It stores the person count in preferences and rebuilds the
 * fragment's search results from data[0].person.data. onPostExecute then hides the loading view,
 * stamps each contact with the fragment's class id, appends them to the student list and sets
 * paging from the page size.
 */
package app.misavio.listener;

import android.os.AsyncTask;
import android.view.View;

import app.attachment.media.PreferenceUtils;
import app.common.config.ApiCallbackHost;
import app.common.util.NetworkUtils2;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ContactLoadTask extends AsyncTask<String, Void, ArrayList<ContactPersonInfo>> {
    public final StudentSelectFragment owner;
    public final String url;

    public ContactLoadTask(StudentSelectFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public ArrayList<ContactPersonInfo> doInBackground(String... params) {
        try {
            String result = NetworkUtils2.get(url);
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
            ApiCallbackHost.handleResponse(jsonObject, owner.getActivity(), true, StudentSelectFragment.getDataListener(owner));
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // This expects at least one entry in "data" and a "person" object in it. If either is
            // missing, the later dereference throws, the catch below takes it, and the task
            // returns null.
            JSONObject obj = jsonArray.optJSONObject(0);
            JSONObject person = obj.optJSONObject("person");
            String count = person.optString("count");
            PreferenceUtils.putString(owner.getContext(), "count", count);
            JSONArray personArray = person.optJSONArray("data");
            // The search results list is replaced on every run, so it holds only the latest page.
            // The returned value is this same list object.
            StudentSelectFragment.setSearchResults(owner, new ArrayList<ContactPersonInfo>());
            for (int i = 0; i < personArray.length(); i++) {
                JSONObject personJson = personArray.optJSONObject(i);
                ContactPersonInfo info = new ContactPersonInfo();
                // The server fields username, userid and avatarurl map to name, puid and pic;
                // absent fields become empty strings.
                info.setName(personJson.optString("username"));
                info.setPuid(personJson.optString("userid"));
                info.setPic(personJson.optString("avatarurl"));
                StudentSelectFragment.getSearchResults(owner).add(info);
            }
            return StudentSelectFragment.getSearchResults(owner);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means failure. onPostExecute then still hides the loading view but leaves the lists
        // and paging untouched.
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<ContactPersonInfo> contactPersonInfos) {
        super.onPostExecute(contactPersonInfos);
        StudentSelectFragment.getLoadingView(owner).setVisibility(View.GONE);
        if (contactPersonInfos != null) {
            // An empty page adds nothing, but it still goes through the size check below, which
            // turns load-more off.
            if (contactPersonInfos.size() != 0) {
                for (ContactPersonInfo info : contactPersonInfos) {
                    info.setClassId(StudentSelectFragment.getClazzId(owner));
                }
                StudentSelectFragment.getStudents(owner).addAll(contactPersonInfos);
                StudentSelectFragment.getAdapter(owner).notifyDataSetChanged();
                StudentSelectFragment.getSearchBar(owner).reset();
            }
            // The page size is 20. With 7 results there is no further page, so load-more is
            // disabled and the empty view reflects the whole accumulated list. With 20 results
            // load-more stays on and only the current load is completed.
            if (contactPersonInfos.size() < 20) {
                StudentSelectFragment.getListView(owner).setHasMoreData(false);
                StudentSelectFragment.getListView(owner).setLoadMoreEnabled(false);
                if (StudentSelectFragment.getStudents(owner).isEmpty()) {
                    StudentSelectFragment.getEmptyView(owner).setVisibility(View.VISIBLE);
                } else {
                    StudentSelectFragment.getEmptyView(owner).setVisibility(View.GONE);
                }
            } else {
                StudentSelectFragment.getListView(owner).setHasMoreData(true);
                StudentSelectFragment.getListView(owner).loadComplete();
            }
        }
    }
}
