/*
 * Shows a course's knowledge tree as a flat RecyclerView list and manages offline caching of each
 * chapter's video attachments. Layer-1 entries bind as collapsible section headers, and all deeper
 * entries bind as chapter rows with a status icon, selection marker and cache controls. A chapter
 * download first records a progress map for the chapter, then fetches a URL per attachment and
 * queues a VideoDownloadThread on a single-thread executor. Each VideoDownloadThread writes to a
 * temp file and reports through a VideoDownloadCallback, which moves the finished file into the
 * video cache and posts UI runnables to the Activity. Tasks and progress live in static maps keyed
 * by attachment objectid and knowledge id, so they are shared by every adapter instance, and
 * rebinding a row reattaches running callbacks to the new holder.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.course.chapter.AdapterItemClickListener;
import app.course.chapter.CacheFileThread;
import app.course.chapter.CacheSuccessRunnable;
import app.course.chapter.CourseKnowledgeItemClickListener;
import app.core.course.ui.chapter.listener.DeleteConfirmListener;
import app.course.chapter.DeleteDownloadListener;
import app.course.chapter.DownloadConfirmListener;
import app.course.chapter.DownloadErrorRunnable2;
import app.course.chapter.DownloadFailedRunnable2;
import app.course.chapter.DownloadProgressRunnable;
import app.course.chapter.ExpandClickListener;
import app.course.chapter.KnowledgeSelectClickListener;
import app.course.chapter.LowStorageCheckRunnable;
import app.course.chapter.MobileNetworkWarningRunnable;
import app.course.chapter.NetworkLostNotifyRunnable;
import app.course.chapter.StorageDownloadClickListener;
import app.course.chapter.StorageRetryClickListener;
import app.course.chapter.VideoUrlFetchTask;
import app.core.download.cache.DownloadCacheManager;
import app.video.util.StorageConstants;
import app.core.download.task.DownloadListener;
import app.core.download.task.FileDownloader;
import app.attachment.media.PreferenceUtils;
import app.config.AppPaths;
import app.common.dialog.CustomDialog;
import app.cover.core.util.DensityUtil;

import com.elnoren.bookshelf.view.RoundProgressBar;
import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 课程-知识点区域
 */
