/*
 * Loads the current account's collected channels from a ChannelDao in the background and streams
 * them to a listener one at a time. doInBackground turns the Integer category ids into an int
 * array and queries by unit id alone for a guest, or by unit id and uid for a signed-in user. Each
 * result is published as progress. It then runs a one-time backup of cover files, guarded by a
 * TimeRecorder flag kept through the context, before returning the list to onPostExecute.
 * setSource must be called before execute, since the queries dereference source.
 */
package rss.task;

import android.content.Context;

import app.common.util.Logger;
import app.note.ui.FileMover;

import app.common.file.FileUtils2;
import app.common.task.TaskCallback;

import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;

import java.io.File;
import java.util.Date;
import java.util.List;

import rss.task.data.ChannelDao;
import rss.task.data.TimeRecorder;

/**
 * 读取频道
 */

public class CollectionLoadTask extends MyAsyncTask<Integer, RssCollectionsInfo, List<RssCollectionsInfo>> {
    public static final String TAG = "M";
    public Context context;
    public TaskCallback listener;
    public boolean forceRefresh = false;
    /**
     * Passed to both queries as the offline-read filter.
     */
    public boolean readOffline = false;
    public ChannelDao source;

    public CollectionLoadTask(Context context) {
        this.context = context;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public List<RssCollectionsInfo> doInBackground(Integer... params) {
        // No category ids means no query; the result is null and the cover backup is not
        // attempted.
        if (params == null || params.length == 0)
            return null;
        // Unboxes each id; a null element in params would throw here.
        int[] cataIds = new int[params.length];
        for (int i = 0; i < params.length; i++) {
            cataIds[i] = params[i];
        }
        List<RssCollectionsInfo> collections = null;

        if (AccountManager.getInstance().isGuest()) {
            collections = source.queryCollections(cataIds, AccountManager.getInstance().getAccount().getFid(), readOffline);
        } else {
            collections = source.queryCollectionsByUser(cataIds, AccountManager.getInstance().getAccount().getFid(),
                    AccountManager.getInstance().getAccount().getUid(), readOffline);
        }

        if (collections != null) {
            if (collections.size() > 0) {
                for (RssCollectionsInfo rssCollectionsInfo : collections) {
                    // Cancellation stops publishing further items, but the method still runs the
                    // cover backup and returns the full list.
                    if (isCancelled())
                        break;
                    publishProgress(rssCollectionsInfo);
                }
            } else {
                for (RssCollectionsInfo rssCollectionsInfo : collections) {
                    updateInfo(rssCollectionsInfo);
                    publishProgress(rssCollectionsInfo);
                }
            }

        }
        // Runs even when the query returned null, because backUpSiteCovers fetches all collections
        // itself.
        backUpSiteCovers();
        return collections;
    }

    //备份所有站点的cover
    public void backUpSiteCovers() {
        // Once the flag is marked, later loads skip the whole backup.
        if (TimeRecorder.isCoverBackedUp(context)) return;

        /*保存频道cover*/
        List<RssCollectionsInfo> collections = source.getAllCollections();
        Logger.d(TAG, "backUpAllSiteCover start");
        // Returning here leaves the flag unmarked, so the next load tries the backup again.
        if (collections == null) {
            Logger.d(TAG, "backUpAllSiteCover failed, collections is null");
            return;
        }
        for (RssCollectionsInfo info :
                collections) {
            backUpSiteCover(info);
        }
        Logger.d(TAG, "backUpAllSiteCover finish");
        // Marked after every collection has been tried, including those whose cover was skipped or
        // not found.
        TimeRecorder.markCoverBackedUp(context);
    }


    /**
     * Refreshes a collection's timestamp, offline flag and account ownership from the current
     * account, then saves it through source.
     */
    public void updateInfo(RssCollectionsInfo info) {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        info.setLastUpdate(now);
        info.setReadOffline(0);
        info.setUnitId(AccountManager.getInstance().getAccount().getFid());
        info.setOwner(AccountManager.getInstance().getAccount().getUid());
        source.saveCollection(info);
    }

    /**
     * Finds the first collection whose site id equals siteId; if siteName is non-null and differs,
     * it renames the collection and persists it. It returns true for any match, even when nothing
     * changed; siteId must be non-null.
     */
    private boolean updateSiteName(List<RssCollectionsInfo> data, String siteId, String siteName) {
        for (RssCollectionsInfo info : data) {
            if (siteId.equals(info.getSiteId())) {
                if (!(siteName == null) && !siteName.equals(info.getSiteName())) {
                    info.setSiteName(siteName);
                    source.updateCollection(info, info);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgressUpdate(RssCollectionsInfo... values) {
        // Items that arrive after cancellation are dropped before they reach the listener.
        if (isCancelled())
            return;
        RssCollectionsInfo info = values[0];
        if (listener != null) {
            listener.onUpdateProgress(info);
        }
    }

    @Override
    public void onPostExecute(List<RssCollectionsInfo> result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        context = null;
        listener = null;
    }


    @Override
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }


    public void setSource(ChannelDao source) {
        this.source = source;
    }

    public void setReadOffline(boolean readOffline) {
        this.readOffline = readOffline;
    }

    /**
     * Moves a site's cover file from its cover path to its backup path, except for a null site id
     * or one starting with "fixed_site_id". If a backup already exists, the cover is left in
     * place; if the cover is missing, that is only logged. Example: site "abc" with a cover file
     * and no backup has its cover moved into the backup file's directory under the backup file's
     * name.
     */
    public static void backUpSiteCover(RssCollectionsInfo collection) {
        String siteId = collection.getSiteId();
        if (siteId == null || siteId.startsWith("fixed_site_id")) {//不备份固定频道的cover
            Logger.d(TAG, "fixed site or siteid null, do not backup");
            return;
        }
        File to = new File(FileUtils2.getBackupPath(siteId));
        if (!to.exists()) {
            String cover = FileUtils2.getCoverPath(siteId);
            File from = new File(cover);
            if (from.exists()) {
                Logger.d(TAG, "back up site cover success! path from:" + cover + ", to" + to.getAbsolutePath());
                FileMover.moveFile(from, to.getParentFile(), to.getName());
            } else {
                Logger.d(TAG, "back up site cover failed! cover from not exist! path from:" + cover);
            }
        } else {
            Logger.d(TAG, "back up site cover failed! cover to exist! path to:" + to.getAbsolutePath());
        }
    }
}
