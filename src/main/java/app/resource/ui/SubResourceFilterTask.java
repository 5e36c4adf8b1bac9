/*
 * Background step of a collect operation that drops resources already stored for the current
 * account. It asks the resource database which of subFolderResources exist for the current uid and
 * removes each match by cataid and key from subFolderResources in place. It then posts a
 * FavoriteFailTask built from this task to ResourceCollectHelper's main handler. The other fields
 * are not read here; they reach FavoriteFailTask through the task itself.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.Iterator;
import java.util.List;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

/**
 * 子资源过滤任务，过滤本地数据库中已存在的资源
 */
public final class SubResourceFilterTask implements Runnable {
    public final Context context;
    public final List<Resource> subFolderResources;
    public final int favoriteType;
    public final Resource folderInfo;
    public final List<Resource> uncollectedResources;
    public final ResourceCollectHelper.CollectCallback listener;
    public final String shareUnit;

    public SubResourceFilterTask(Context context, List<Resource> subFolderResources, int favoriteType, Resource folderInfo, List<Resource> uncollectedResources, ResourceCollectHelper.CollectCallback listener, String shareUnit) {
        this.context = context;
        this.subFolderResources = subFolderResources;
        this.favoriteType = favoriteType;
        this.folderInfo = folderInfo;
        this.uncollectedResources = uncollectedResources;
        this.listener = listener;
        this.shareUnit = shareUnit;
    }

    @Override
    public void run() {

        // The list passed to the lookup is the same one filtered below, so the caller's list is
        // changed.
        List<Resource> favoriteResources = ResourceDatabase.getInstance(context).findByUid(AccountManager.getInstance().getCurrentAccount().getUid(), subFolderResources);

        Iterator<Resource> iterator = subFolderResources.iterator();
        // 过滤数据库中已存在的
        while (iterator.hasNext()) {
            Resource resource = iterator.next();
            // Each resource is removed at its first match; with 5 resources and 2 stored ones,
            // that is at most 10 comparisons.
            for (Resource favoriteResource : favoriteResources) {
                if (StringUtils3.isEqual(resource.getCataid(), favoriteResource.getCataid()) &&
                        StringUtils3.isEqual(resource.getKey(), favoriteResource.getKey())) {
                    iterator.remove();
                    break;
                }
            }
        }

        // The post happens whether or not anything was removed.
        ResourceCollectHelper.getMainHandler().post(new FavoriteFailTask(this));
    }


}
