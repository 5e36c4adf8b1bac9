/*
 * AsyncTask that builds the current user's recent-resource list from stored logs off the main
 * thread and hands it to a callback. Pinned (top) logs are read first, then logs for the given
 * category, and both go into one list. Each usable log's JSON is parsed into a Resource. Resources
 * repeating an earlier cataid and key pair are dropped, so the list keeps the first occurrence.
 * onPostExecute delivers the result on the main thread.
 */
package app.recent.sync;

import android.content.Context;
import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.resource.cache.db.RecentLogDao;
import ui.popup.GsonHelper;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LoadRecentResourcesTask
        extends AsyncTask<Void, Void, ArrayList<Resource>> {
    public final RecentManager owner;
    public final Context context;
    public final int categoryId;
    public final TaskCallback callback;

    public LoadRecentResourcesTask(RecentManager owner, Context context, int categoryId, TaskCallback callback) {
        this.owner = owner;
        this.context = context;
        this.categoryId = categoryId;
        this.callback = callback;
    }

    @Override
    public ArrayList<Resource> doInBackground(Void... params) {
        ArrayList<Resource> resources = new ArrayList<>();

        try {
            // Raw list so the results of both DAO queries can be appended together; it is cast
            // back to ResourceLog when iterated.
            List logs = new ArrayList<>();
            RecentLogDao dao = RecentLogDao.getInstance(this.context);
            logs.addAll(dao.getTopLogs(AccountManager.getInstance().getCurrentAccount().getUid()));
            logs.addAll(dao.getLogsByCategory(AccountManager.getInstance().getCurrentAccount().getUid(),
                    this.categoryId));
            Gson gson = GsonHelper.getGson();

            for (ResourceLog log : (List<ResourceLog>) logs) {
                // Logs that are null or lack a cataid, key or resource JSON are skipped before any
                // parsing.
                if (log != null && !StringUtils3.isEmpty(log.getCataid()) && !StringUtils3.isEmpty(log.getKey())
                        && !StringUtils3.isEmpty(log.getResourceJson())) {
                    String resourceJson = log.getResourceJson();
                    // Because gson is declared as Gson, a non-null instance always goes through
                    // the instrumentation helper, which parses the same JSON into a Resource.
                    Resource resource = !(gson instanceof Gson) ? gson.fromJson(resourceJson, Resource.class)
                            : NBSGsonInstrumentation.fromJson(gson, resourceJson, Resource.class);
                    // The parsed resource must itself have a cataid and content, or it is left
                    // out.
                    if (resource != null && !StringUtils3.isEmpty(resource.getCataid())
                            && !StringUtils3.isEmpty(resource.getContent())) {
                        // skip resources that are already in the list
                        boolean found = false;
                        // Linear scan per resource. If a resource appears both among top logs and
                        // in the category, the top-log copy was added first and wins, so its
                        // topsign is the one kept.
                        for (Resource added : resources) {
                            if (StringUtils3.isEqual(added.getCataid(), resource.getCataid())
                                    && StringUtils3.isEqual(added.getKey(), resource.getKey())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // The topsign comes from the log, not from the parsed JSON.
                            resource.setTopsign(log.getTopSign());
                            resources.add(resource);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On failure the resources collected so far are still returned, so the callback may
            // receive a partial or empty list.
            e.printStackTrace();
        }
        return resources;
    }

    @Override
    public void onPostExecute(ArrayList<Resource> result) {
        if (this.callback != null) {
            this.callback.onPostExecute(result);
        }
    }
}
