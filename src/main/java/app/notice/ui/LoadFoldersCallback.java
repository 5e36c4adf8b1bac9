/*
 * Task callback that turns a server reply into the folder list of a MoveNoticeFolderActivity and
 * refreshes its adapter. Only onPostExecute does work; the progress and pre-execute hooks are
 * empty. The reply is expected as a TData whose data is a JSON array string. Each array element
 * becomes one Folders object appended to the activity's list, which is read and written through
 * the activity's static accessors.
 */
package app.notice.ui;

import app.common.task.TaskCallback;

import app.common.util.StringUtils3;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LoadFoldersCallback implements TaskCallback {

    public final MoveNoticeFolderActivity activity;

    public LoadFoldersCallback(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateProgress(Object running) {
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result returns before the list is touched, so the previous folders stay in place.
        if (result == null) {
            return;
        }
        TData data = (TData) result;
        // The list is emptied before the result code is checked, so a reply with a result other
        // than 1, or with empty data, leaves it empty.
        MoveNoticeFolderActivity.getFolders(activity).clear();
        if (data.getResult() == 1) {
            String resData = (String) data.getData();
            if (!StringUtils3.isEmpty(resData)) {
                Folders fol = null;
                JSONArray jsonArray = null;
                try {
                    jsonArray = NBSJSONArrayInstrumentation.init(resData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        fol = new Folders();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each int field is unboxed straight from the parsed value, so every such
                        // key must be present and hold an Integer for the element to be read; a
                        // missing key throws JSONException.
                        int createrPuid = (int) (obj.get("createrPuid"));
                        String folderName = (String) (obj.get("folderName"));
                        int id = (int) (obj.get("id"));
                        // Time values are read as long whatever numeric type was parsed.
                        long insertTime = obj.getLong("insertTime");
                        int noticeCount = (int) (obj.get("noticeCount"));
                        int order = (int) (obj.get("order"));
                        int pid = (int) (obj.get("pid"));
                        int top = (int) (obj.get("top"));
                        long updateTime = obj.getLong("updateTime");
                        String uuid = (String) (obj.get("uuid"));
                        String xpath = (String) (obj.get("xpath"));

                        fol.setCreaterPuid(createrPuid);
                        fol.setFolderName(folderName);
                        fol.setId(id);
                        fol.setInsertTime(insertTime);
                        fol.setNoticeCount(noticeCount);
                        fol.setOrder(order);
                        fol.setPid(pid);
                        fol.setTop(top);
                        fol.setUpdateTime(updateTime);
                        fol.setUuid(uuid);
                        fol.setXpath(xpath);
                        MoveNoticeFolderActivity.getFolders(activity).add(fol);
                    }
                    // The same list is written back through the setter before the adapter is told
                    // to redraw.
                    MoveNoticeFolderActivity.setFolders(activity, MoveNoticeFolderActivity.getFolders(activity));
                    MoveNoticeFolderActivity.getFolderAdapter(activity).notifyDataSetChanged();
                } catch (JSONException e) {
                    // A parse failure stops the loop, and folders added before the bad element
                    // stay in the list.
                    e.printStackTrace();
                }
            }
        }
    }
}
