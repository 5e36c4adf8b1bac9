/*
 * Shows a course's chapters in an expandable list: each NewKnowledge supplies a group Knowledge
 * and its children, and all rows use one layout. Caching flows through the shared static maps.
 * startDownload registers one progress map per attachment in pendingDownloads and runs one UrlTask
 * each. A UrlTask fetches the video address and starts a DownloadTask2 thread recorded in
 * downloadTasks. That task writes a temp file, moves it into the cache on completion, and clears
 * the map entries on error. bindRow reads the cache files and pendingDownloads to choose which of
 * the download, remove or progress views a row shows.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.config.AppPaths;
import app.core.download.cache.DownloadCacheManager;
import app.core.download.task.DownloadListener;
import app.core.download.task.FileDownloader;
import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.NewKnowledge;
import com.elnoren.mobile.R;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapters of a course in the course detail: each chapter is a group, its sections the
 * children. A row caches the chapter's videos (download button), shows the download in progress
 * and removes the cached videos.
 */
public class KnowledgeDownloadAdapter extends BaseExpandableListAdapter {
    // 下载任务，按附件 objectid 保存
    public static Map<String, DownloadTask2> downloadTasks = new HashMap<>();
    // 下载中的知识点 id -> 附件 objectid -> 已下载/总大小
    public static Map<String, Map<String, Map<String, Integer>>> pendingDownloads = new HashMap<>();

    public Context context;
    public List<NewKnowledge> items;
    public ChapterClickListener clickListener;
    public ChapterCheckListener checkListener;
    public View emptyView;
    public String bulletFormat;
    /**
     * -1 means no row is current; only the getter and setter touch it.
     */
    public int currentPosition = -1;
    public boolean mobileDownloadAllowed;
    /**
     * Handed to each FileDownloader, which uses it together with the attachment's objectid.
     */
    public DownloadCacheManager cacheManager;

    public interface ChapterClickListener {
        void onChapterClick(Knowledge knowledge);

        void onChapterExpand(Knowledge knowledge, int groupPosition);
    }

    public interface ChapterCheckListener {
        /** Whether the chapter at this position may be watched. */
        boolean checkChapter(Knowledge knowledge, int position);
    }

    public KnowledgeDownloadAdapter(Context context, List<NewKnowledge> items) {
        this.context = context;
        this.items = items;
        this.cacheManager = DownloadCacheManager.getInstance(context);
    }

    /**
     * These static accessors give other classes of this package the adapter's fields.
     */
    public static Context getContext(KnowledgeDownloadAdapter adapter) {
        return adapter.context;
    }

    public static ChapterClickListener getClickListener(KnowledgeDownloadAdapter adapter) {
        return adapter.clickListener;
    }

    public static ChapterCheckListener getLongClickListener(KnowledgeDownloadAdapter adapter) {
        return adapter.checkListener;
    }

    public static DownloadCacheManager getCacheManager(KnowledgeDownloadAdapter adapter) {
        return adapter.cacheManager;
    }

    public static boolean isMobileDownloadAllowed(KnowledgeDownloadAdapter adapter) {
        return adapter.mobileDownloadAllowed;
    }

    public static void setAllowMobileData(KnowledgeDownloadAdapter adapter, boolean allowed) {
        adapter.mobileDownloadAllowed = allowed;
    }

    /** Caches every video of the chapter; the row shows the download in progress. */
    public static void startDownload(KnowledgeDownloadAdapter adapter, Knowledge knowledge, View view) {
        // A chapter with no attachments has nothing to cache and gets no pendingDownloads entry,
        // so its row shows none of the status views.
        if (knowledge.attachmentList == null || knowledge.attachmentList.isEmpty()) {
            return;
        }
        Map<String, Map<String, Integer>> progress = new HashMap<>();
        // The entry is added before any task starts, so the refresh below already shows the row's
        // progress layout; calling again for the same chapter replaces the entry.
        pendingDownloads.put(knowledge.id, progress);
        for (Attachment attachment : knowledge.attachmentList) {
            // Each attachment gets an empty map that onProgress later fills with its exist and
            // total counts.
            progress.put(attachment.objectid, new HashMap<String, Integer>());
            // One UrlTask runs per attachment; for example, a chapter with three videos starts
            // three independent address lookups.
            new UrlTask(adapter, knowledge, attachment).execute();
        }
        adapter.notifyDataSetChanged();
    }

