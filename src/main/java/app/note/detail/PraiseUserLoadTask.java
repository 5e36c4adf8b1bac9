/*
 * Async-task callback that adds a loaded list of praise users to the activity's users and
 * refreshes its adapter.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;
import app.common.util.ActivityUtils;

import com.elnoren.mobile.note.ui.NotePraiseUserActivity;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

// 点赞用户数据请求回调
public class PraiseUserLoadTask extends BaseAsyncTask {
    public final NotePraiseUserActivity activity;

    public PraiseUserLoadTask(NotePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        // Results that arrive after the activity has become invalid are dropped.
        if (ActivityUtils.isInvalid(activity)) {
            return;
        }

        // A null result, missing data or missing list leaves the screen unchanged.
        if (o != null) {
            TDataList data = (TDataList) o;
            if (data.getData() != null) {
                TList list = data.getData();
                if (list.getList() != null) {
                    NotePraiseUserActivity.addPraiseUsers(activity, list.getList());
                    NotePraiseUserActivity.getUserAdapter(activity).notifyDataSetChanged();// 刷新listview数据
                }
            }
        }
    }
}
