/*
 * Background load step for UseRecordFragment's usage records. It reads the current account's logs
 * from RecentLogDao and keeps only entries whose cataid, key and stored resource JSON are present
 * and whose JSON parses to a Resource with cataid and content. It drops repeats of the same cataid
 * and key, attaches the parsed Resource to each kept log and returns the list in result with
 * status 1.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.cache.db.RecentLogDao;
import ui.popup.GsonHelper;

public class ResourceLogLoadingListener implements DataLoader.OnLoadingListener {
    public final UseRecordFragment mFragment;

    public ResourceLogLoadingListener(UseRecordFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadingInBackground(DataLoader loader, Result result) {
        // When the activity is gone, the result is left without data or status.
        if (ImageLoader.isDestroyed(mFragment.getActivity())) {
            return;
        }
        List<ResourceLog> resourceLogs = new ArrayList<>();
        RecentLogDao dao = RecentLogDao.getInstance(mFragment.getActivity());
        // Only a first load, not a reload, cleans up the table and marks the fragment refreshing.
        if (!UseRecordFragment.isReloading(mFragment)) {
            dao.cleanUp();
            UseRecordFragment.setRefreshing(mFragment, true);
        }
        // Full logs come first, then recent logs capped at the page size; overlaps are dropped by
        // the duplicate check below, so the first query's copy wins.
        List<ResourceLog> list = new ArrayList<>();
        list.addAll(dao.queryAllLogs(AccountManager.getInstance().getCurrentAccount().getUid()));
        list.addAll(dao.queryRecentLogs(AccountManager.getInstance().getCurrentAccount().getUid(), UseRecordFragment.getPageSize(mFragment)));
        Gson gson = GsonHelper.getGson();
        // 清洗异常资源
        for (ResourceLog item : list) {
            boolean validate = true;
            if (item == null ||
                    StringUtils3.isEmpty(item.getCataid()) ||
                    StringUtils3.isEmpty(item.getKey()) ||
                    StringUtils3.isEmpty(item.getResourceJson())) {
                continue;
            }
            String json = item.getResourceJson();
            Resource res = gson.fromJson(json, Resource.class);
            if (res == null ||
                    StringUtils3.isEmpty(res.getCataid()) ||
                    StringUtils3.isEmpty(res.getContent())){
                continue;
            }
            // Linear duplicate scan: if a log with cataid A and key k1 is already kept, a later
            // one with A and k1 is skipped.
            for (ResourceLog temp : resourceLogs){
                if (StringUtils3.isEqual(temp.getCataid(), item.getCataid())
                        && StringUtils3.isEqual(temp.getKey(), item.getKey())){
                    validate = false;
                    break;
                }
            }
            if (validate){
                item.setResource(res);
                resourceLogs.add(item);
            }
        }
        result.setData(resourceLogs);
        result.setStatus(1);
    }
}
