/*
 * Downloads every site the current account marked for offline reading, one site at a time. start
 * builds a DownloadTask per site in list order and starts the first; each task requests the cover,
 * runs a DownloadWorker whose listener is an RssDownloadListener, and DownloadTask's static
 * methods store items and articles, stamp the site and move on through continueDownload until the
 * last one stops the service. Progress goes to one shared notification and to an optional bound
 * DownloadCallback, and the static accessors at the end expose the private state to those helpers.
 */
package com.elnoren.mobile.rss;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.task.MyAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.NetworkUtils2;
import rss.task.ChannelConverter;
import rss.task.CoverSaveListener;
import rss.task.RssDownloadListener;
import rss.task.RssRepository;
import rss.task.data.ChannelDao;
import rss.task.data.ChannelProvider;

/**
 * 离线下载：当前账号设为离线阅读（readOffline）的每个订阅频道排一个 DownloadTask，一个接一个地把频道的
 * 文章列表存进 ChannelProvider、文章内容存成文件、封面存到封面路径；进度显示在通知栏，并告诉绑定的界面
 * （DownloadCallback）。
 */
public class RssDownloadService extends Service {

    public static final String NOTIFICATION_CHANNEL_ID = "rss_download";
    /**
     * All sites share this id, so each new progress notification replaces the previous one.
     */
    public static final int NOTIFICATION_ID = 0x55d1;

    private Context ct;
    /**
     * Replaced by each DownloadTask.start, so it belongs to the site started most recently.
     */
    private DownloadNotification nf;
    /**
     * Null when no screen has set a callback; start checks before calling it.
     */
    private DownloadCallback cb;
    /**
     * In queue order; each task's index equals its position here, which continueDownload relies on
     * to find the next one.
     */
    private final List<DownloadTask> tasks = new ArrayList<>();
    private final UpdateStats stats = new UpdateStats();
    private final IBinder binder = new LocalBinder();

    /** What a screen showing the download is told. */
    public interface DownloadCallback {
        void update(int index, String siteName, int progressCount);

        void finish();

        void complete();
    }

    public class LocalBinder extends Binder {
        public RssDownloadService getService() {
            return RssDownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ct = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start request while any task is running is ignored, so a second request cannot restart
        // the queue mid-download.
        if (!isDownloading()) {
            start();
        }
        // If the process is killed the system does not recreate the service, and the download
        // simply ends.
        return START_NOT_STICKY;
    }

    public void setCallback(DownloadCallback cb) {
        this.cb = cb;
    }

    /**
     * DownloadTask.start sets running and setRunning can clear it.
     */
    public boolean isDownloading() {
        for (DownloadTask task : tasks) {
            if (task.running) {
                return true;
            }
        }
        return false;
    }

    /** Queues the offline channels of the current account and downloads the first. */
    public void start() {
        // Resets the queue and the update count, so stats cover only this run.
        tasks.clear();
        stats.count = 0;
        Account account = AccountManager.getInstance().getCurrentAccount();
        // Needs a current account, since its fid and uid are read without a check.
        for (RssCollectionsInfo info : ChannelDao.getInstance(this).queryCollections(account.getFid(), account.getUid())) {
            if (info.getReadOffline() == 1) {
                // tasks.size() before the add is the new task's position; for example the third
                // offline site gets index 2.
                tasks.add(new DownloadTask(this, tasks.size(), info));
            }
        }
        // With no offline sites the callback hears complete and the service stops without showing
        // a notification.
        if (tasks.isEmpty()) {
            if (cb != null) {
                cb.complete();
            }
            stopSelf();
            return;
        }
        // Only the first task starts here; each later one is started by the previous task's
        // continueDownload.
        tasks.get(0).start();
    }

    /** Stops the running download; no further channel is started. */
    public void stop() {
        for (DownloadTask task : tasks) {
            // The flag is set on every task, including ones not yet started, so isStopped reports
            // true for all of them afterwards.
            task.stopped = true;
            if (task.worker != null) {
                // Passing true lets the running worker be interrupted; tasks that never started
                // have no worker.
                task.worker.cancel(true);
            }
        }
        stopSelf();
    }

    /** How many channels got new articles in this run. */
    public static class UpdateStats {
        private int count;

        public int getCount() {
            return count;
        }
    }

    /** The notification of the channel being downloaded. */
    public static class DownloadNotification {
        private final Context context;
        private final String siteName;

        public DownloadNotification(Context context, String siteName) {
            this.context = context;
            this.siteName = siteName;
        }

        public String getSiteName() {
            return siteName;
        }