public class CourseKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The ordinals are the RecyclerView view type ids: layer 1 maps to KNOWLEDGE_NODE (0), every
     * other layer to KNOWLEDGE_SUB (1).
     */
    private enum ItemType {
        KNOWLEDGE_NODE, KNOWLEDGE_SUB
    }

    public Clazz clazz; // 当前课程
    public List<Knowledge> knowledgeList; // 知识点列表
    public Context context;
    public KnowledgeActionListener actionListener; // 知识点操作监听器
    public KnowledgeSelectListener selectListener; // 知识点选择监听器
    /**
     * -1 means nothing is selected; selectKnowledge resets it to -1 before each search and sets it
     * to the index in knowledgeList of the chosen chapter.
     */
    public int selectedPosition = -1; // 当前选择的知识点位置
    /**
     * Empty when nothing is selected; bindSubViewHolder compares it with each row's id to decide
     * which row shows the current-item marker.
     */
    public String selectedKnowledgeId = ""; // 当前选择的知识点

    /**
     * Only read by onProgress: when false, a progress report on a connected non-Wi-Fi network
     * cancels all downloads and posts a warning.
     */
    public boolean paused = false;
    public final SparseBooleanArray expandedPositions = new SparseBooleanArray();
    /**
     * Shared cache manager for this context; it is handed to each FileDownloader and has entries
     * removed by objectid when a chapter's cache is deleted or fails.
     */
    public DownloadCacheManager downloader; //缓存的下载器
    /**
     * Static so tasks outlive any one adapter; keyed by attachment objectid, filled by
     * startVideoDownload and emptied per attachment by deleteCachedVideos and by a failed
     * onComplete. The map is synchronized, but iterating its keySet still needs a lock on the map
     * itself, as onProgress does.
     */
    public static Map<String, VideoDownloadThread> downloadTasks; // 当前下载的任务
    /**
     * Outer key is the knowledge id, middle key the attachment objectid, inner keys "exist" and
     * "total" as reported by onProgress. A chapter having an entry here is what bindSubViewHolder
     * treats as "downloading".
     */
    public static Map<String, Map<String, Map<String, Integer>>> downloadProgress; // 各知识点中每个附件的下载进度
    /**
     * One worker thread, so the attachments queued by startVideoDownload download strictly one
     * after another in submission order; VideoDownloadThread.run is called on this worker rather
     * than as its own started thread.
     */
    public ExecutorService downloadExecutor = Executors.newSingleThreadExecutor(); // 单线程的下载线程池
    public static int REQUEST_CODE_DOWNLOAD = 22112;
    public static int REQUEST_CODE_DELETE = 22113;

    /**
     * The static maps are created only when still null, so a second adapter reuses the tasks and
     * progress of earlier ones. clazz is not set here; setClazz must run before any row binds,
     * because both bind methods read clazz.course.
     */
    public CourseKnowledgeAdapter(Context context, List<Knowledge> knowledgeList) {
        this.knowledgeList = knowledgeList;
        this.context = context;
        if (CourseKnowledgeAdapter.downloadTasks == null) {
            CourseKnowledgeAdapter.downloadTasks = Collections.synchronizedMap(new HashMap<String, VideoDownloadThread>());
        }
        this.downloader = DownloadCacheManager.getInstance(context);
        if (CourseKnowledgeAdapter.downloadProgress == null) {
            CourseKnowledgeAdapter.downloadProgress = new HashMap<String, Map<String, Map<String, Integer>>>();
        }
    }

    /**
     * These static accessors hand out adapter state to code holding an adapter reference, such as
     * the listener and runnable objects this adapter constructs with itself as argument.
     */
    public static KnowledgeActionListener getActionListener(CourseKnowledgeAdapter adapter) {
        return adapter.actionListener;
    }

    public static KnowledgeSelectListener getSelectListener(CourseKnowledgeAdapter adapter) {
        return adapter.selectListener;
    }

    public static Context getAdapterContext(CourseKnowledgeAdapter adapter) {
        return adapter.context;
    }

    public static boolean isPaused(CourseKnowledgeAdapter adapter) {
        return adapter.paused;
    }

    public static DownloadCacheManager getDownloader(CourseKnowledgeAdapter adapter) {
        return adapter.downloader;
    }

    /**
     * Returns Object, so every caller in this adapter casts the result to Knowledge.
     */
    public Object getItem(int position) {
        return knowledgeList.get(position);
    }

    @Override
    public int getItemCount() {
        return knowledgeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A chapter whose layer is 0, 2 or deeper all bind as sub rows; only exactly layer 1 gets
        // the header layout.
        Knowledge item = (Knowledge) getItem(position);
        if (item.layer == 1) return ItemType.KNOWLEDGE_NODE.ordinal();
        else return ItemType.KNOWLEDGE_SUB.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Knowledge item = (Knowledge) getItem(position);
        if (holder instanceof NodeViewHolder) {
            bindNodeViewHolder((NodeViewHolder) holder, item, position);
        } else {
            bindSubViewHolder((SubViewHolder) holder, item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.KNOWLEDGE_NODE.ordinal()) {
            // Inflated with attachToRoot false, as RecyclerView requires, so the parent only
            // supplies layout parameters.
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_knowledge_node, parent, false);
            return new NodeViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_knowledge_sub, parent, false);
            return new SubViewHolder(view);
        }
    }

    public static Context getContext(CourseKnowledgeAdapter adapter) {
        return adapter.context;
    }

    /**
     * These static methods forward to the private operations below so objects built with a
     * reference to this adapter can trigger selection, downloads, deletion and dialogs; several of
     * them reach the same private method.
     */
    public static void applySelection(CourseKnowledgeAdapter adapter, Knowledge knowledge, boolean save) {
        adapter.selectKnowledge(knowledge, save);
    }

    public static void startDownload(CourseKnowledgeAdapter adapter, Knowledge knowledge, SubViewHolder holder) {
        adapter.startDownload(knowledge, holder);
    }

    /** After the storage permission was granted, the chapter's download starts again. */
    public static void retryDownload(CourseKnowledgeAdapter adapter, Knowledge knowledge, SubViewHolder holder) {
        adapter.startDownload(knowledge, holder);
    }

    public static void downloadVideo(CourseKnowledgeAdapter adapter, String url, Attachment att, SubViewHolder holder, Knowledge knowledge) {
        adapter.startVideoDownload(url, att, holder, knowledge);
    }

    public static void performSelectKnowledge(CourseKnowledgeAdapter adapter, Knowledge knowledge, boolean save) {
        adapter.selectKnowledge(knowledge, save);
    }

    public static void performDeleteCachedVideos(CourseKnowledgeAdapter adapter, Knowledge knowledge, SubViewHolder holder) {
        adapter.deleteCachedVideos(knowledge, holder);
    }

    public static void performShowDeleteDialog(CourseKnowledgeAdapter adapter, Knowledge knowledge, SubViewHolder holder) {
        adapter.showDeleteDialog(knowledge, holder);
    }

    public static void performStartDownload(CourseKnowledgeAdapter adapter, Knowledge knowledge, SubViewHolder holder) {
        adapter.startDownload(knowledge, holder);
    }

    public static void performStartVideoDownload(CourseKnowledgeAdapter adapter, String url, Attachment att, SubViewHolder holder, Knowledge knowledge) {
        adapter.startVideoDownload(url, att, holder, knowledge);
    }

    public static String performFormatFileSize(CourseKnowledgeAdapter adapter, long fileSize) {
        return adapter.formatFileSize(fileSize);
    }

    public static void performShowDownloadDialog(CourseKnowledgeAdapter adapter, Knowledge knowledge, SubViewHolder holder) {
        adapter.showDownloadDialog(knowledge, holder);
    }

    /** The storage permission was granted: asks whether to download the chapter's videos. */
    public static void downloadKnowledge(CourseKnowledgeAdapter adapter, Knowledge knowledge, SubViewHolder holder) {
        adapter.showDownloadDialog(knowledge, holder);
    }

    /**
     * Returns the value it just stored, not the previous one.
     */
    public static boolean setPaused(CourseKnowledgeAdapter adapter, boolean paused) {
        adapter.paused = paused;
        return paused;
    }

    /**
     * The confirm button runs DownloadConfirmListener with this chapter and holder; the cancel
     * button has no listener and only closes the dialog.
     */
    private void showDownloadDialog(Knowledge knowledge, SubViewHolder holder) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleResId(R.string.student_course_chapter_down_load).setPositiveButton(R.string.dialog_down_course_chapter, new DownloadConfirmListener(this, knowledge, holder)).setNegativeButton(com.fanzhou.R.string.dialog_cancel_button, null);
        dialog.show();
    }

    /**
     * Deletion happens only through DeleteConfirmListener on the confirm button; cancelling leaves
     * every file and map entry untouched.
     */
    private void showDeleteDialog(Knowledge knowledge, SubViewHolder holder) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage("确定删除该缓存视频吗？").setPositiveButton(com.fanzhou.R.string.dialog_confirm_button,
                new DeleteConfirmListener(this, knowledge, holder)).setNegativeButton(com.fanzhou.R.string.dialog_cancel_button, null);
        dialog.show();
    }

    /**
     * Undoes a chapter's cache attachment by attachment: stops and forgets the task, drops the
     * cache manager entry, deletes both the final and the temp video, then removes the chapter's
     * progress entry and resets the row to show only the download button.
     */
    private void deleteCachedVideos(Knowledge knowledge, SubViewHolder holder) {
        // 删除所有视频
        for (Attachment att : knowledge.attachmentList) {
            VideoDownloadThread task = CourseKnowledgeAdapter.downloadTasks.get(att.objectid);
            if (task != null) {
                // cancelDownload only stops a FileDownloader that run has already created;
                // setCancelled covers a task still waiting in the executor queue, because run
                // checks the flag before doing anything.
                task.cancelDownload();
                task.setCancelled(true);
            }
            CourseKnowledgeAdapter.downloadTasks.remove(att.objectid);
            downloader.removeDownload(att.objectid);
            // The final file lives in the video cache directory and the partial one under
            // rootDir/temp, both named objectid.mp4; bind, startVideoDownload, onComplete and
            // onProgress build the same two paths and must stay in step with these.
            File cacheFile = new File(StorageConstants.videoCacheDir + File.separator + att.objectid + ".mp4");
            File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + att.objectid + ".mp4");
            // 检查文件是否存在
            if (cacheFile.exists()) {
                // 尝试删除文件
                cacheFile.delete();
            }
            //删除临时文件
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        // Without this removal the next bind would still find a progress map and show the row as
        // downloading.
        CourseKnowledgeAdapter.downloadProgress.remove(knowledge.id);
        holder.tvChapterDownload.setVisibility(View.VISIBLE);
        holder.tvChapterRemove.setVisibility(View.GONE);
        holder.chapterStatus.setVisibility(View.GONE);
    }

    /**
     * Must be called before the first bind; the bullet format and class state read during binding
     * come from this object.
     */
    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    /**
     * 更新知识点下拉按钮的状态
     */
    private void bindNodeViewHolder(NodeViewHolder holder, Knowledge knowledge, int position) {
        // A bullet format that is empty or "Number" shows the label and "Dot" clears it; any other
        // value leaves the index text the recycled view already had.
        holder.partNode.setVisibility(View.VISIBLE);
        holder.tvPartTitle.setText(knowledge.name);
        if (StringUtils3.isEmpty(clazz.course.bulletformat) || StringUtils3.isEqual("Number", clazz.course.bulletformat)) {
            holder.tvPartIndex.setText(knowledge.label);
        } else if (StringUtils3.isEqual("Dot", clazz.course.bulletformat)) {
            holder.tvPartIndex.setText("");
        }

        holder.itemView.setOnClickListener(new CourseKnowledgeItemClickListener(this, position, knowledge));

        // Clicks on the whole row and on the arrow go to separate listeners, each given this
        // position and chapter.
        holder.ivStatus.setOnClickListener(new ExpandClickListener(this, position, knowledge, holder));

        // The arrow is hidden for a header with a null or empty child list, so only headers with
        // children can be expanded from it.
        if (knowledge.childList == null || knowledge.childList.isEmpty()) {
            holder.ivStatus.setVisibility(View.GONE);
        } else {
            holder.ivStatus.setVisibility(View.VISIBLE);
            if (knowledge.isExpanded()) {
                holder.ivStatus.setImageResource(R.drawable.group_expand_arrow_up);
            } else {
                holder.ivStatus.setImageResource(R.drawable.group_unexpand_arrow_down);
            }
        }
    }

    /**
     * 获取选择的知识点位置
     *
     * @return 选择的知识点位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 更新知识点完成状态
     */
    private void bindSubViewHolder(SubViewHolder holder, Knowledge knowledge, int position) {
        holder.itemView.setOnClickListener(new KnowledgeSelectClickListener(this, knowledge, position));
        // Clears state a recycled row may carry: job progress is hidden, the icon text emptied,
        // and the 50dp right padding keeps the title clear of the cache controls.
        holder.tvTitle.setPadding(0, 0, DensityUtil.dpToPx(context, 50.0F), 0);   // 标题距右侧50dp
        holder.tvTitle.setText(knowledge.name);

        holder.tvIcon.setText("");
        holder.tvIcon.setVisibility(View.VISIBLE);
        holder.jobProgress.setVisibility(View.GONE);
        if (StringUtils3.isEmpty(clazz.course.bulletformat) || StringUtils3.isEqual("Number", clazz.course.bulletformat)) {
            holder.tvSubIndex.setVisibility(View.VISIBLE);
            holder.tvSubIndex.setText(knowledge.label);
        } else if (StringUtils3.isEqual("Dot", clazz.course.bulletformat)) {
            holder.tvSubIndex.setVisibility(View.GONE);
            holder.tvSubIndex.setText("");
        }

        // Recomputes the selection on every bind without saving it; the result depends on the
        // whole list, not on this row, except that a CAN_NOT_LOOK chapter returns early and leaves
        // the previous selection in place.
        selectKnowledge(knowledge, false);
        // Both branches hide the check button; only the current-item marker differs, INVISIBLE
        // rather than GONE so the row layout keeps its width.
        if (StringUtils3.isEqual(selectedKnowledgeId, knowledge.id)) {
            holder.viewCurItem.setVisibility(View.VISIBLE);
            holder.tvChapterCheck.setVisibility(View.GONE);
        } else {
            holder.viewCurItem.setVisibility(View.INVISIBLE);
            holder.tvChapterCheck.setVisibility(View.GONE);
        }
        holder.tvChapterCheck.setOnClickListener(new AdapterItemClickListener(this, knowledge));
        /**************  点播加载-开始 *****************/
        if ( (knowledge.attachmentList == null)||(knowledge.attachmentList != null && knowledge.attachmentList.size() == 0)) {
            holder.tvChapterDownload.setVisibility(View.GONE);
            holder.tvChapterRemove.setVisibility(View.GONE);
            holder.chapterStatus.setVisibility(View.GONE);
        } else {
            // A "close" status hides the download button; the later progress and completion checks
            // can still show the status or remove controls.
            if ( !StringUtils3.isEqual("close", knowledge.status)) {
                holder.tvChapterDownload.setVisibility(View.VISIBLE);
            } else {
                holder.tvChapterDownload.setVisibility(View.GONE);
            }

            holder.tvChapterRemove.setVisibility(View.GONE);
            holder.chapterStatus.setVisibility(View.GONE);
            // num counts attachments whose final cached file exists and totalMemory sums their
            // bytes; num2 counts attachments with a temp file still present.
            int num = 0;
            long totalMemory = 0L;
            int num2 = 0;
            for (Attachment att : knowledge.attachmentList) {
                // A running task's callback still points at the holder it was started with;
                // rebinding it to this holder, context and item view lets progress updates reach
                // the row now on screen after recycling.
                VideoDownloadThread task = CourseKnowledgeAdapter.downloadTasks.get(att.objectid);
                if (task != null) {
                    VideoDownloadCallback back = ((VideoDownloadCallback) task.getCallback());
                    back.setViewHolder(holder);
                    back.setContext(context);
                    back.setView(holder.itemView);
                }

                File cacheFile = new File(StorageConstants.videoCacheDir + File.separator + att.objectid + ".mp4");
                File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + att.objectid + ".mp4");
                if (cacheFile.exists()) {
                    num++;
                    totalMemory += cacheFile.length();
                }
                if (tempFile.exists()) {
                    num2++;
                }
            }
            //判断是否在下载中
            Map<String, Map<String, Integer>> progressMap = CourseKnowledgeAdapter.downloadProgress.get(knowledge.id);
            if (progressMap != null) {
                holder.tvChapterDownload.setVisibility(View.GONE);
                holder.tvChapterRemove.setVisibility(View.GONE);
                holder.chapterStatus.setVisibility(View.VISIBLE);
                int mexist = 0;
                int mtotal = 0;
                int progress = 0;
                for (Map<String, Integer> eachProgress : progressMap.values()) {
                    // An inner map is empty until onProgress first reports for that attachment;
                    // filling zeros keeps the Integer unboxing below from throwing on a missing
                    // key.
                    if (eachProgress.size() == 0) {
                        eachProgress.put("exist", 0);
                        eachProgress.put("total", 0);
                    }
                    int existMemory = eachProgress.get("exist");
                    int totalMemory2 = eachProgress.get("total");
                    mexist = mexist + existMemory;
                    mtotal = mtotal + totalMemory2;
                }
                // Bytes are summed over all attachments before dividing: 50 of 100 and 0 of 300
                // give 50/400, 12.5, shown as 12. When every total is still 0 the float division
                // yields NaN, and casting NaN to int gives 0.
                progress = (int) (((float) mexist / (float) mtotal) * 100.0F);
                holder.chapterProgress.setProgress(progress);
            }

            // A leftover temp file also switches the row to the status view, even without a
            // progress entry.
            if (num2 > 0) {
                holder.tvChapterDownload.setVisibility(View.GONE);
                holder.tvChapterRemove.setVisibility(View.GONE);
                holder.chapterStatus.setVisibility(View.VISIBLE);
            }

            // 如果下载完成
            if (num == knowledge.attachmentList.size()) {
                holder.tvChapterRemove.setVisibility(View.VISIBLE);
                holder.tvChapterDownload.setVisibility(View.GONE);
                holder.chapterStatus.setVisibility(View.GONE);
                String sTotalMemory = formatFileSize(totalMemory);
                holder.tvChapterRemove.setText(sTotalMemory);
            }
        }

        /**************  点播加载-结束 *****************/

        // 知识点状态
        if (knowledge.getShowStatus() == KnowledgeShowStatus.LOCK) {
            holder.tvIcon.setBackgroundResource(R.drawable.locknode);
            holder.tvTitle.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.OPEN) {
            holder.tvIcon.setBackgroundResource(R.drawable.whitenode);
            // When the class state is not 1 and it is not filed, an open chapter shows only the
            // white icon; otherwise unfinished jobs turn the icon yellow with their count.
            if (clazz.state != 1 && clazz.isfiled != 1) {
                holder.tvTitle.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
            } else {
                if (knowledge.jobUnfinishedCount > 0) {
                    holder.tvIcon.setBackgroundResource(R.drawable.yellownode);
                    holder.tvIcon.setText(knowledge.jobUnfinishedCount + "");
                } else {
                    holder.tvTitle.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
                }
            }
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.ALREADY_READ) {
            holder.tvIcon.setBackgroundResource(R.drawable.greennode);
            holder.tvTitle.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.JOB_NOT_OVER) {
            holder.tvIcon.setBackgroundResource(R.drawable.yellownode);
            holder.tvIcon.setText(knowledge.jobUnfinishedCount + "");
            holder.tvTitle.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            // Unviewable chapters lose all cache controls here, overriding whatever the attachment
            // checks above decided.
            holder.tvIcon.setBackgroundResource(R.drawable.graynode);
            holder.tvTitle.setTextColor(context.getResources().getColor(com.fanzhou.R.color.divider_line));
            //不能查看的隐藏点播下载图标
            holder.tvChapterDownload.setVisibility(View.GONE);
            holder.tvChapterRemove.setVisibility(View.GONE);
            holder.chapterStatus.setVisibility(View.GONE);
        }

        //点击点播下载监听器
        holder.tvChapterDownload.setOnClickListener(new StorageDownloadClickListener(this, knowledge, holder));
        //点击缓存状态监听器
        holder.chapterStatus.setOnClickListener(new StorageRetryClickListener(this, knowledge, holder));
        //点击删除下载的点播监听器
        holder.tvChapterRemove.setOnClickListener(new DeleteDownloadListener(this, knowledge, holder));
    }

    /**
     * Replaces any earlier progress entry for the chapter with a fresh map, so the row reads as
     * downloading from this point on.
     */
    private void startDownload(Knowledge knowledge, SubViewHolder holder) {
        Map<String, Map<String, Integer>> map = new HashMap<String, Map<String, Integer>>();

        CourseKnowledgeAdapter.downloadProgress.put(knowledge.id, map);
        for (Attachment att : knowledge.attachmentList) {
            Map<String, Integer> progress = new HashMap<String, Integer>();
            // The inner map is created before its URL is fetched because onProgress calls put on
            // progressMap.get(objectId) without a null check.
            map.put(att.objectid, progress);
            // One fetch task per attachment, each given the adapter, attachment, holder and
            // chapter and executed with the attachment's objectid.
            new VideoUrlFetchTask(this, att, holder, knowledge)
                    .execute(att.objectid);
        }
    }

    /**
     * Switches the row to the status view, builds a callback that knows both the temp and final
     * file, and queues a task that writes to the temp path; the task is registered in
     * downloadTasks after it is queued, keyed by objectid.
     */
    private void startVideoDownload(final String url, Attachment att, final SubViewHolder holder, final Knowledge knowledge) {
        if (CourseKnowledgeAdapter.downloadProgress != null) {
            holder.tvChapterDownload.setVisibility(View.GONE);
            holder.tvChapterRemove.setVisibility(View.GONE);
            holder.chapterStatus.setVisibility(View.VISIBLE);
            File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + att.objectid + ".mp4");
            File cacheFile = new File(StorageConstants.videoCacheDir + File.separator + att.objectid + ".mp4");
            DownloadListener callback = new VideoDownloadCallback(this, context, holder, att, knowledge, cacheFile, tempFile);

            VideoDownloadThread task = new VideoDownloadThread(callback);
            task.setUrl(url);
            task.setObjectId(att.objectid);
            task.setSavePath(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + att.objectid + ".mp4");
            // Offset 0 means every queued download writes from the start of the file.
            task.setStartOffset(0);
            downloadExecutor.execute(task);


            CourseKnowledgeAdapter.downloadTasks.put(att.objectid, task);
        }
    }

    /**
     * Holds one attachment's download settings; it extends Thread but is handed to the executor,
     * so its run executes on the executor's single worker.
     */
    public class VideoDownloadThread extends Thread {
        public String url;
        public String savePath;
        public String objectId;
        public int startOffset;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public DownloadListener callback;
        public FileDownloader downloader = null;
        /**
         * Only read at the start of run; setting it after the download has begun has no effect
         * without cancelDownload.
         */
        public boolean cancelled = false;
        public int fileSize;

        public VideoDownloadThread(DownloadListener callback) {
            this.callback = callback;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getObjectId() {
            return objectId;
        }

        public int getFileSize() {
            return fileSize;
        }

        public String getUrl() {
            return url;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setStartOffset(int startOffset) {
            this.startOffset = startOffset;
        }

        /**
         * A task still queued has no FileDownloader yet, so this does nothing until run has
         * created one.
         */
        public void cancelDownload() {
            if (downloader != null) {
                downloader.stop();
            }
        }

        public DownloadListener getCallback() {
            return callback;
        }

        public void setCallback(DownloadListener callback) {
            this.callback = callback;
        }
        /**
         * Free bytes on external storage are the block size times the available block count, for
         * example 4096 × 250000 = 1,024,000,000. When storage is not mounted it returns 0, so any
         * positive file size then fails the space check in run.
         */
        public long getAvailableSpace(){

            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                //获取单个数据块的大小(Byte)
                long blockSize = sf.getBlockSize();
                //空闲的数据块的数量
                long freeBlocks = sf.getAvailableBlocks();
                //返回SD卡空闲大小，单位Byte
                Log.i("downloadVideo", "SDCard block size===============" + blockSize);
                Log.i("downloadVideo", "SDCard available block count===============" + freeBlocks);
                return blockSize * freeBlocks;
            }
                return 0;
        }
        @Override
        public void run() {
            if (!cancelled) {
                // The downloader shares the adapter's cache manager and is stored in the field so
                // cancelDownload can stop it from another thread.
                downloader = new FileDownloader(CourseKnowledgeAdapter.getDownloader(CourseKnowledgeAdapter.this), objectId, url, savePath, 1, startOffset);
                try {
                    downloader.setListener(callback);
                    fileSize = downloader.getFileSize();
                    if (fileSize <= 0) {
                        callback.onError(objectId,null);
                        return;
                    }else {
                        callback.onFileSize(objectId,fileSize);
                    }
                    long availableSpace = getAvailableSpace();
                    //剩余空间小于文件大小时，通知空间不足
                    if(availableSpace < fileSize)
                    {
                        callback.onInsufficientSpace(objectId);
                        return;
                    }
                    Log.i("downloadVideo", "File Service fileSize " + fileSize);

                    downloader.download();
                    // onComplete fires only when the downloader reports itself finished, so a
                    // stopped download returns here silently.
                    if (downloader.isFinished()) {
                        if (callback != null) callback.onComplete(objectId);
                        Log.i("downloadVideo", objectId + " download finished11111111111111111");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Receives one attachment's download events on the worker thread and turns them into file
     * moves, map updates and UI runnables. Every UI update casts context to Activity to call
     * runOnUiThread, so the context must be an Activity.
     */
    public static class VideoDownloadCallback implements DownloadListener {
        public final CourseKnowledgeAdapter adapter;
        public Context context;
        public SubViewHolder viewHolder;
        public View view;
        public Attachment attachment;
        public Knowledge knowledge;
        public File cacheFile;
        public File tempFile;
        /**
         * Set by onFileSize before the download starts and compared with the temp file's length in
         * onComplete.
         */
        public int fileSize;
        public VideoDownloadCallback(CourseKnowledgeAdapter adapter, Context context, SubViewHolder viewHolder,
                                     Attachment attachment, Knowledge knowledge, File cacheFile, File tempFile) {
            super();
            this.adapter = adapter;
            this.context = context;
            this.viewHolder = viewHolder;
            this.attachment = attachment;
            this.knowledge = knowledge;
            this.cacheFile = cacheFile;
            this.tempFile = tempFile;
            this.view = view;

        }

        /**
         * Static accessors give the UI runnables this callback is passed to access to its holder,
         * chapter, context, view and files.
         */
        public static SubViewHolder getViewHolder(VideoDownloadCallback callback) {
            return callback.viewHolder;
        }

        public static SubViewHolder viewHolderOf(VideoDownloadCallback callback) {
            return callback.viewHolder;
        }

        public static Knowledge getKnowledge(VideoDownloadCallback callback) {
            return callback.knowledge;
        }

        public static Context getContext(VideoDownloadCallback callback) {
            return callback.context;
        }

        public static View getItemView(VideoDownloadCallback callback) {
            return callback.view;
        }

        public static File getCacheFile(VideoDownloadCallback callback) {
            return callback.cacheFile;
        }

        /** The file the download is written to until it completes. */
        public static File getTargetFile(VideoDownloadCallback callback) {
            return callback.tempFile;
        }

        public static SubViewHolder getHolderOf(VideoDownloadCallback callback) {
            return callback.viewHolder;
        }

        public static Context getContextOf(VideoDownloadCallback callback) {
            return callback.context;
        }

        public static File getCacheFileOf(VideoDownloadCallback callback) {
            return callback.cacheFile;
        }

        public static Attachment getAttachmentOf(VideoDownloadCallback callback) {
            return callback.attachment;
        }

        public static File getTempFileOf(VideoDownloadCallback callback) {
            return callback.tempFile;
        }

        @Override
        public void onComplete(String objectId) {
            try {
                Log.i("downloadVideo", "下载完成！！！");
                // For example a reported size of 1,048,576 bytes with a temp file of 1,000,000
                // bytes takes this failure path for every attachment of the chapter, not only this
                // one.
                if (tempFile.length() != fileSize) {
                    //删除所有视频
                    for (Attachment att : knowledge.attachmentList) {
                        VideoDownloadThread task = CourseKnowledgeAdapter.downloadTasks.get(att.objectid);
                        if (task != null) {
                            task.cancelDownload();
                            task.setCancelled(true);
                        }
                        CourseKnowledgeAdapter.downloadTasks.remove(att.objectid);
                        adapter.downloader.removeDownload(att.objectid);
                        File cacheFile = new File(StorageConstants.videoCacheDir + File.separator + att.objectid + ".mp4");
                        File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + att.objectid + ".mp4");
                        // 检查文件是否存在
                        if (cacheFile.exists()) {
                            // 尝试删除文件
                            cacheFile.delete();
                        }
                        //删除临时文件
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                    CourseKnowledgeAdapter.downloadProgress.remove(knowledge.id);
                    // A context that is not an Activity throws here and lands in the outer catch,
                    // which only prints the trace.
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new DownloadFailedRunnable2(this));
                    return;
                }
                // renameTo does not create directories, so the cache directory is made first on
                // the first completed download.
                File parentDir = cacheFile.getParentFile(); // 获取目标文件的父目录
                if (!parentDir.exists()) { // 检查父目录是否存在
                    parentDir.mkdirs(); // 创建父目录
                }
                // The boolean result is not checked; the exists test below decides whether the
                // cache follow-up thread runs.
                tempFile.renameTo(cacheFile);

                if (cacheFile.exists()) {
                    try {
                        CacheFileThread cacheFileThread = new CacheFileThread(this);
                        cacheFileThread.start();
                    } catch (Exception ex) {
                        Log.e("NewKnowledgeAdapter", Log.getStackTraceString(ex));
                    }

                }
                // Recounts from disk because attachments finish one at a time on the single
                // worker; only the last one to finish finds every file present.
                int num = 0;
                long totalMemory = 0L;
                for (Attachment att : knowledge.attachmentList) {
                    File cacheFile = new File(StorageConstants.videoCacheDir + File.separator + att.objectid + ".mp4");
                    if (cacheFile.exists()) {
                        num++;
                        totalMemory += cacheFile.length();
                    }
                }
                if (num == knowledge.attachmentList.size()) {
                    String sTotalMemory = adapter.formatFileSize(totalMemory);
                    // Dropping the progress entry lets the next bind show the remove control
                    // instead of the progress ring.
                    CourseKnowledgeAdapter.downloadProgress.remove(knowledge.id);
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new CacheSuccessRunnable(this, sTotalMemory));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public SubViewHolder getViewHolder() {
            return viewHolder;
        }

        public void setViewHolder(SubViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        public Attachment getAttachment() {
            return attachment;
        }

        public void setAttachment(Attachment attachment) {
            this.attachment = attachment;
        }

        public Knowledge getKnowledge() {
            return knowledge;
        }

        public void setKnowledge(Knowledge knowledge) {
            this.knowledge = knowledge;
        }

        @Override
        public void onFileSize(String objectId, int fileSize) {
          Log.i("downloadVideo", "文件大小为。。。" + fileSize);
            // Stored for the length comparison in onComplete.
            this.fileSize = fileSize;
        }

        @Override
        public void onInsufficientSpace(String objectId) {
            try{
                // Skips the UI update when the context is already destroyed, so no runnable is
                // posted to a finished Activity.
                if(ImageLoader.isDestroyed(context)) {
                    return;
                }
                Activity activity = (Activity) context;
                activity.runOnUiThread(new LowStorageCheckRunnable(this));
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

        @Override
        public void onPause(String objectId) {
        }


        @Override
        public void onProgress(String objectId, int progress, int total) {
            if (CourseKnowledgeAdapter.downloadProgress != null) {
                Map<String, Map<String, Integer>> progressMap = CourseKnowledgeAdapter.downloadProgress.get(knowledge.id);
                if (progressMap != null) {
                    Map<String, Integer> eachProgress = progressMap.get(objectId);
                    // Relies on startDownload having created the inner map for every attachment of
                    // the chapter.
                    eachProgress.put("exist", progress);
                    eachProgress.put("total", total);
                    progressMap.put(objectId, eachProgress);
                    int mexist = 0;
                    int mtotal = 0;
                    int mprogress = 0;
                    for (Map<String, Integer> eachProgress2 : progressMap.values()) {
                        if (eachProgress2.size() == 0) {
                            eachProgress2.put("exist", 0);
                            eachProgress2.put("total", 0);
                        }
                        int existMemory = eachProgress2.get("exist");
                        int totalMemory = eachProgress2.get("total");
                        mexist = mexist + existMemory;
                        mtotal = mtotal + totalMemory;
                    }
                    // Same sum-then-divide rule as in bind: 300 of 1000 and 200 of 1000 give
                    // 500/2000, posted as 25; all-zero totals give NaN, cast to 0.
                    mprogress = (int) (((float) mexist / (float) mtotal) * 100);
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new DownloadProgressRunnable(this, mprogress));
                }
            }

            //切换到移动网络暂停下载，
            if (NetworkUtils2.isConnected(context)) {
                if (!NetworkUtils2.isWifi(context) && !adapter.paused) {
                    // Collections.synchronizedMap requires manual locking on the map while
                    // iterating its views, which is why the loop holds the map's monitor.
                    synchronized (CourseKnowledgeAdapter.downloadTasks) {
                        for (String objectId1 : CourseKnowledgeAdapter.downloadTasks.keySet()) {
                            VideoDownloadThread task2 = CourseKnowledgeAdapter.downloadTasks.get(objectId1);
                            task2.cancelDownload();
                        }
                    }
                    try {
                        Activity activity = (Activity) context;
                        activity.runOnUiThread(new MobileNetworkWarningRunnable(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                synchronized (CourseKnowledgeAdapter.downloadTasks) {
                    for (String objectId1 : CourseKnowledgeAdapter.downloadTasks.keySet()) {
                        VideoDownloadThread task2 = CourseKnowledgeAdapter.downloadTasks.get(objectId1);
                        task2.cancelDownload();
                    }
                }
                for (Map<String, Map<String, Integer>> map : CourseKnowledgeAdapter.downloadProgress.values()) {
                    for (String objectId2 : map.keySet()) {
                        adapter.downloader.removeDownload(objectId2);
                        File cacheFile = new File(StorageConstants.videoCacheDir + File.separator + objectId2 + ".mp4");
                        File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + objectId2 + ".mp4");
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                }
                CourseKnowledgeAdapter.downloadProgress.clear();
                Activity activity = (Activity) context;
                activity.runOnUiThread(new NetworkLostNotifyRunnable(this));
            }

        }

        @Override
        public void onStart(String objectId) {
        }

        @Override
        public void onError(String objectId, Exception e) {
            try{
            Activity activity = (Activity) context;
            activity.runOnUiThread(new DownloadErrorRunnable2(this));
        }catch (Exception ex){
            ex.printStackTrace();
         }
        }

    }

    public static class NodeViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public View fullLine;
        public ViewGroup partNode;
        public TextView tvPartIndex;
        public TextView tvPartTitle;
        public ImageView ivStatus;

        /**
         * Looks up the header views once so binding does no findViewById calls.
         */
        public NodeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.fullLine = itemView.findViewById(R.id.full_line);
            this.partNode = itemView.findViewById(R.id.part_node);
            this.tvPartIndex = itemView.findViewById(R.id.tv_part_index);
            this.tvPartTitle = itemView.findViewById(R.id.tv_part_title);
            this.ivStatus = itemView.findViewById(R.id.iv_status);
        }
    }

    public static class SubViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvIcon;
        public TextView tvSubIndex;
        public TextView tvTitle;
        public View viewCurItem;
        public TextView tvChapterCheck;
        public TextView tvChapterDownload;
        public TextView tvChapterRemove;
        public RelativeLayout chapterStatus;
        public RoundProgressBar chapterProgress;
        // The download runnables name the cache views by their role: the download button, the
        // status text that shows the cached size, and the layout holding the progress ring.
        public TextView downloadView;
        public TextView statusView;
        public RelativeLayout progressView;
        public RelativeLayout jobProgress;
        public ProgressBar pbJob;
        public TextView tvJobProgress;

        /**
         * The cache views are looked up once here; three of them are exposed under a second name
         * below.
         */
        public SubViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tvIcon = itemView.findViewById(R.id.tv_icon);
            this.tvSubIndex = itemView.findViewById(R.id.tv_sub_index);
            this.tvTitle = itemView.findViewById(com.fanzhou.R.id.tv_title);
            this.viewCurItem = itemView.findViewById(R.id.v_cur_item);
            this.jobProgress = itemView.findViewById(R.id.job_progress);
            this.pbJob = itemView.findViewById(R.id.pb_job);
            this.tvJobProgress = itemView.findViewById(R.id.tv_job_progress);
            this.tvChapterCheck = itemView.findViewById(R.id.tv_chapter_check);
            //缓存相关页面布局
            this.tvChapterDownload = itemView.findViewById(R.id.tv_chapter_download);
            this.tvChapterRemove = itemView.findViewById(R.id.tv_chapter_remove);
            this.chapterStatus = itemView.findViewById(R.id.chapter_status);
            this.chapterProgress = itemView.findViewById(R.id.chapter_progress);
            // These are the same view objects, not copies, so visibility or text set through
            // either name changes the same view.
            this.downloadView = tvChapterDownload;
            this.statusView = tvChapterRemove;
            this.progressView = chapterStatus;

        }
    }

    /****************  点播缓存相关方法*********************/

    private String formatFileSize(long fileSize) {
        // Divides by 1024 until the value drops below 1024 or the unit reaches T: 1,572,864 bytes
        // becomes 1536 then 1.5, shown as "1.5M"; 500 bytes stays "500.0B".
        DecimalFormat df = new DecimalFormat("#,##0.0");
        String displaySize = "";
        String[] fileSizeUnits = {"B", "K", "M", "G", "T"};
        int unitIndex = 0;
        float fSize = fileSize;

        while (fSize >= 1024 && unitIndex < fileSizeUnits.length - 1) {
            fSize /= 1024;
            unitIndex++;
        }
        displaySize = df.format(fSize) + fileSizeUnits[unitIndex];

        return displaySize;
    }


    /**
     * 根据上次保存的知识点计算当前选中的知识点
     *
     * @param knowledge 当前知识点
     * @param save      是否保存该知识点为上次选中的知识点
     */
    private void selectKnowledge(Knowledge knowledge, boolean save) {
        // An unviewable chapter neither saves nor changes the selection, so binding it leaves the
        // previous result untouched.
        if (knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            return;
        }
        // The saved id is stored per account under its puid plus "_knowledge_id"; with save true
        // it is overwritten before being used in the search below.
        Account account = AccountManager.getInstance().getCurrentAccount();
        String lastChapterId = getSavedKnowledgeId(knowledge.id, account);

        if (save) {
            PreferenceUtils.putString(context, account.getPuid() + "_knowledge_id", knowledge.id);
        }

        // 默认选中第一个知识点，除非上次选中了某个知识点
        selectedPosition = -1;
        selectedKnowledgeId = "";
        // The saved chapter wins only if it is found, deeper than layer 1 and not LOCK; a saved id
        // that is found but not selectable breaks out to the fallback. For example, with a saved
        // id pointing at a locked chapter at index 1 and an open chapter at index 2, the fallback
        // selects index 2.
        if (!StringUtils3.isEmpty(lastChapterId)) {
            for (int i = 0; i < knowledgeList.size(); i++) {
                Knowledge item = knowledgeList.get(i);
                if (lastChapterId.equals(item.id)) {
                    if (item.layer > 1 && item.getShowStatus() != KnowledgeShowStatus.LOCK) {
                        selectedPosition = i;
                        selectedKnowledgeId = lastChapterId;
                        return;
                    } else {
                        break;
                    }
                }
            }
        }
        // Fallback picks the first chapter deeper than layer 1 whose status is not LOCK; if none
        // exists the position stays -1 and the id empty.
        for (int i = 0; i < knowledgeList.size(); i++) {
            Knowledge item = knowledgeList.get(i);
            if (item.layer > 1 && item.getShowStatus() != KnowledgeShowStatus.LOCK) {
                selectedPosition = i;
                selectedKnowledgeId = item.id;
                return;
            }
        }
    }

    /**
     * 读取当前账号上次选中的知识点id
     *
     * @param key     知识点id
     * @param account 当前账号
     * @return 上次选中的知识点id，没有时为null
     */
    private String getSavedKnowledgeId(String key, Account account) {
        // Returns null when the account has no saved key, which the empty check in selectKnowledge
        // treats like an empty id.
        String lastChapterId = null; // 上次的知识点
        if (PreferenceUtils.contains(context, account.getPuid() + "_knowledge_id")) {
            lastChapterId = PreferenceUtils.getString(context, account.getPuid() + "_knowledge_id", null);
        }
        return lastChapterId;
    }


    public void setActionListener(KnowledgeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callers receive the id of the control that was pressed together with the chapter it belongs
     * to.
     */
    public interface KnowledgeActionListener {
        void onKnowledgeClick(int btnId, Knowledge knowledge);

        void onKnowledgeCheck(int btnId, Knowledge knowledge);
    }

    public void setSelectListener(KnowledgeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Notified with the chapter the user chose.
     */
    public interface KnowledgeSelectListener {
        void onKnowledgeSelected(Knowledge knowledge);
    }

}
