/*
 * Reads one cached page of a dynamic list off the main thread and returns it parsed, without any
 * network request. Cache entries are keyed by type, userId, query and page. An empty entry yields
 * null, and an entry that fails to parse is removed from the cache before null is returned. For
 * the first page of type 1 with items, the recommend-group entry is also read from the cache and
 * attached. The result, possibly null, goes to the optional TaskCallback.
 */
package app.note.video;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.attachment.json.GsonHolder;
import app.note.DynamicListLoader;
import app.note.DynamicRecommendLoader;
import app.note.detail.ShareGroupListFragment;
import app.common.task.TaskCallback;
import ui.popup.GsonHelper;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.group.TDynamicRecommendData;
import com.elnoren.mobile.note.bean.TDataDynamicList;
import com.fanzhou.to.TDynamicList;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

@NBSInstrumented
public class DynamicListTask extends AsyncTask<Void, Void, TDataDynamicList<DynamicDataInfo>> {
    public final NoteRecordManager loader;
    public final int pageIndex;
    public final TaskCallback listener;
    public final int type;
    public final String userId;
    public final String query;

    public DynamicListTask(NoteRecordManager loader, int type, String userId, String query, int pageIndex, TaskCallback listener) {
        this.loader = loader;
        this.type = type;
        this.userId = userId;
        this.query = query;
        this.pageIndex = pageIndex;
        this.listener = listener;
    }

    @Override
    public TDataDynamicList<DynamicDataInfo> doInBackground(Void... params) {
        String dataJson = NoteRecordManager.getCache(loader).get(type, userId, query, pageIndex);
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }
        ParameterizedType parameterizedType = DynamicListLoader.type(TDataDynamicList.class, DynamicDataInfo.class);
        // A body that is not valid JSON is dropped from the cache, like the recommend parse below.
        TDataDynamicList result;
        try {
            result = GsonHelper.getGson().fromJson(dataJson, parameterizedType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            NoteRecordManager.getCache(loader).remove(type, userId, query, pageIndex);
            return null;
        }
        // A missing data object or list is replaced with an empty one, so callers and the isEmpty
        // check below do not meet null.
        if (result.getData() == null) {
            result.setData(new TDynamicList<DynamicDataInfo>());
        }
        if (result.getData().getList() == null) {
            result.getData().setList(new ArrayList<>());
        }
        // Example: type 1, page 1 and three items make it look up recommend data under
        // DEFAULT_TYPE and RECOMMEND_GROUP_KEY with the same query and page 1. Page 2 or an empty
        // list skips this lookup.
        if (type == 1 && pageIndex == 1 && !result.getData().getList().isEmpty()) {
            dataJson = NoteRecordManager.getCache(loader).get(ShareGroupListFragment.DEFAULT_TYPE, ShareGroupListFragment.RECOMMEND_GROUP_KEY, query, pageIndex);
            if (!TextUtils.isEmpty(dataJson)) {
                parameterizedType = DynamicRecommendLoader.type(TDynamicRecommendData.class, DynamicRecommend.class);
                TDynamicRecommendData recommendData = null;
                try {
                    // This uses GsonHolder's Gson rather than GsonHelper's. A bad entry drops only
                    // the recommend part; the list result is still returned.
                    recommendData = GsonHolder.getGson().fromJson(dataJson, parameterizedType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    NoteRecordManager.getCache(loader).remove(ShareGroupListFragment.DEFAULT_TYPE, ShareGroupListFragment.RECOMMEND_GROUP_KEY, query, pageIndex);
                }
                if (recommendData != null) {
                    result.settDynamicRecommendData(recommendData);
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(TDataDynamicList<DynamicDataInfo> result) {
        if (listener != null) {
            listener.onPostExecute(result);
        }
    }
}