        /** 0-100 shows the progress; a negative value shows that the channel did not finish. */
        public void setPercent(int percent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the channel on every call does not make a second one, since a channel with
            // an existing id is not duplicated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.rss_download_title), NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(siteName);
            // For example 40 shows a bar at 40 of 100 with the text "40%"; any negative value
            // shows the failed text and no bar.
            if (percent >= 0) {
                builder.setProgress(100, percent, false).setContentText(percent + "%");
            } else {
                builder.setContentText(context.getString(R.string.rss_download_failed));
            }
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /** The download of one channel; its worker reports to an RssDownloadListener. */
    public static class DownloadTask {
        public final RssDownloadService service;
        public final int index;
        public final RssCollectionsInfo collection;
        public int progress;
        private int progressCount;
        private int lastProgress;
        private int saved;
        private boolean running;
        private boolean stopped;
        private DownloadWorker worker;
        private ChannelProvider provider;

        public DownloadTask(RssDownloadService service, int index, RssCollectionsInfo collection) {
            this.service = service;
            this.index = index;
            this.collection = collection;
        }

        public void start() {
            // Marked running before any work so isDownloading sees it at once, and the saved count
            // is cleared so advance counts only this start.
            running = true;
            saved = 0;
            // One provider per site, keyed by the site id; saveChannel writes into it.
            provider = new ChannelProvider(service, collection.getSiteId());
            service.nf = new DownloadNotification(service, collection.getSiteName());
            // The cover request is started without waiting for it; its listener is given the
            // site's cover file.
            ImageLoader.getInstance().loadImage(ApiUrls.rssChannelCoverUrl(collection.getSiteId()),
                    new CoverSaveListener(this, new File(FileUtils2.getCoverPath(collection.getSiteId()))));
            worker = new DownloadWorker(collection.getSiteId());
            worker.setListener(new RssDownloadListener(this));
            worker.start();
        }

        /** Starts the next channel, or ends the service after the last. */
        public void continueDownload() {
            // With 3 tasks, index 1 starts task 2, while index 2 finds 3 < 3 false and stops the
            // service.
            if (index + 1 < service.tasks.size()) {
                service.tasks.get(index + 1).start();
            } else {
                service.stopSelf();
            }
        }

        public static int getProgressCount(DownloadTask task) {
            return task.progressCount;
        }

        public static void setProgressCount(DownloadTask task, int progressCount) {
            task.progressCount = progressCount;
        }

        public static int getLastProgress(DownloadTask task) {
            return task.lastProgress;
        }

        /**
         * Writes lastProgress, the value getLastProgress returns; the public progress field is not
         * touched.
         */
        public static void setProgress(DownloadTask task, int progress) {
            task.lastProgress = progress;
        }

        /** Keeps the article's content in the channel's offline folder. */
        public static void saveNews(DownloadTask task, RssNewsDetailInfo news) {
            // An article without an id or content is skipped, since the id names the file.
            if (news.getNewsId() == null || news.getArticle() == null) {
                return;
            }
            // Files go to rss/<siteId>/<newsId>.html under the app's files directory, replacing an
            // earlier copy of the same article; a failed write is only logged.
            File dir = new File(task.service.getFilesDir(), "rss/" + task.collection.getSiteId());
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, news.getNewsId() + ".html"))) {
                out.write(news.getArticle().getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public static void saveChannel(DownloadTask task, RssChannelItemInfo item) {
            // Only items the provider reports as saved raise the count that advance checks.
            if (task.provider.save(ChannelConverter.toSiteInfo(item))) {
                task.saved++;
            }
        }

        /** The channel was downloaded: it is stamped and counted if it got articles. */
        public static void advance(DownloadTask task) {
            // The site is stamped and written back to ChannelDao even when nothing new was saved.
            task.collection.setLastUpdate(System.currentTimeMillis());
            ChannelDao.getInstance(task.service).updateCollection(task.collection);
            // Each site adds at most one to stats, however many items it saved.
            if (task.saved > 0) {
                task.service.stats.count++;
            }
        }

        public static void setRunning(DownloadTask task, boolean running) {
            task.running = running;
        }

        public static boolean isStopped(DownloadTask task) {
            return task.stopped;
        }

        public static DownloadWorker getWorker(DownloadTask task) {
            return task.worker;
        }
    }

    /**
     * Loads a channel's first page of articles and each article's content, publishing every item,
     * every article and the percent done; the result tells whether the list was loaded.
     */
    public static class DownloadWorker extends MyAsyncTask<Void, Object, Boolean> {
        private final String siteId;

        public DownloadWorker(String siteId) {
            this.siteId = siteId;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only the first page is requested; a null reply ends the worker with false.
            String json = NetworkUtils2.get(ApiUrls.rssChannelContentUrl(siteId, 1, null));
            if (json == null) {
                return false;
            }
            List<RssChannelItemInfo> items = new ArrayList<>();
            RssRepository.parsePage(json, items);
            // Cancellation is checked before each item, so a stopped download ends after the
            // article in progress.
            for (int i = 0; i < items.size() && !isCancelled(); i++) {
                RssChannelItemInfo item = items.get(i);
                if (item.getSiteId() == null) {
                    item.setSiteId(siteId);
                }
                // Three kinds of progress are published per item: the item itself, then its
                // article if it has a link, then an Integer percent.
                publishProgress(item);
                if (item.getLink() != null && item.getLink().length() > 0) {
                    RssNewsDetailInfo news = new RssNewsDetailInfo();
                    news.setNewsId(item.getId());
                    news.setSiteId(siteId);
                    news.setTitle(item.getTitle());
                    news.setDetailUrl(item.getLink());
                    news.setCover(item.getCover());
                    news.setArticle(NetworkUtils2.fetchContent(item.getLink()));
                    publishProgress(news);
                }
                // Percent after each item by integer division: with 3 items it reports 33, 66 and
                // 100.
                publishProgress((i + 1) * 100 / items.size());
            }
            if (items.isEmpty()) {
                // An empty page still reports 100 so the progress reaches its end.
                publishProgress(100);
            }
            // True when the list loaded and the loop was not cancelled, even if some articles came
            // back without content.
            return !isCancelled();
        }

        public boolean isDone() {
            return getStatus() == Status.FINISHED;
        }
    }

    // Accessors for the taken-out pieces of this service.

    public static DownloadNotification nf(RssDownloadService service) {
        // The notification of the site started last, or null before any task has started.
        return service.nf;
    }

    public static DownloadCallback cb(RssDownloadService service) {
        return service.cb;
    }

    public static List<DownloadTask> tasks(RssDownloadService service) {
        return service.tasks;
    }

    public static UpdateStats stats(RssDownloadService service) {
        return service.stats;
    }

    public static Context ct(RssDownloadService service) {
        return service.ct;
    }
}
