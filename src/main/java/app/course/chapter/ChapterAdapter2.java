/*
 * Shows a course outline as an expandable two-level list: group rows for parts and child rows for
 * sections, both taken from knowledgeList. Each section row also shows its cache state for video
 * attachments. That state is read from which files exist: a temp file at
 * AppPaths.rootDir/temp/<objectid>.mp4 and a final file at
 * StorageConstants.videoCacheDir/<objectid>.mp4. startDownload records an empty progress map in
 * the static pendingDownloads and starts a URL fetch task for each attachment. startVideoDownload
 * queues a DownloadTask2 on the adapter's single-thread executor and records it in the static
 * downloadTasks. That task's VideoDownloadListener updates progress, moves the temp file to the
 * final path and clears shared state on failure or lost network. Both static maps outlive any one
 * adapter, so a freshly bound row reattaches itself to a download that is already running.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.Context;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.dialog.CustomDialog;
import app.cover.util.DensityUtil;
import app.config.AppPaths;
import app.core.download.cache.DownloadCacheManager;
import app.video.util.StorageConstants;
import app.core.download.task.DownloadListener;
import app.core.download.task.FileDownloader;
import app.attachment.media.PreferenceUtils;
import app.widget.expandable.ExpandableRecyclerAdapter;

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

public class ChapterAdapter2 extends ExpandableRecyclerAdapter {
    public Clazz clazz;
    public Context context;
    public List<Knowledge> allKnowledge;
    public List<Knowledge> knowledgeList;
    public KnowledgeClickListener knowledgeClickListener;
    public KnowledgeSelectListener knowledgeSelectListener;
    /**
     * Index into allKnowledge, not into the adapter's row positions; -1 means nothing is selected,
     * and selectedKnowledgeId is then "".
     */
    public int selectedIndex = -1;
    public String selectedKnowledgeId = "";
    public DownloadCacheManager cacheManager;
    public static int downloadRequestCode = 22112;
    public static int deleteRequestCode = 22113;
    /**
     * While false, any progress callback received off Wi-Fi stops every running task and asks the
     * user whether to use cellular data.
     */
    public boolean autoDownload = false;
    // 下载中的知识点：知识点 id -> 附件 objectid -> 已下载/总大小
    public static Map<String, Map<String, Map<String, Integer>>> pendingDownloads;
    // 下载任务，按附件 objectid 保存
    public static Map<String, DownloadTask2> downloadTasks;
    /**
     * Only one thread, so queued DownloadTask2 jobs run one after another in submission order.
     * Each adapter gets its own executor while downloadTasks stays shared.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public ChapterAdapter2(Context context, List<Knowledge> allKnowledge, List<Knowledge> knowledgeList) {
        this.allKnowledge = allKnowledge;
        this.knowledgeList = knowledgeList;
        this.context = context;
        // The static maps are created once and reused by later adapters, so a new adapter still
        // sees downloads and progress started by an earlier one. Only downloadTasks is wrapped as
        // synchronized.
        if (downloadTasks == null) {
            downloadTasks = Collections.synchronizedMap(new HashMap<String, DownloadTask2>());
        }
        cacheManager = DownloadCacheManager.getInstance(context);
        if (null == pendingDownloads) {
            pendingDownloads = new HashMap<>();
        }
    }


    /**
     * Public static forwarders let code that holds an adapter reference reach its fields and
     * private actions. downloadKnowledge and startDownload both go to the same private
     * startDownload.
     */
    public static Context getContext(ChapterAdapter2 adapter) {
        return adapter.context;
    }

    public static boolean isAutoDownload(ChapterAdapter2 adapter) {
        return adapter.autoDownload;
    }

    public static void setAutoDownload(ChapterAdapter2 adapter, boolean autoDownload) {
        adapter.autoDownload = autoDownload;
    }

    public static DownloadCacheManager getCacheManager(ChapterAdapter2 adapter) {
        return adapter.cacheManager;
    }

    public static KnowledgeSelectListener getKnowledgeSelectListener(ChapterAdapter2 adapter) {
        return adapter.knowledgeSelectListener;
    }

    public static void startDownload(ChapterAdapter2 adapter, Knowledge knowledge, SubItemViewHolder holder) {
        adapter.startDownload(knowledge, holder);
    }

    public static void downloadKnowledge(ChapterAdapter2 adapter, Knowledge knowledge, SubItemViewHolder holder) {
        adapter.startDownload(knowledge, holder);
    }

    public static void showDownloadDialog(ChapterAdapter2 adapter, Knowledge knowledge, SubItemViewHolder holder) {
        adapter.showDownloadDialog(knowledge, holder);
    }

    public static void confirmDelete(ChapterAdapter2 adapter, Knowledge knowledge, SubItemViewHolder holder) {
        adapter.confirmDelete(knowledge, holder);
    }

    public static void startVideoDownload(ChapterAdapter2 adapter, String url, Attachment attachment, SubItemViewHolder holder, Knowledge knowledge) {
        adapter.startVideoDownload(url, attachment, holder, knowledge);
    }

    /**
     * Must be set before any row binds, because both bind methods read clazz.course.bulletformat.
     */
    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns 0 when the list, the group entry or its childList is null, so a group with no
     * children reports no child rows.
     */
    private int countChildren(int groupPosition) {
        if (null == knowledgeList) {
            return 0;
        }
        if (knowledgeList.get(groupPosition) == null) {
            return 0;
        }
        if (knowledgeList.get(groupPosition).childList == null) {
            return 0;
        }
        return knowledgeList.get(groupPosition).childList.size();
    }

    @Override
    public int getGroupCount() {
        return knowledgeList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return countChildren(groupPosition);
    }

    @Override
    public boolean isGroupExpanded(int groupPosition) {
        // Expansion state lives on the Knowledge model itself, so it survives view recycling and
        // rebinding.
        return knowledgeList.get(groupPosition).isExpanded();
    }

    @NonNull
    @Override
    public ExpandableViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_knowledge_node, parent, false);
        return new PartItemViewHolder(view, this);
    }

    @NonNull
    @Override
    public ExpandableViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_knowledge_sub, parent, false);
        return new SubItemViewHolder(view, this);
    }

    /**
     * Does nothing; row content is set only in the group and child bind methods below.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindGroupViewHolder(@NonNull ExpandableViewHolder holder, int groupPosition) {
        if (holder instanceof PartItemViewHolder) {
            PartItemViewHolder parentViewHolder = (PartItemViewHolder) holder;
            Knowledge group = knowledgeList.get(groupPosition);
            bindPartNode(parentViewHolder, group, groupPosition);
        }
    }

    @Override
    public void onBindChildViewHolder(@NonNull ExpandableViewHolder holder, int groupPosition, int childPosition) {
        if (holder instanceof SubItemViewHolder) {
            // childList is not null-checked here; getChildCount returns 0 for a null childList, so
            // no child position should reach this for such a group.
            Knowledge child = knowledgeList.get(groupPosition).childList.get(childPosition);
            bindSubNode((SubItemViewHolder) holder, child, childPosition);
        }
    }

    /**
     * An empty or "Number" bulletformat shows the label and "Dot" blanks it; any other value
     * leaves whatever text the recycled view already had.
     */
    private void bindPartNode(PartItemViewHolder holder, Knowledge knowledge, int index) {
        holder.partNodeLayout.setVisibility(View.VISIBLE);
        holder.titleView.setText(knowledge.name);
        if (StringUtils3.isEmpty(clazz.course.bulletformat) || StringUtils3.isEqual("Number", clazz.course.bulletformat)) {
            holder.indexView.setText(knowledge.label);
        } else if (StringUtils3.isEqual("Dot", clazz.course.bulletformat)) {
            holder.indexView.setText("");
        }

        // The arrow reflects the model's expanded flag, and its click listener receives the group
        // index so it can toggle that group.
        if (knowledge.childList == null || knowledge.childList.isEmpty()) {
            // Hide the state icon if there is no child knowledge.
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setVisibility(View.VISIBLE);

            if (knowledge.isExpanded()) {
                holder.statusIcon.setImageResource(R.drawable.group_expand_arrow_up);
            } else {
                holder.statusIcon.setImageResource(R.drawable.group_unexpand_arrow_down);
            }

            holder.statusIcon.setOnClickListener(new GroupExpandClickListener(this, index, knowledge));
        }
    }

    /**
     * Holders are recycled, so the first steps reset the icon text, visibility and job progress
     * before the row's own state is applied. The 50dp right padding keeps the title clear of the
     * download controls.
     */
    private void bindSubNode(SubItemViewHolder holder, Knowledge knowledge, int index) {
        holder.titleView.setPadding(0, 0, DensityUtil.dp2px(context, 50.0F), 0);
        holder.titleView.setText(knowledge.name);
        holder.iconView.setText("");
        holder.iconView.setVisibility(View.VISIBLE);
        holder.jobProgress.setVisibility(View.GONE);

        if (StringUtils3.isEmpty(clazz.course.bulletformat) || StringUtils3.isEqual("Number", clazz.course.bulletformat)) {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(knowledge.label);
        } else if (StringUtils3.isEqual("Dot", clazz.course.bulletformat)) {
            holder.indexView.setVisibility(View.GONE);
            holder.indexView.setText("");
        }

        // Called with needSave false, this only recomputes the selection from the saved
        // preference. The knowledge argument matters only because a CAN_NOT_LOOK section returns
        // early and keeps the previous selection.
        selectKnowledge(knowledge, false);
        // The current marker shows only for the selected id; checkView stays hidden in both
        // branches.
        if (StringUtils3.isEqual(selectedKnowledgeId, knowledge.id)) {
            holder.currentItemView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.GONE);
        } else {
            holder.currentItemView.setVisibility(View.INVISIBLE);
            holder.checkView.setVisibility(View.GONE);
        }
        // A tap on the row hands the chapter to the host.
        holder.itemView.setOnClickListener(new app.course.chapter.KnowledgeClickListener(this, index, knowledge));
        // Bind selection events.
        holder.checkView.setOnClickListener(new CheckClickListener(this, knowledge));
        // 下载控件
        if (null == knowledge.attachmentList || knowledge.attachmentList.size() == 0) {
            holder.downloadView.setVisibility(View.GONE); // 如果没有视频，不显示下载控件
            holder.removeView.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.GONE);
        } else {
            // A section whose status is "close" still lists its attachments but offers no download
            // button.
            if (!StringUtils3.isEqual("close", knowledge.status)) {
                holder.downloadView.setVisibility(View.VISIBLE);
            } else {
                holder.downloadView.setVisibility(View.GONE);
            }
            holder.removeView.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.GONE);
            int finishedCount = 0;
            int unFinishedCount = 0;
            long totalSize = 0;
            // Reattaches a running task's listener to this holder and context so later progress
            // and completion updates reach the visible row, not a recycled one. The cast holds
            // because startVideoDownload always creates a VideoDownloadListener.
            for (Attachment attachment : knowledge.attachmentList) {
                DownloadTask2 downloadTask = downloadTasks.get(attachment.objectid);
                if (downloadTask != null) {
                    VideoDownloadListener listener = (VideoDownloadListener) downloadTask.getListener();
                    listener.setHolder(holder);
                    listener.setContext(context);
                    listener.setView(holder.itemView);
                }
                // Counts final files as finished and temp files as unfinished, and sums the final
                // files' sizes. For example, 3 attachments with 2 final files and 1 temp file give
                // finishedCount 2 and unFinishedCount 1.
                File finalFile = new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
                File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
                if (finalFile.exists()) {
                    finishedCount++;
                    totalSize += finalFile.length();
                }
                if (tempFile.exists()) {
                    unFinishedCount++;
                }
            }
            // Progress is the sum of "exist" over the sum of "total" across attachments. For
            // example, 30+50 over 100+100 gives 80/200, which shows as 40. Entries still empty are
            // filled with 0. When every entry is 0, 0/0 in float is NaN, and casting NaN to int
            // gives 0.
            Map<String, Map<String, Integer>> map = pendingDownloads.get(knowledge.id);
            if (map != null) {
                holder.downloadView.setVisibility(View.GONE);
                holder.removeView.setVisibility(View.GONE);
                holder.statusLayout.setVisibility(View.VISIBLE);
                int existCount = 0;
                int total = 0;
                for (Map<String, Integer> attachmentProgress : map.values()) {
                    if (attachmentProgress.size() == 0) {
                        attachmentProgress.put("exist", 0);
                        attachmentProgress.put("total", 0);
                    }
                    existCount += attachmentProgress.get("exist");
                    total += attachmentProgress.get("total");
                }
                holder.progressView.setProgress((int) (((float) existCount / total) * 100));
            }
            // These checks run in order and later ones win: a pending map or any temp file shows
            // the progress layout. When every attachment has a final file, the delete button with
            // the total size replaces it.
            if (unFinishedCount > 0) {
                holder.downloadView.setVisibility(View.GONE);
                holder.removeView.setVisibility(View.GONE);
                holder.statusLayout.setVisibility(View.VISIBLE);
            }
            if (finishedCount == knowledge.attachmentList.size()) {
                holder.removeView.setVisibility(View.VISIBLE);
                holder.downloadView.setVisibility(View.GONE);
                holder.statusLayout.setVisibility(View.GONE);
                String sizeStr = formatSize(totalSize);
                holder.removeView.setText(sizeStr);
            }
        }
        // Node icon and title color depend on the show status.
        if (knowledge.getShowStatus() == KnowledgeShowStatus.LOCK) {
            holder.iconView.setBackgroundResource(R.drawable.locknode);
            holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.OPEN) {
            holder.iconView.setBackgroundResource(R.drawable.whitenode);
            // When clazz.state and clazz.isfiled are both not 1, an open node keeps the plain
            // white icon. Otherwise unfinished jobs switch it to the yellow icon with the count.
            if (clazz.state != 1 && clazz.isfiled != 1) {
                holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
            } else if (knowledge.jobUnfinishedCount > 0) {
                holder.iconView.setBackgroundResource(R.drawable.yellownode);
                holder.iconView.setText(knowledge.jobUnfinishedCount + "");
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
            }
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.ALREADY_READ) {
            holder.iconView.setBackgroundResource(R.drawable.greennode);
            holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.JOB_NOT_OVER) {
            holder.iconView.setBackgroundResource(R.drawable.yellownode);
            holder.iconView.setText(knowledge.jobUnfinishedCount + "");
            holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else if (knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            holder.iconView.setBackgroundResource(R.drawable.graynode);
            holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.divider_line));
            holder.downloadView.setVisibility(View.GONE);
            holder.removeView.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.GONE);
        }
        // New listeners are attached on every bind so they hold this row's holder and knowledge.
        // They are attached even when their view is hidden.
        holder.downloadView.setOnClickListener(new DownloadClickListener2(this, knowledge, holder));
        holder.statusLayout.setOnClickListener(new ExternalStorageViewClickListener(this, knowledge, holder));
        holder.removeView.setOnClickListener(new ExternalStorageUploadClickListener(this, knowledge, holder));
    }

    /**
     * The OK button hands the knowledge and holder to DownloadConfirmListener2; cancel passes no
     * listener.
     */
    private void showDownloadDialog(Knowledge knowledge, SubItemViewHolder holder) {
        CustomDialog downloadDialog = new CustomDialog(context);
        downloadDialog.setMessageResId(R.string.student_course_chapter_down_load);
        downloadDialog.setOkButton(R.string.dialog_down_course_chapter, new DownloadConfirmListener2(this, knowledge, holder));
        downloadDialog.setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
        downloadDialog.show();
    }

    /**
     * For each attachment: stops the transfer and marks the task cancelled, so a task still queued
     * returns at the start of run. It then drops the task from downloadTasks and the cache manager
     * and deletes both files. Finally it clears the pending entry and puts the row back to its
     * download-button state.
     */
    private void deleteCache(Knowledge knowledge, SubItemViewHolder holder) {
        for (Attachment attachment : knowledge.attachmentList) {
            DownloadTask2 downloadTask = downloadTasks.get(attachment.objectid);
            if (downloadTask != null) {
                downloadTask.cancelDownload();
                downloadTask.setCancelled(true);
            }
            downloadTasks.remove(attachment.objectid);
            cacheManager.removeDownload(attachment.objectid);
            File finalFile = new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
            File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
            if (finalFile.exists()) {
                finalFile.delete();
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        pendingDownloads.remove(knowledge.id);
        holder.downloadView.setVisibility(View.VISIBLE);
        holder.removeView.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);
    }

    /**
     * The OK button hands the knowledge and holder to ClearDownloadConfirmListener.
     */
    private void confirmDelete(Knowledge knowledge, SubItemViewHolder holder) {
        CustomDialog confirmDialog = new CustomDialog(context);
        confirmDialog.setMessageText("确定删除该缓存视频吗？");
        confirmDialog.setOkButton(com.fanzhou.R.string.dialog_confirm_button, new ClearDownloadConfirmListener(this, knowledge, holder));
        confirmDialog.setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
        confirmDialog.show();
    }

    /**
     * The empty map goes into pendingDownloads before any fetch starts. That lets bindSubNode show
     * the progress layout at once and lets onProgress find the entry. Calling this again for the
     * same knowledge replaces the earlier map, and attachments that share an objectid share one
     * entry.
     */
    private void startDownload(Knowledge knowledge, SubItemViewHolder holder) {
        Map<String, Map<String, Integer>> attachmentCount = new HashMap<>();
        pendingDownloads.put(knowledge.id, attachmentCount);
        for (Attachment attachment : knowledge.attachmentList) {
            attachmentCount.put(attachment.objectid, new HashMap<>());
            new VideoUrlFetchTask3(this, attachment, holder, knowledge).execute(attachment.objectid);
        }
    }


    /**
     * Switches the row to the in-progress layout and builds a listener that knows both file paths.
     * It then queues a task that writes to the temp path from offset 0. The task is queued before
     * it is recorded in downloadTasks, and an earlier task with the same objectid is replaced in
     * the map.
     */
    private void startVideoDownload(String url, Attachment attachment, SubItemViewHolder holder, Knowledge knowledge) {
        if (pendingDownloads == null) {
            return;
        }
        holder.downloadView.setVisibility(View.GONE);
        holder.removeView.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.VISIBLE);
        File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
        File finalFile = new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
        DownloadListener downloadListener = new VideoDownloadListener(context, holder, attachment, knowledge, finalFile, tempFile);
        DownloadTask2 downloadTask = new DownloadTask2(downloadListener);
        downloadTask.setUrl(url);
        downloadTask.setTaskId(attachment.objectid);
        downloadTask.setFilePath(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
        downloadTask.setStartOffset(0);
        executor.execute(downloadTask);
        downloadTasks.put(attachment.objectid, downloadTask);
    }

    /**
     * Retrieve saved selected knowledge ID.
     *
     * @param account the current account.
     */
    private String getSavedKnowledgeId(String courseId, Account account) {
        return PreferenceUtils.contains(context, account.getPuid() + "_knowledge_id")
                ? PreferenceUtils.getString(context, account.getPuid() + "_knowledge_id", null) : null;
    }

    /**
     * Optionally saves the given id, then resets the selection and searches allKnowledge. A saved
     * id is kept only if its entry is below layer 1 and not LOCK; otherwise the first such entry
     * in list order is chosen. For example, with [chapter layer 1, A layer 2 LOCK, B layer 2 OPEN]
     * and saved id A, A fails the test, the search breaks, and B at index 2 is selected. If no
     * entry qualifies, the selection stays -1 and "".
     */
    public void selectKnowledge(Knowledge knowledge, boolean needSave) {
        if (knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            return;
        }
        Account accountInfo = AccountManager.getInstance().getCurrentAccount();
        String courseId = knowledge.id;

        String savedKnowledgeId = getSavedKnowledgeId(courseId, accountInfo);
        if (needSave) {

            PreferenceUtils.putString(context, accountInfo.getPuid() + "_knowledge_id", knowledge.id);

        }

        selectedIndex = -1;
        selectedKnowledgeId = "";

        if (!StringUtils3.isEmpty(savedKnowledgeId)) {
            String searchId = savedKnowledgeId;
            for (int i = 0; i < allKnowledge.size(); i++) {
                Knowledge temp = allKnowledge.get(i);
                if (searchId.equals(temp.id)) {
                    if (temp.layer > 1 && temp.getShowStatus() != KnowledgeShowStatus.LOCK) {
                        selectedIndex = i;
                        selectedKnowledgeId = savedKnowledgeId;
                        return;
                    }
                    break;
                }
            }
        }

        for (int i = 0; i < allKnowledge.size(); i++) {
            Knowledge temp = allKnowledge.get(i);
            if (temp.layer > 1 && temp.getShowStatus() != KnowledgeShowStatus.LOCK) {
                selectedIndex = i;
                selectedKnowledgeId = temp.id;
                return;
            }
        }
    }

    public interface KnowledgeClickListener {
        void onKnowledgeClick(Knowledge knowledge);
    }

    public interface KnowledgeSelectListener {
        void onKnowledgeSelect(int position, Knowledge knowledge);
    }

    public void setKnowledgeClickListener(KnowledgeClickListener knowledgeClickListener) {
        this.knowledgeClickListener = knowledgeClickListener;
    }

    public void setKnowledgeSelectListener(KnowledgeSelectListener knowledgeSelectListener) {
        this.knowledgeSelectListener = knowledgeSelectListener;
    }

    /**
     * Looks up its views once at creation so each bind only sets values.
     */
    static class PartItemViewHolder extends ExpandableViewHolder {
        public View itemView;
        public View fullLineView;
        public ViewGroup partNodeLayout;
        public TextView indexView;
        public TextView titleView;
        public ImageView statusIcon;

        public PartItemViewHolder(View itemView, ExpandableRecyclerAdapter adapter) {
            super(itemView, adapter);
            this.itemView = itemView;
            fullLineView = itemView.findViewById(R.id.full_line);
            partNodeLayout = (ViewGroup) itemView.findViewById(R.id.part_node);
            indexView = (TextView) itemView.findViewById(R.id.tv_part_index);
            titleView = (TextView) itemView.findViewById(R.id.tv_part_title);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * Includes the job progress views, which bindSubNode always hides, and the three download
     * controls, whose visibility encodes the cache state.
     */
    static class SubItemViewHolder extends ExpandableViewHolder {
        public View itemView;
        public View currentItemView;
        public TextView iconView;
        public TextView indexView;
        public TextView titleView;
        public RelativeLayout jobProgress;
        public ProgressBar jobProgressBar;
        public TextView jobProgressText;
        public TextView checkView;
        public TextView downloadView;
        public TextView removeView;
        public RelativeLayout statusLayout;
        public RoundProgressBar progressView;

        public SubItemViewHolder(View itemView, ExpandableRecyclerAdapter adapter) {
            super(itemView, adapter);
            this.itemView = itemView;
            iconView = (TextView) itemView.findViewById(R.id.tv_icon);
            indexView = (TextView) itemView.findViewById(R.id.tv_sub_index);
            titleView = (TextView) itemView.findViewById(com.fanzhou.R.id.tv_title);
            currentItemView = itemView.findViewById(R.id.v_cur_item);
            jobProgress = (RelativeLayout) itemView.findViewById(R.id.job_progress);
            jobProgressBar = (ProgressBar) itemView.findViewById(R.id.pb_job);
            jobProgressText = (TextView) itemView.findViewById(R.id.tv_job_progress);
            checkView = (TextView) itemView.findViewById(R.id.tv_chapter_check);
            downloadView = (TextView) itemView.findViewById(R.id.tv_chapter_download);
            removeView = (TextView) itemView.findViewById(R.id.tv_chapter_remove);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.chapter_status);
            progressView = (RoundProgressBar) itemView.findViewById(R.id.chapter_progress);
        }
    }

    /**
     * Inner class, so it reaches the adapter's static maps, cacheManager, autoDownload and
     * formatSize. One instance serves one attachment download. The holder, context and view can be
     * swapped by a later bind so updates follow the row on screen. Its callbacks arrive on the
     * download thread, so all UI work is posted through runOnUiThread, which requires the context
     * to be an Activity.
     */
    public class VideoDownloadListener implements DownloadListener {
        public final ChapterAdapter2 owner = ChapterAdapter2.this;
        public SubItemViewHolder holder;
        public Context context;
        public Knowledge knowledge;
        public Attachment attachment;
        public File finalFile;
        public File tempFile;
        public View view;
        /**
         * Set by onFileSize before the transfer starts and compared with the temp file length on
         * completion; it stays 0 if onFileSize never runs.
         */
        public int expectedSize;

        public VideoDownloadListener(Context context, SubItemViewHolder holder, Attachment attachment, Knowledge knowledge, File finalFile, File tempFile) {
            this.holder = holder;
            this.context = context;
            this.knowledge = knowledge;
            this.attachment = attachment;
            this.finalFile = finalFile;
            this.tempFile = tempFile;
            this.view = view;
        }

        /**
         * A temp file whose length differs from expectedSize fails the whole section. Every
         * attachment's task is stopped and removed, both files are deleted, the pending entry is
         * dropped and a failure notice is posted. Otherwise the temp file is renamed to the final
         * path, creating its folder first if needed.
         */
        @Override
        public void onComplete(String taskId) {
            try {
                Log.i("downloadVideo", "下载完成！！！");
                if (tempFile.length() != expectedSize) {
                    for (Attachment attachment : knowledge.attachmentList) {
                        DownloadTask2 task = downloadTasks.get(attachment.objectid);
                        if (null != task) {
                            task.cancelDownload();
                            task.setCancelled(true);
                        }
                        downloadTasks.remove(attachment.objectid);
                        cacheManager.removeDownload(attachment.objectid);
                        File finalFile = new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
                        File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + attachment.objectid + ".mp4");
                        if (finalFile.exists()) {
                            finalFile.delete();
                        }
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                    pendingDownloads.remove(knowledge.id);
                    ((Activity) context).runOnUiThread(new DownloadFailedNotifier(this));
                    return;
                }
                if (finalFile.getParentFile().exists()) {
                    tempFile.renameTo(finalFile);
                } else {
                    finalFile.getParentFile().mkdirs();
                    tempFile.renameTo(finalFile);
                }
                if (finalFile.exists()) {
                    try {
                        new CacheCheckThread(this).start();
                    } catch (Exception e) {
                        Log.e("NewKnowledgeAdapter", Log.getStackTraceString(e));
                    }
                }
                // Counts final files across the whole section. The completion notice with the
                // total size is posted only when the last attachment lands. For example, with 2
                // attachments the first completion counts 1 and posts nothing, and the second
                // counts 2 and posts.
                int finishCount = 0;
                long totalSize = 0;
                for (Attachment attachment : knowledge.attachmentList) {
                    File finalFile = new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
                    if (finalFile.exists()) {
                        finishCount++;
                        totalSize += finalFile.length();
                    }
                }
                if (finishCount == knowledge.attachmentList.size()) {
                    String sizeDesc = formatSize(totalSize);
                    pendingDownloads.remove(knowledge.id);
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new CachedVideoNotifier(this, sizeDesc));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the reported length for the size check in onComplete.
         */
        @Override
        public void onFileSize(String taskId, int fileSize) {
            Log.i("downloadVideo", "文件大小为。。。" + fileSize);
            expectedSize = fileSize;
        }

        @Override
        public void onStart(String taskId) {
        }

        /**
         * Posts the low-space notice unless ImageLoader.isActivityFinishing reports the activity
         * finishing. DownloadTask2 returns right after this callback, so no transfer starts.
         */
        @Override
        public void onInsufficientSpace(String taskId) {
            try {
                if (ImageLoader.isActivityFinishing(context)) {
                    return;
                }
                Activity activity = (Activity) context;
                activity.runOnUiThread(new InsufficientSpaceTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Looks up the entry by taskId, which startVideoDownload sets to the attachment's
         * objectid. It then recomputes the section-wide percentage the same way bindSubNode does
         * and posts it to the row.
         */
        @Override
        public void onProgress(String taskId, int fileSize, int downloadProgress) {
            // 保存每个附件的下载大小
            if (pendingDownloads != null) {
                Map<String, Map<String, Integer>> map = pendingDownloads.get(knowledge.id);
                if (map != null) {
                    Map<String, Integer> attachmentCount = map.get(taskId);
                    attachmentCount.put("exist", fileSize);
                    attachmentCount.put("total", downloadProgress);
                    map.put(taskId, attachmentCount);
                    int existCount = 0;
                    int total = 0;
                    for (Map<String, Integer> attachmentProgress : map.values()) {
                        if (attachmentProgress.size() == 0) {
                            attachmentProgress.put("exist", 0);
                            attachmentProgress.put("total", 0);
                        }
                        existCount += attachmentProgress.get("exist");
                        total += attachmentProgress.get("total");
                    }
                    ((Activity) context).runOnUiThread(new ProgressRunnable(this, ((int) (((float) existCount / total) * 100))));
                }
            }
            // The network is checked on every progress callback. Off Wi-Fi without autoDownload,
            // every task in downloadTasks is stopped, not only this section's, but the entries,
            // pending maps and temp files are kept. The keySet is iterated inside synchronized on
            // the map, because a synchronizedMap's views need that lock held during iteration.
            if (NetworkUtils2.isNetworkAvailable(context)) {
                if ((!NetworkUtils2.isWifi(context))
                        && (!autoDownload)) {
                    synchronized (downloadTasks) {
                        for (String id : downloadTasks.keySet()) {
                            DownloadTask2 task = downloadTasks.get(id);
                            task.cancelDownload();
                        }
                    }
                    try {
                        Activity activity = (Activity) context;
                        activity.runOnUiThread(new CellularDataPromptTask(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no network at all, every task is stopped. The cache records and both files
                // are deleted for every attachment in every pending section, and pendingDownloads
                // is emptied. The stopped tasks stay in downloadTasks.
                synchronized (downloadTasks) {
                    for (String id : downloadTasks.keySet()) {
                        DownloadTask2 task = downloadTasks.get(id);
                        task.cancelDownload();
                    }
                }
                for (Map<String, Map<String, Integer>> map : pendingDownloads.values()) {
                    for (String objId : map.keySet()) {
                        cacheManager.removeDownload(objId);
                        File finalFile = new File(StorageConstants.videoCacheDir + File.separator + objId + ".mp4");
                        File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + objId + ".mp4");
                        if (finalFile.exists()) {
                            finalFile.delete();
                        }
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                }
                pendingDownloads.clear();
                ((Activity) context).runOnUiThread(new NetworkLostNotifier(this));
            }
        }

        @Override
        public void onPause(String taskId) {

        }

        /**
         * Only posts a failure notice; files, downloadTasks and pendingDownloads are left as they
         * are. DownloadTask2 calls this with a null exception when the reported size is 0 or less.
         */
        @Override
        public void onError(String taskId, Exception e) {
            try {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new DownloadFailureTask(this));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        public void setKnowledge(Knowledge knowledge) {
            this.knowledge = knowledge;
        }

        public Attachment getAttachment() {
            return attachment;
        }

        public void setAttachment(Attachment attachment) {
            this.attachment = attachment;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public View getView() {
            return this.view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public SubItemViewHolder getHolder() {
            return holder;
        }

        public void setHolder(SubItemViewHolder holder) {
            this.holder = holder;
        }

        public Knowledge getKnowledge() {
            return knowledge;
        }

        public File getFinalFile() {
            return finalFile;
        }

        public File getTempFile() {
            return tempFile;
        }
    }

    /**
     * Extends Thread, but the adapter submits it to its executor, so run executes on the
     * executor's thread. It is an inner class so it can pass the adapter's cacheManager to
     * FileDownloader.
     */
    public class DownloadTask2 extends Thread {
        public FileDownloader downloader = null;
        public DownloadListener listener;
        public String taskId;
        public int startOffset;
        public int fileSize;
        public String url;
        public String filePath;
        public boolean cancelled = false;

        public DownloadTask2(DownloadListener listener) {
            this.listener = listener;
        }

        /**
         * The flag is read only at the start of run, so setting it stops a task that has not
         * started yet but not one already downloading.
         */
        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * Has no effect until run has created the downloader.
         */
        public void cancelDownload() {
            if (downloader != null) {
                downloader.stop();
            }
        }

        /**
         * Free bytes on external storage are available blocks times block size. For example,
         * 250000 blocks of 4096 bytes give 1,024,000,000 bytes. It returns 0 when storage is not
         * mounted, so any positive file size then counts as insufficient.
         */
        @SuppressWarnings("deprecation")
        public long getAvailableSpace() {
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                    .getExternalStorageState())) {
                File path = android.os.Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(path.getPath());
                long blockSize = sf.getBlockSize(); // 获取单个数据块的大小(Byte)
                long availCount = sf.getAvailableBlocks();
                Log.i("downloadVideo", "SDCard block size===============" + blockSize);
                Log.i("downloadVideo", "SDCard available block count===============" + availCount);
                return availCount * blockSize; // 空闲的内存空间(Byte)
            } else {
                return 0;
            }
        }

        /**
         * The order matters. The size is reported through onFileSize before the space check, so
         * expectedSize is already set by the time onComplete compares it. download blocks until it
         * ends, and onComplete fires only when isFinished is true, so a stopped transfer ends with
         * no callback. Exceptions are only printed and no listener is told.
         */
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            downloader = new FileDownloader(cacheManager, taskId, url, filePath, 1, startOffset);
            try {
                downloader.setListener(listener);
                fileSize = downloader.getFileSize();
                if (fileSize <= 0) {                        //返回文件长度有效性检查
                    listener.onError(taskId, null);
                    return;
                }
                listener.onFileSize(taskId, fileSize);      // 将文件长度传回，用于判断是否需要删除本地缓存
                long availableSize = getAvailableSpace();
                if (availableSize < fileSize) {
                    listener.onInsufficientSpace(taskId);
                    return;
                }
                Log.i("downloadVideo", "File Service fileSize " + fileSize);
                downloader.download();
                if (downloader.isFinished()) {
                    if (listener != null) {
                        listener.onComplete(taskId);         // 只有当下载完成后，才调用监听器中的下载完成函数
                    }
                    Log.i("downloadVideo", taskId + " download finished11111111111111111");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public int getFileSize() {
            return fileSize;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getUrl() {
            return url;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setStartOffset(int startOffset) {
            this.startOffset = startOffset;
        }

        public DownloadListener getListener() {
            return listener;
        }

        public void setListener(DownloadListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit reaches T, then prints one decimal
     * with grouping. For example, 1,572,864 becomes 1536K, then "1.5M"; 500 gives "500.0B"; values
     * past T stay in T, as in "2,048.0T".
     */
    private String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#,##0.0");
        String[] units = new String[]{"B", "K", "M", "G", "T"};
        int index = 0;
        float fSize = size;

        while (fSize >= 1024f && index < units.length - 1) {
            fSize /= 1024;
            index++;
        }
        return df.format(fSize) + units[index];
    }
}
