/*
 * Binds a flat list of knowledge records to rows and drives the caching of their videos. getView
 * shows a layer-1 record as a bold heading, and every deeper one with a status icon, an action and
 * one of three cache states chosen by bindCacheState. Caching a knowledge starts with the
 * all-videos startDownload; a fetched URL then goes to the per-URL startDownload, which queues a
 * DownloadTask on the Downloader's single thread. Each task reports to its VideoViewHolder, which
 * updates the shared static maps and posts row changes to the main thread. The static maps belong
 * to no adapter instance, so they outlive any one list.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.attachment.media.PreferenceUtils;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.config.AppPaths;
import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chapter list of a course in a ListView: a chapter (layer 1) is a heading, the knowledge
 * nodes under it are rows showing their label, name and open/lock state. The row action reports
 * the knowledge to the ItemClickListener. A knowledge with videos can be cached: each attachment
 * is fetched to "rootDir/temp/objectid.mp4" and moved into the video cache when complete.
 */
public class ChapterListAdapter extends BaseAdapter {

    /** Told when the action of a knowledge row is tapped. */
    public interface ItemClickListener {
        /**
         * Called with the knowledge of the tapped row, on the main thread from the click listener.
         */
        void onKnowledgeClick(Knowledge knowledge);
    }

    /** Running downloads by attachment objectid; shared by every list, as downloads outlive it. */
    public static Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    /** Knowledge being cached: knowledge id -> attachment objectid -> "exist"/"total" bytes. */
    public static Map<String, Map<String, Map<String, Integer>>> pendingDownloads = new ConcurrentHashMap<>();
    /** Downloads held back on a mobile network until the user agrees, by their URL. */
    public static Map<String, PendingItem> pendingItems = new ConcurrentHashMap<>();

    public Context context;
    public List<Knowledge> knowledges;
    public ItemClickListener listener;
    public Downloader downloader = new Downloader();
    /**
     * Main-thread handler through which callbacks from the worker change views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read by each DownloadTask before it connects; false makes a download on a non-Wi-Fi network
     * stop and wait in pendingItems.
     */
    public boolean mobileDataAllowed;
    /**
     * The loading bar of the row most recently started by the all-videos startDownload.
     */
    public View progressView;

    public ChapterListAdapter(Context context, List<Knowledge> knowledges) {
        this.context = context;
        this.knowledges = knowledges;
    }

    public static Downloader getDownloader(ChapterListAdapter adapter) {
        return adapter.downloader;
    }

    public static View getProgressView(ChapterListAdapter adapter) {
        return adapter.progressView;
    }

    public static boolean isMobileDataConfirmed(ChapterListAdapter adapter) {
        return adapter.mobileDataAllowed;
    }

    public static void setMobileDataAllowed(ChapterListAdapter adapter, boolean allowed) {
        adapter.mobileDataAllowed = allowed;
    }

    /**
     * Starts caching every video of the knowledge: the row shows its progress while the download
     * URL of each attachment is fetched.
     */
    public static void startDownload(ChapterListAdapter adapter, Knowledge knowledge, View itemView) {
        // With nothing to cache no progress entry is made, so the row stays as it was bound.
        if (knowledge.attachmentList == null || knowledge.attachmentList.isEmpty()) {
            return;
        }
        ChapterViewHolder holder = (ChapterViewHolder) itemView.getTag();
        // Each attachment gets an empty size map; until its download reports, it adds 0 to both
        // sums in onProgress.
        Map<String, Map<String, Integer>> progress = new ConcurrentHashMap<>();
        pendingDownloads.put(knowledge.id, progress);
        holder.idleView.setVisibility(View.GONE);
        holder.doneView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.loadingView.setProgress(0);
        // Kept for whoever reads getProgressView.
        adapter.progressView = holder.loadingView;
        for (Attachment attachment : knowledge.attachmentList) {
            progress.put(attachment.objectid, new ConcurrentHashMap<String, Integer>());
            new VideoUrlFetchTask2(adapter, attachment, itemView, knowledge).execute(attachment.objectid);
        }
    }

