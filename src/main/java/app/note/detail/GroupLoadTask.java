/*
 * Background task for the member picker that loads the users group id. It shows the loading view
 * before it runs and hides it afterwards. Result code 1 with data counts as success: the data
 * string is parsed as JSON, its usersGroupId is stored and the fragment is told the group is
 * ready. Any other result shows a toast with the server's error message, or a fixed fallback when
 * that message is blank.
 */
package app.note.detail;

import android.view.View;
import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

@NBSInstrumented
public class GroupLoadTask extends BaseAsyncTask {
    public final MemberPickFragment fragment;

    public GroupLoadTask(MemberPickFragment memberPickFragment) {
        this.fragment = memberPickFragment;
    }

    @Override
    public void onPreExecute() {
        MemberPickFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object obj) {
        MemberPickFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        // A null result only hides the loading view.
        if (obj != null) {
            TData tData = (TData) obj;
            if (tData.getResult() == 1 && tData.getData() != null) {
                tData.getMsg();
                // The data must be a string. If it is empty, or if the JSON fails to parse, the id
                // stays unset and the ready call is skipped.
                if (!StringUtils3.isEmpty((String) tData.getData())) {
                    try {
                        // A missing key stores an empty string.
                        MemberPickFragment.setUsersGroupId(this.fragment, NBSJSONObjectInstrumentation.init((String) tData.getData()).optString("usersGroupId", ""));
                        MemberPickFragment.onUsersGroupReady(this.fragment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String msg = tData.getErrorMsg();
                if (StringUtils3.isBlank(msg)) {
                    msg = "抱歉，请稍后再试";
                }
                ToastUtils2.showToast(MemberPickFragment.getHostActivity(this.fragment), msg);
            }
        }
    }
}
