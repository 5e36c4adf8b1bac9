/*
 * Background save of a resource for ResourceUpdateHandler. It writes the resource to
 * ResourceDatabase. If the current account has a recent-log entry with the same cataid and key, it
 * reads the stored resource back and writes its JSON into that entry. Last, whether or not a log
 * entry existed, it posts ResourceFlushTask to the handler's main-looper Handler, so listeners are
 * notified on the UI thread.
 */
package app.jsbridge.handler;

import android.content.Context;

import ui.popup.GsonHelper;
import app.resource.cache.db.RecentLogDao;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SaveResourceTask implements Runnable {

    public final Context context;
    public final Resource resource;
    public final ResourceUpdateHandler handler;

    public SaveResourceTask(ResourceUpdateHandler handler, Context context, Resource resource) {
        this.handler = handler;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public void run() {
        ResourceDatabase.getInstance(context).updateResource(resource);
        // 顺便更新历史记录
        ResourceLog log = RecentLogDao.getInstance(context).findLog(
                AccountManager.getInstance().getCurrentAccount().getUid(),
                resource.getCataid(), resource.getKey());
        if (log != null) {
                // The log gets the resource as read back from the database after the update above,
                // not the object passed in.
                Resource found = ResourceDatabase.getInstance(context).findResource(
                        AccountManager.getInstance().getCurrentAccount().getUid(),
                        resource.getCataid(), resource.getKey());
                Gson gson = GsonHelper.getGson();
                log.setResourceJson(!(gson instanceof Gson) ? gson.toJson(found)
                        : NBSGsonInstrumentation.toJson(gson, found));
                RecentLogDao.getInstance(context).updateLog(log);
        }
        // 通知更新完毕
        handler.handler.post(new ResourceFlushTask(this));
    }


}
