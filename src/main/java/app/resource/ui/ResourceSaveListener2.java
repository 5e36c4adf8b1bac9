/*
 * Completion listener for a DataLoadThread request that places a list of resources under a target
 * folder. On success, still on the background thread, it gives each resource the folder's cfid,
 * reassigns order values, passes the folder's share type down to entries with cataid 100000017,
 * and updates each row in ResourceDatabase. In both branches it then posts a LoadCompleteRunnable
 * to the main handler to report the result.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

public class ResourceSaveListener2 implements DataLoadThread.OnCompleteListener {

    public final ResourceCenter controller;
    public final List resources;
    public final Resource folderResource;
    public final ResourceCenter.UploadCallback callback;

    public ResourceSaveListener2(ResourceCenter controller, List resources, Resource folderResource, ResourceCenter.UploadCallback callback) {
        this.controller = controller;
        this.resources = resources;
        this.folderResource = folderResource;
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean isSuccess, int id, Result result) {
        if (isSuccess) {
            // Status is parsed only after a successful load; otherwise the check below reads
            // whatever status the result already holds.
            DataParser.parseResultStatus(context, result);
        }
        // Status 1 is the only success value; the result message is replaced with a fixed success
        // or failure text either way.
        if (result.getStatus() == 1) {
            result.setMessage("操作成功");
            // 修改cfid并更新
            // 将以前的数量从排序字段中减去
            int order = ResourceDatabase.getInstance(context).getMaxOrder() - resources.size();
            for (int i = 0; i < resources.size(); i++) {
                Resource res = (Resource) resources.get(i);
                res.setCfid(((FolderInfo) folderResource.getContents()).getCfid());
                // Share type is passed down only to entries with cataid 100000017, and only when
                // the target cfid is not -1.
                if (StringUtils3.isEqual(res.getCataid(), "100000017") && ((FolderInfo) folderResource.getContents()).getCfid() != -1) {
                    controller.updateShareType(context, res, ((FolderInfo) folderResource.getContents()).getShareType());
                }
                res.setOrder(order++);
                ResourceDatabase.getInstance(context).update(res);
            }
        } else {
            result.setMessage("操作失败");
        }
        // Posted in both branches, so the caller's callback hears back on the main thread after
        // the database work is done.
        ResourceCenter.getMainHandler().post(new LoadCompleteRunnable(this, result, context));
    }
}
