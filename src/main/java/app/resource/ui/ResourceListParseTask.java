/*
 * Downloads a JSON page of folder resources from the URL in the first parameter and turns it into
 * a ResDataList. A zero result field yields a failure list carrying the server's error message.
 * Otherwise the folder list is parsed, and a parse result of 1 with at least one resource gives a
 * list with paging data. The listener receives whatever doInBackground returned, possibly null,
 * and is then cleared.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.ResDataList;
import com.fanzhou.to.ResList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

public class ResourceListParseTask extends MyAsyncTask<String, Void, Object> {
    public TaskCallback listener;

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        // Cleared after delivery, so a second onPostExecute call reaches no listener.
        listener = null;
    }

    @Override
    public void setListener(TaskCallback l) {
        listener = l;
    }

    @Override
    public Object doInBackground(String... params) {
        // Missing parameters, any exception, a parse result other than 1, or an empty resource
        // list all end in the null return below.
        if (params != null && params.length > 0) {
            String url = params[0];
            String json = NetworkUtils2.fetchContent(url, true);
            try {
                ResDataList dataList = new ResDataList();
                ResList resList = new ResList();
                List<Resource> resources = new ArrayList<Resource>();
                JSONObject jsonObject = new JSONObject(json);

                // optInt and optLong return 0 for missing keys, so a response without a result key
                // takes the failure branch.
                int cpage = jsonObject.optInt("cpage");//当前页数
                int totalCount = jsonObject.optInt("totalPage");
                int pageCount = totalCount;//总页数
                int result = jsonObject.optInt("result");//是否操作成功
                long lastRequestTime = jsonObject.optLong("lastRequestTime");//同步最后更新时间
                int pid = jsonObject.optInt("cpid");//文件夹

                if (result == 0) {//失败
                    dataList.setResult(result);
                    dataList.setErrorMsg(jsonObject.optString("errorMsg"));
                    return dataList;
                }
                // ResourceParser parses the same JSON text again, and its return value replaces
                // the server's result code.
                result = ResourceParser.parseFolderList(json, resources);
                if (result == 1) {
                    if (!resources.isEmpty()) {
                        resList.setPage(cpage);
                        resList.setList(resources);
                        resList.setPageCount(pageCount);
                        resList.setPid(pid);
                        resList.setLastRequestTime(lastRequestTime);
                        dataList.setData(resList);
                        dataList.setResult(result);
                        return dataList;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
