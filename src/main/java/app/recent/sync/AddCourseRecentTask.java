/*
 * Background job that pins up to three courses from the current account's cached resources as
 * recent entries. It loads the user's local resources, builds them into a tree under a synthetic
 * root, then walks that tree breadth-first. Matching children are marked with topsign 1, turned
 * into logs through RecentManager and saved through the owner. When at least one log is saved, a
 * per-account preference records how many courses were picked. Whatever happens, the shared adding
 * flag on RecentManager is cleared at the end.
 */
package app.recent.sync;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.cache.db.LocalResourceStore;
import app.resource.ui.MyCourseManager;
import app.resource.ui.TorviLinCountManager;
import core.util.SharedPrefs;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class AddCourseRecentTask
        implements Runnable {
    public final RecentManager owner;
    public final Context context;
    public final Context appContext;

    public AddCourseRecentTask(RecentManager owner, Context context, Context appContext) {
        this.owner = owner;
        this.context = context;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        try {
            List<Resource> courses = new ArrayList<>();
            List<Resource> resources = LocalResourceStore.getInstance(this.context)
                    .getResources(AccountManager.getInstance().getCurrentAccount().getUid());
            Resource root = MyCourseManager.createRootResource();
            MyCourseManager.buildResourceTree(root, resources);
            TorviLinCountManager.expandSubResources(root);
            // breadth-first search through nested folders, taking at most three courses
            Queue<Resource> queue = new ArrayDeque<>();
            queue.add(root);
            while (queue.size() != 0) {
                Resource folder = queue.poll();
                // Nodes without children get an empty list so the loop below can run; this also
                // writes the empty list back into the tree.
                if (folder.getSubResource() == null) {
                    folder.setSubResource(new ArrayList<>());
                }
                for (Resource child : folder.getSubResource()) {
                    // Children with this catalog id are queued so their own children are searched
                    // later; only children with the second id are collected.
                    if (StringUtils3.isEqual(child.getCataid(), "100000017")) {
                        queue.add(child);
                        continue;
                    }
                    if (!StringUtils3.isEqual(child.getCataid(), "100000002")) {
                        continue;
                    }
                    child.setTopsign(1);
                    courses.add(child);
                    // The inner break only leaves this folder's loop; the check after it also
                    // stops the outer walk. For example, a folder with five matching children
                    // yields just the first three.
                    if (courses.size() >= 3) {
                        break;
                    }
                }
                if (courses.size() >= 3) {
                    break;
                }
            }
            if (!courses.isEmpty()) {
                List<ResourceLog> logs = new ArrayList<>();
                for (Resource course : courses) {
                    ResourceLog log = RecentManager.buildLog(this.appContext, course);
                    // buildLog may return null, so fewer logs than courses can be saved.
                    if (log != null) {
                        log.setTopSign(1);
                        logs.add(log);
                    }
                }
                if (!logs.isEmpty()) {
                    this.owner.saveLogs(this.appContext, logs);
                    // The key is suffixed with the account's puid, and the stored value is
                    // courses.size(), for example 3 when three courses were found.
                    SharedPrefs.put(this.appContext,
                            "courseAddRecentRecord_" + AccountManager.getInstance().getCurrentAccount().getPuid(),
                            "added_count", courses.size());
                }
            }
        } catch (Throwable e) {
        } finally {
            // Runs after success, after an early exit and after a swallowed Throwable alike, so
            // the adding flag never stays set.
            RecentManager.setAdding(false);
        }
    }
}