    public void setChapterClickListener(ChapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setChapterCheckListener(ChapterCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setBulletFormat(String bulletFormat) {
        this.bulletFormat = bulletFormat;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        // super runs first so the list redraws; then the empty view is shown exactly when items is
        // empty.
        super.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Knowledge> children = items.get(groupPosition).getChildList();
        // A group whose child list is null counts as having no children.
        return children == null ? 0 : children.size();
    }

    @Override
    public Knowledge getGroup(int groupPosition) {
        return items.get(groupPosition).getGroup();
    }

    @Override
    public Knowledge getChild(int groupPosition, int childPosition) {
        // Only called for positions below getChildrenCount, so the child list is non-null here.
        return items.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group and hasStableIds is false, so an id only says where
        // a row is.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group and child rows share bindRow and one layout; a child row passes its group's
        // position.
        return bindRow(getGroup(groupPosition), groupPosition, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bindRow(getChild(groupPosition, childPosition), groupPosition, convertView, parent);
    }

    private View bindRow(Knowledge knowledge, int position, View convertView, ViewGroup parent) {
        KnowledgeViewHolder holder;
        // A new view is inflated and gets a holder; a recycled view reuses the holder from its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_knowledge_sub, parent, false);
            holder = new KnowledgeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (KnowledgeViewHolder) convertView.getTag();
        }
        holder.titleView.setText(knowledge.name);
        // "Dot" hides the chapter numbers, an empty or "Number" format shows them.
        holder.indexView.setText(StringUtils3.isEqual("Dot", bulletFormat) ? "" : knowledge.label);
        // All three status views are hidden first, so a recycled row keeps none from the chapter
        // it showed before.
        holder.downloadView.setVisibility(View.GONE);
        holder.removeView.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);
        // All attachments cached shows the remove view; otherwise a pending entry shows progress;
        // otherwise the download view shows. For example, 2 of 3 cached with a pending entry shows
        // progress.
        if (knowledge.attachmentList != null && !knowledge.attachmentList.isEmpty()) {
            int cached = 0;
            for (Attachment attachment : knowledge.attachmentList) {
                // Only the cache path counts; a file still in the temp folder does not.
                if (cacheFile(attachment).exists()) {
                    cached++;
                }
            }
            if (cached == knowledge.attachmentList.size()) {
                holder.removeView.setVisibility(View.VISIBLE);
            } else if (pendingDownloads.containsKey(knowledge.id)) {
                holder.statusLayout.setVisibility(View.VISIBLE);
            } else {
                holder.downloadView.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are created on every bind, so a recycled view acts on the knowledge it now
        // shows.
        holder.downloadView.setOnClickListener(new DownloadClickListener3(this, knowledge, convertView));
        holder.removeView.setOnClickListener(new DeleteAttachmentsListener(this, knowledge, holder));
        convertView.setOnClickListener(new KnowledgeClickListener2(this, knowledge));
        // The long click receives the group position, also for child rows.
        convertView.setOnLongClickListener(new KnowledgeLongClickListener(this, knowledge, position));
        return convertView;
    }

    static File cacheFile(Attachment attachment) {
        // The file name depends only on objectid, so two attachments with the same objectid share
        // one cached file.
        return new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
    }

    static File tempFile(Attachment attachment) {
        // A download in progress writes under the root dir's temp folder with the same name, so a
        // partial file is never at the cache path that bindRow checks.
        return new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
    }

    public static class KnowledgeViewHolder {
        public TextView titleView;
        public TextView indexView;
        public TextView downloadView;
        public TextView removeView;
        public RelativeLayout statusLayout;

        public KnowledgeViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            indexView = (TextView) itemView.findViewById(R.id.tv_sub_index);
            downloadView = (TextView) itemView.findViewById(R.id.tv_chapter_download);
            removeView = (TextView) itemView.findViewById(R.id.tv_chapter_remove);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.chapter_status);
        }
    }

    /** Asks the video's download address, then starts its download. */
    static class UrlTask extends AsyncTask<Void, Void, String> {
        final KnowledgeDownloadAdapter adapter;
        final Knowledge knowledge;
        final Attachment attachment;

        UrlTask(KnowledgeDownloadAdapter adapter, Knowledge knowledge, Attachment attachment) {
            this.adapter = adapter;
            this.knowledge = knowledge;
            this.attachment = attachment;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String json = NetworkUtils2.requestString(ApiUrls.ananasStatusUrl() + attachment.objectid);
                return json == null ? null : new JSONObject(json).optString("http", null);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String url) {
            // Without an address, the whole chapter's pending entry is removed, so the row shows
            // its download view again.
            if (StringUtils3.isEmpty(url)) {
                pendingDownloads.remove(knowledge.id);
                adapter.notifyDataSetChanged();
                return;
            }
            DownloadTask2 task = adapter.new DownloadTask2(url, knowledge, attachment);
            // Recorded by objectid before the thread starts, so the task can be looked up while it
            // runs.
            downloadTasks.put(attachment.objectid, task);
            // Each video downloads on its own thread, so its callbacks run off the main thread.
            new Thread(task).start();
        }
    }

    /** Downloads one video into the temp folder and moves it into the video cache when complete. */
    public class DownloadTask2 implements Runnable, DownloadListener {
        public final String url;
        public final Knowledge knowledge;
        public final Attachment attachment;
        public FileDownloader downloader;
        /**
         * volatile so a value set on another thread is seen when run starts; it is checked only
         * there, so it stops only a task that has not begun.
         */
        public volatile boolean cancelled;

        public DownloadTask2(String url, Knowledge knowledge, Attachment attachment) {
            this.url = url;
            this.knowledge = knowledge;
            this.attachment = attachment;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        /**
         * stop acts only after run has created the downloader; before that it does nothing.
         */
        public void stop() {
            if (downloader != null) {
                downloader.stop();
            }
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            File temp = tempFile(attachment);
            temp.getParentFile().mkdirs();
            downloader = new FileDownloader(cacheManager, attachment.objectid, url, temp.getAbsolutePath(), 1, 0);
            downloader.setListener(this);
            try {
                // A size of zero or less counts as an error before any download begins.
                if (downloader.getFileSize() <= 0) {
                    onError(attachment.objectid, null);
                    return;
                }
                downloader.download();
                // onComplete is called only if the downloader reports finished; a download that
                // returns unfinished leaves the temp file and the map entries as they are.
                if (downloader.isFinished()) {
                    onComplete(attachment.objectid);
                }
            } catch (Exception e) {
                onError(attachment.objectid, e);
            }
        }

        @Override
        public void onStart(String objectId) {
        }

        @Override
        public void onFileSize(String objectId, int fileSize) {
        }

        @Override
        public void onProgress(String objectId, int progress, int total) {
            // Writes into the maps built by startDownload; if an error has already removed the
            // chapter's entry, the progress is dropped.
            Map<String, Map<String, Integer>> map = pendingDownloads.get(knowledge.id);
            if (map != null && map.get(objectId) != null) {
                map.get(objectId).put("exist", progress);
                map.get(objectId).put("total", total);
            }
        }

        @Override
        public void onPause(String objectId) {
        }

        @Override
        public void onComplete(String objectId) {
            // Moving by rename means the video appears at the cache path only once it is whole.
            File cache = cacheFile(attachment);
            cache.getParentFile().mkdirs();
            tempFile(attachment).renameTo(cache);
            downloadTasks.remove(objectId);
            boolean all = true;
            // Checks every attachment of the chapter: the pending entry stays until the last one
            // is cached, so two of three done keeps the progress layout.
            for (Attachment one : knowledge.attachmentList) {
                all &= cacheFile(one).exists();
            }
            if (all) {
                pendingDownloads.remove(knowledge.id);
            }
            // refresh posts to the main thread because this runs on the download thread.
            refresh();
        }

        @Override
        public void onInsufficientSpace(String objectId) {
            // Running out of space is handled like any failed download.
            onError(objectId, null);
        }

        @Override
        public void onError(String objectId, Exception e) {
            downloadTasks.remove(objectId);
            // One failed video drops the whole chapter's pending entry, so its row leaves the
            // progress state.
            pendingDownloads.remove(knowledge.id);
            // The partial temp file is deleted so no half-written video is left at the temp path.
            tempFile(attachment).delete();
            refresh();
        }

        private void refresh() {
            // Only an Activity context can post to the main thread here; with any other context
            // the rows are not refreshed.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