    /** Downloads one video of the knowledge from the URL given for it. */
    public static void startDownload(ChapterListAdapter adapter, String url, Attachment attachment, View view, Knowledge knowledge) {
        // The view's tag must be a ChapterViewHolder, as getView sets it; another tag throws
        // ClassCastException.
        ChapterViewHolder holder = (ChapterViewHolder) view.getTag();
        VideoViewHolder videoHolder = new VideoViewHolder(adapter, holder, knowledge, attachment, view);
        holder.idleView.setVisibility(View.GONE);
        holder.doneView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
        // Downloader.start keys the task by objectid in taskMap, so cancel and rebinding can find
        // it.
        adapter.downloader.start(new DownloadTask(url, attachment.objectid, videoHolder));
    }

    /** Starts again a download that waited for the user's answer about the mobile network. */
    public static void updateItem(ChapterListAdapter adapter, String url, Attachment attachment, View view, Knowledge knowledge) {
        // Removes the held entry before restarting; if the network is still mobile and not
        // allowed, the task puts it back.
        pendingItems.remove(url);
        startDownload(adapter, url, attachment, view, knowledge);
    }

    public static File targetFileOf(Attachment attachment) {
        // Finished videos go to videoCacheDir/objectid.mp4, and the presence of this file is what
        // counts as cached.
        return new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
    }

    public static File tempFileOf(Attachment attachment) {
        // Bytes are written here first and renamed to the target only when complete, so a partial
        // download never looks cached.
        return new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
    }

    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        // For example, 1572864 bytes gives "1.5M" and 512000 bytes gives "500.0K"; anything below
        // 1 MiB is shown in K, with the decimal mark of the default locale.
        if (size >= 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "M";
        }
        return format.format(size / 1024f) + "K";
    }

    public static Context getContext(ChapterListAdapter adapter) {
        return adapter.context;
    }

    public static Activity getActivity(ChapterListAdapter adapter) {
        // Throws ClassCastException when the adapter was built with a context that is not an
        // Activity.
        return (Activity) adapter.context;
    }

    public static ItemClickListener getListener(ChapterListAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return knowledges == null ? 0 : knowledges.size();
    }

    @Override
    public Knowledge getItem(int position) {
        return knowledges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position of the knowledge being studied: the one saved last for the account (the same
     * record the chapter pages keep) when it is below layer 1 and not locked, else the first such
     * knowledge, else 0.
     */
    public int getCurrentChapterPosition() {
        if (knowledges == null) {
            return 0;
        }
        String savedId = null;
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            // The key is the account's puid plus "_knowledge_id"; with no account there is no
            // saved id, and the fallback scan decides.
            savedId = PreferenceUtils.getString(context, account.getPuid() + "_knowledge_id", null);
        }
        if (!StringUtils3.isEmpty(savedId)) {
            for (int i = 0; i < knowledges.size(); i++) {
                Knowledge knowledge = knowledges.get(i);
                if (savedId.equals(knowledge.id) && knowledge.layer > 1
                        && knowledge.getShowStatus() != KnowledgeShowStatus.LOCK) {
                    return i;
                }
            }
        }
        for (int i = 0; i < knowledges.size(); i++) {
            Knowledge knowledge = knowledges.get(i);
            if (knowledge.layer > 1 && knowledge.getShowStatus() != KnowledgeShowStatus.LOCK) {
                return i;
            }
        }
        // Also 0 when the list is empty or no knowledge qualifies.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder holder;
        if (convertView == null) {
            // Rows are recycled: the holder is created once for each inflated view and stored as
            // its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_knowledge_chapter, parent, false);
            holder = new ChapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChapterViewHolder) convertView.getTag();
        }
        Knowledge knowledge = knowledges.get(position);
        holder.indexView.setText(knowledge.label);
        holder.titleView.setText(knowledge.name);
        if (knowledge.layer == 1) {
            // A chapter heading: no state, no action.
            holder.statusIcon.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.GONE);
            holder.idleView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.doneView.setVisibility(View.GONE);
            // setFakeBoldText changes the paint of a recycled TextView, so rows that are not
            // headings must reset it, as done below.
            holder.titleView.getPaint().setFakeBoldText(true);
            return convertView;
        }
        holder.titleView.getPaint().setFakeBoldText(false);
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.statusIcon.setImageResource(statusIconOf(knowledge));
        // The action shows only for a page that listens to it, and never on a closed knowledge.
        if (listener == null || knowledge.getShowStatus() == KnowledgeShowStatus.LOCK
                || knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            // A hidden action keeps any old click listener, but the view cannot be tapped.
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            // A new listener on every bind ties the recycled action view to this row's knowledge.
            holder.actionView.setOnClickListener(new KnowledgeActionClickListener(this, knowledge));
        }
        // itemView goes along so that a running task and the new click listeners act on this row.
        bindCacheState(holder, knowledge, convertView);
        return convertView;
    }

    /**
     * Shows whether the videos of a knowledge are cached (tap to delete), being cached (tap to
     * stop) or not (tap to download). A closed knowledge or one without videos shows none of them.
     */
    private void bindCacheState(ChapterViewHolder holder, Knowledge knowledge, View itemView) {
        // All three states are hidden first, because a recycled row may still show the state of
        // another knowledge.
        holder.idleView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.GONE);
        holder.doneView.setVisibility(View.GONE);
        // For example, a knowledge with status "close" shows no cache state even when its videos
        // are on disk.
        if (knowledge.attachmentList == null || knowledge.attachmentList.isEmpty()
                || StringUtils3.isEqual("close", knowledge.status)
                || knowledge.getShowStatus() == KnowledgeShowStatus.LOCK
                || knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            return;
        }
        int cached = 0;
        long cachedSize = 0;
        for (Attachment attachment : knowledge.attachmentList) {
            DownloadTask task = taskMap.get(attachment.objectid);
            if (task != null) {
                // A running download reports to the row now showing its knowledge.
                task.holder.views = holder;
                // The row view moves with the holder, so onComplete and the error runnables act on
                // the row now showing this knowledge.
                task.holder.view = itemView;
            }
            File target = targetFileOf(attachment);
            if (target.exists()) {
                cached++;
                cachedSize += target.length();
            }
        }
        // Cached wins over loading: when every target file exists the row shows their summed size,
        // so two videos of 1 MiB each show "2.0M".
        if (cached == knowledge.attachmentList.size()) {
            holder.doneView.setVisibility(View.VISIBLE);
            holder.doneView.setText(formatSize(cachedSize));
            holder.doneView.setOnClickListener(new CachedVideoDeleteClickListener(this, knowledge, holder));
        } else if (pendingDownloads.containsKey(knowledge.id)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.setOnClickListener(new VideoDeleteClickListener(this, knowledge, holder));
        } else {
            // A partly cached knowledge with no entry in pendingDownloads offers the download
            // action again.
            holder.idleView.setVisibility(View.VISIBLE);
            holder.idleView.setOnClickListener(new DownloadClickListener(this, knowledge, itemView));
        }
    }

    private int statusIconOf(Knowledge knowledge) {
        // Maps each show status to a node icon; any other status, null included, gets the white
        // node.
        KnowledgeShowStatus status = knowledge.getShowStatus();
        if (status == KnowledgeShowStatus.LOCK) {
            return R.drawable.locknode;
        } else if (status == KnowledgeShowStatus.ALREADY_READ) {
            return R.drawable.greennode;
        } else if (status == KnowledgeShowStatus.JOB_NOT_OVER) {
            return R.drawable.yellownode;
        } else if (status == KnowledgeShowStatus.CAN_NOT_LOOK) {
            return R.drawable.graynode;
        }
        return R.drawable.whitenode;
    }

    /** The views of one row; idle, loading and done are the three cache states. */
    public static class ChapterViewHolder {
        public TextView indexView;
        public TextView titleView;
        public ImageView statusIcon;
        public View actionView;
        public View idleView;
        public ProgressBar loadingView;
        public TextView doneView;

        /**
         * Looks every view up once for each inflated row; an id missing from the layout leaves its
         * field null.
         */
        public ChapterViewHolder(View itemView) {
            indexView = (TextView) itemView.findViewById(R.id.tv_knowledge_chapter_index);
            titleView = (TextView) itemView.findViewById(R.id.tv_knowledge_chapter_title);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_knowledge_chapter_status);
            actionView = itemView.findViewById(R.id.tv_knowledge_chapter_action);
            idleView = itemView.findViewById(R.id.tv_knowledge_chapter_download);
            loadingView = (ProgressBar) itemView.findViewById(R.id.pb_knowledge_chapter_download);
            doneView = (TextView) itemView.findViewById(R.id.tv_knowledge_chapter_cached);
        }
    }

    /** A download held back on a mobile network: its URL and the video it belongs to. */
    public static class PendingItem {
        private final String key;
        /**
         * Typed as Object; onMobileNetwork stores the VideoViewHolder itself here.
         */
        private final Object holder;

        public PendingItem(String key, Object holder) {
            this.key = key;
            this.holder = holder;
        }

        public String getKey() {
            return key;
        }

        public Object getHolder() {
            return holder;
        }
    }

    /** Runs the downloads one after another and stops them by objectid. */
    public static class Downloader {
        /**
         * A single thread runs the downloads one at a time in the order started; later tasks wait
         * in its queue.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void start(DownloadTask task) {
            // Registered before queuing, so a queued task can already be cancelled by its
            // objectid.
            taskMap.put(task.taskId, task);
            executor.execute(task);
        }

        public void cancel(String taskId) {
            // Removing it first means bindCacheState no longer attaches rows to it. stop ends a
            // running read loop at its next block, and cancelled makes a task still in the queue
            // return at once.
            DownloadTask task = taskMap.remove(taskId);
            if (task != null) {
                task.stop();
                task.setCancelled(true);
            }
        }
    }

    /**
     * One video of a knowledge being cached, with the row it shows on; the download reports here
     * (on its worker thread) and the row is changed on the main thread.
     */
    public static class VideoViewHolder {
        public final ChapterListAdapter adapter;
        /**
         * Not final: bindCacheState points views and view at whichever row now shows this
         * knowledge.
         */
        public ChapterViewHolder views;
        public final Knowledge knowledge;
        public final Attachment attachment;
        public View view;
        public final File targetFile;
        public final File tempFile;
        /**
         * The last percentage posted; -1 makes the first report always post, even at 0.
         */
        private int lastPercent = -1;

        public VideoViewHolder(ChapterListAdapter adapter, ChapterViewHolder views, Knowledge knowledge,
                               Attachment attachment, View view) {
            this.adapter = adapter;
            this.views = views;
            this.knowledge = knowledge;
            this.attachment = attachment;
            this.view = view;
            this.targetFile = targetFileOf(attachment);
            this.tempFile = tempFileOf(attachment);
        }

        public static ChapterViewHolder getViews(VideoViewHolder holder) {
            return holder.views;
        }

        public static Context getContext(VideoViewHolder holder) {
            return holder.adapter.context;
        }

        public static Attachment getAttachment(VideoViewHolder holder) {
            return holder.attachment;
        }

        public static File getTempFile(VideoViewHolder holder) {
            return holder.tempFile;
        }

        public static File getTargetFile(VideoViewHolder holder) {
            return holder.targetFile;
        }

        public Knowledge getKnowledge() {
            return knowledge;
        }

        public View getView() {
            return view;
        }

        public Attachment getAttachment() {
            return attachment;
        }

        void onProgress(int exist, int total) {
            // With no progress map the knowledge's cache run has ended, so late reports are
            // dropped.
            Map<String, Map<String, Integer>> progress = pendingDownloads.get(knowledge.id);
            if (progress == null) {
                return;
            }
            Map<String, Integer> sizes = progress.get(attachment.objectid);
            if (sizes != null) {
                sizes.put("exist", exist);
                sizes.put("total", total);
            }
            long allExist = 0;
            long allTotal = 0;
            for (Map<String, Integer> item : progress.values()) {
                Integer e = item.get("exist");
                Integer t = item.get("total");
                allExist += e == null ? 0 : e;
                allTotal += t == null ? 0 : t;
            }
            // The percent is over the sizes known so far. Video A at 30 of 50 MB, with B not yet
            // started, counts as 30·100/50 = 60; once B reports, its total joins the sum and the
            // percent can fall. The sums are longs, so several large sizes do not overflow.
            int percent = allTotal <= 0 ? 0 : (int) (allExist * 100 / allTotal);
            // The row is told only when the percentage changes, not for every block read.
            if (percent == lastPercent) {
                return;
            }
            lastPercent = percent;
            // onProgress runs on the download thread, so the change to the row is posted to the
            // main thread.
            adapter.handler.post(new ProgressUpdater(this, percent));
        }

        void onComplete() {
            taskMap.remove(attachment.objectid);
            // The cache folder may not exist yet. renameTo returns false when the move fails, and
            // that case goes to onError.
            targetFile.getParentFile().mkdirs();
            if (!tempFile.renameTo(targetFile)) {
                onError();
                return;
            }
            // Returns quietly while any video of the knowledge is still missing, so the row keeps
            // showing progress.
            for (Attachment other : knowledge.attachmentList) {
                if (!targetFileOf(other).exists()) {
                    return;
                }
            }
            // Every video of the knowledge is cached now.
            pendingDownloads.remove(knowledge.id);
            long size = 0;
            for (Attachment other : knowledge.attachmentList) {
                size += targetFileOf(other).length();
            }
            // The size shown is the total of all the cached videos of the knowledge.
            adapter.handler.post(new CachedVideoPlayRunnable(this, formatSize(size)));
            // Rebinding gives the cached row its delete action.
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        void onError() {
            taskMap.remove(attachment.objectid);
            // Any error ends the cache run of the whole knowledge: its progress entry is removed,
            // so onProgress drops later reports from its other videos.
            pendingDownloads.remove(knowledge.id);
            adapter.handler.post(new DownloadErrorRunnable(this));
        }

        void onFailed() {
            taskMap.remove(attachment.objectid);
            pendingDownloads.remove(knowledge.id);
            adapter.handler.post(new DownloadFailedRunnable(this));
        }

        void onSpaceNotEnough() {
            pendingDownloads.remove(knowledge.id);
            adapter.handler.post(new LowStorageRunnable2(this));
        }

        void onNetworkLost() {
            taskMap.remove(attachment.objectid);
            pendingDownloads.remove(knowledge.id);
            adapter.handler.post(new NetworkLostRunnable(this));
        }

        void onMobileNetwork(String url) {
            // The task is dropped, but its holder is kept under the URL so that updateItem can
            // build a new task after the user agrees.
            taskMap.remove(attachment.objectid);
            pendingItems.put(url, new PendingItem(url, this));
            adapter.handler.post(new MobileNetworkDialogRunnable(this));
        }
    }

    /**
     * Fetches one video into its temp file; stop() ends it at the next block, a cancelled task
     * that has not started yet does nothing.
     */
    public static class DownloadTask implements Runnable {
        public final String url;
        public final String taskId;
        public final VideoViewHolder holder;
        /**
         * volatile because these flags are set from other threads and read on the download thread.
         */
        private volatile boolean cancelled;
        private volatile boolean stopped;

        public DownloadTask(String url, String taskId, VideoViewHolder holder) {
            this.url = url;
            this.taskId = taskId;
            this.holder = holder;
        }

        public void stop() {
            stopped = true;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void run() {
            // A task cancelled while still queued ends here, without any callback.
            if (cancelled || stopped) {
                return;
            }
            Context context = holder.adapter.context;
            // The network checks run when the task starts, not when it was queued.
            if (!NetworkUtils2.isNetworkConnected(context)) {
                holder.onNetworkLost();
                return;
            }
            // Any connected network that is not Wi-Fi counts as mobile here.
            if (!NetworkUtils2.isWifiConnected(context) && !holder.adapter.mobileDataAllowed) {
                holder.onMobileNetwork(url);
                return;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    holder.onFailed();
                    return;
                }
                // getContentLength gives -1 when the length is unknown. The space check is then
                // skipped, and progress uses the bytes read as the total, so this video counts as
                // complete in every report.
                int total = connection.getContentLength();
                File temp = holder.tempFile;
                temp.getParentFile().mkdirs();
                // Needs at least total bytes free in the temp folder.
                if (total > 0 && temp.getParentFile().getUsableSpace() < total) {
                    holder.onSpaceNotEnough();
                    return;
                }
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int exist = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (stopped) {
                            // A stop during reading returns without a callback; the finally closes
                            // both streams, and the partial temp file stays on disk.
                            return;
                        }
                        out.write(buffer, 0, read);
                        exist += read;
                        holder.onProgress(exist, total > 0 ? total : exist);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // Reached only after the whole body was read and both streams were closed.
                holder.onComplete();
            } catch (IOException e) {
                // An IOException after stop, such as one from a closed stream, is not reported as
                // an error.
                if (!stopped) {
                    holder.onError();
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
