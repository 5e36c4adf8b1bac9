/*
 * Shows a list of ResourceLog records in a RecyclerView, mixing section divider rows with resource
 * rows. A record is a divider when its cataid equals one of the two tag constants, and every other
 * record is a resource row. setRecords swaps in a new list: the first call assigns it directly and
 * later calls diff it against the old list through RecordDiffCallback. Binding a resource row
 * first resets the holder, then picks one per-type binder from the runtime class of the resource's
 * contents, then adjusts title padding and the bottom divider line. The records list, the click
 * listener, the context and the download manager are held in public fields that the binders read.
 */
package app.api.urls.record;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ui.ResourceUtils2;
import app.attachment.media.DateUtils2;
import app.dalnetia.DalneTiaUtils;
import app.downloadcenter.adapter.DownloadPaths;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;
import app.cover.util.DensityUtil;
import core.util.CheckUtils;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.ExcellentCourse;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.SourceConfig;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Region;
import com.elnoren.mobile.resource.ResLive;
import com.elnoren.mobile.resource.ResMicroCourse;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResNotice;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.resource.ui.ResCourseTask;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class RecentRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the host screen; the adapter only stores it, and whether it is set decides if
     * a row shows its option icon at all.
     */
    public interface RecordClickListener {
        void onOptionClick(ResourceLog resourceLog, int which);
    }

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats every value other
     * than VIEW_TYPE_DIVIDER as a resource row.
     */
    public static final int VIEW_TYPE_DIVIDER = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    /**
     * Sentinel cataid values: a ResourceLog carrying one of these is a section header rather than
     * a real resource, and isDivider tests for exactly these two.
     */
    public static final String DIVIDER_TOP_SIGN_TAG = "DIVIDER_TOP_SIGN_RECORD";//置顶记录的divider
    public static final String DIVIDER_NO_TOP_SIGN_TAG = "DIVIDER_NO_TOP_SIGN_RECORD";//最近使用的divider

    /**
     * Null until the first setRecords call, and getItemCount treats null as an empty list; the
     * caller's list object itself is stored, so editing it outside setRecords changes rows without
     * any notification.
     */
    public List<ResourceLog> records;
    public Context context;
    public RecordClickListener listener;
    /**
     * Read only by bindApp, which asks it for a download task by id to decide whether to show the
     * downloaded tag.
     */
    public DownloadManager2 helper;

    /**
     * setHasStableIds must be called before the adapter has observers, which is why it sits in the
     * constructor; RecyclerView throws if it is changed after the adapter is attached.
     */
    public RecentRecordAdapter(Context context, DownloadManager2 helper) {
        this.context = context;
        this.helper = helper;
        setHasStableIds(true);
    }

    // Static accessors for helper classes in this package.
    public static List<ResourceLog> getRecords(RecentRecordAdapter adapter) {
        return adapter.records;
    }

    public static RecordClickListener getListener(RecentRecordAdapter adapter) {
        return adapter.listener;
    }

    /**
     * No bounds or null checks: this throws when records is null or the position is outside the
     * list, so callers must stay within getItemCount.
     */
    public ResourceLog getItem(int position) {
        return records.get(position);
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    /**
     * The id is the hash of cataid concatenated with key, widened to long; for example cataid "A"
     * and key "7" give "A7".hashCode(). A null part becomes the text "null", and different pairs
     * can share an id, such as "ab"+"c" and "a"+"bc". topSign is not part of the id, although
     * isSameRecord compares it.
     */
    @Override
    public long getItemId(int position) {
        ResourceLog item = getItem(position);

        String content = item.getCataid() + item.getKey();

        return content.hashCode();
    }

    /**
     * Only the cataid is inspected, so a divider row needs no resource or contents object.
     */
    @Override
    public int getItemViewType(int position) {
        ResourceLog item = getItem(position);
        if (isDivider(item)) {
            return VIEW_TYPE_DIVIDER;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Inflates with the parent but without attaching, so the parent's layout params apply while
     * RecyclerView still controls when the view is added.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_DIVIDER) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.divider_recent_record, viewGroup, false);
            viewHolder = new DividerViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recent_record, viewGroup, false);
            viewHolder = new ResourceViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Static wrapper that exposes the private isSameRecord to other classes, matching the
     * accessors above.
     */
    public static boolean compareRecords(RecentRecordAdapter adapter, ResourceLog oldItem, ResourceLog newItem) {
        return adapter.isSameRecord(oldItem, newItem);
    }

    /**
     * Dispatches on the holder class created in onCreateViewHolder; a holder of any other class is
     * left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DividerViewHolder) {
            bindDivider((DividerViewHolder) holder, position);
        } else if (holder instanceof ResourceViewHolder) {
            bindItem((ResourceViewHolder) holder, position);
        }
    }

    /**
     * Only rows bound after this call react to it: rows already on screen keep their option icon
     * state until they are bound again.
     */
    public void setListener(RecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Objects.equals is null-safe, so a record with a null cataid counts as a resource row.
     */
    public boolean isDivider(ResourceLog log) {
        return Objects.equals(log.getCataid(), DIVIDER_TOP_SIGN_TAG) ||
                Objects.equals(log.getCataid(), DIVIDER_NO_TOP_SIGN_TAG);
    }

    /**
     * The first call must receive a non-null list because logs.size() is read. On later calls the
     * diff is computed while records still holds the old list, and records is swapped in before
     * dispatchUpdatesTo. That order matters because the dispatched notifications make RecyclerView
     * query getItemCount and bind rows against the new data. DiffUtil.calculateDiff runs
     * synchronously on the calling thread.
     */
    public void setRecords(List<ResourceLog> logs) {
        if (records == null) {
            records = logs;
            notifyItemRangeChanged(0, logs.size());
            return;
        }
        RecordDiffCallback callback = new RecordDiffCallback(this, logs);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        records = logs;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Two records are the same when cataid, key and topSign all match, so pinning or unpinning a
     * record counts as a different item. The string comparisons are null-safe.
     */
    private boolean isSameRecord(ResourceLog oldItem, ResourceLog newItem) {
        return Objects.equals(oldItem.getCataid(), newItem.getCataid()) &&
                Objects.equals(oldItem.getKey(), newItem.getKey()) &&
                (oldItem.getTopSign() == newItem.getTopSign());
    }


    /**
     * Reached only for rows whose view type was divider, so the cataid always matches one of the
     * two tag constants.
     */
    private void bindDivider(DividerViewHolder holder, int position) {
        ResourceLog log = records.get(position);
        if (Objects.equals(log.getCataid(), DIVIDER_TOP_SIGN_TAG)) {
            holder.text.setText("");
        } else if (Objects.equals(log.getCataid(), DIVIDER_NO_TOP_SIGN_TAG)) {
            holder.text.setText("");
        }
    }

    /**
     * Holders are recycled, so every optional view is hidden and the title's end drawable is
     * cleared first; otherwise a play tag or created tag from a previously bound record would stay
     * visible. Each binder then turns on only the views it needs.
     */
    private void bindItem(ResourceViewHolder holder, int position) {
        holder.icon.setVisibility(View.GONE);
        holder.createTag.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.tag.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        holder.option.setVisibility(View.GONE);

        // The resource is dereferenced without a check, so every non-divider record must carry a
        // resource.
        ResourceLog log = records.get(position);
        Resource resource = log.getResource();

        // The option icon appears only for records whose topSign is not 1, and only when a
        // listener exists; otherwise it stays hidden from the reset above. A new click listener is
        // created on each bind so it always carries the log currently bound to this row.
        if (log.getTopSign() != 1 && listener != null) {
            holder.option.setVisibility(View.VISIBLE);
            holder.option.setOnClickListener(new RecordItemOpenListener(this, log));
        }

        // The instanceof checks run in order and the first match wins, so a contents object that
        // fits several of these types goes to the earliest binder in the chain.
        Object obj = resource.getContents();
        if (obj instanceof FolderInfo) {
            bindFolder(holder, resource, (FolderInfo) obj);
        } else if (obj instanceof AppInfo) {
            bindApp(holder, resource, (AppInfo) obj);
        } else if (obj instanceof RssChannelInfo) {
            bindRssChannel(holder, resource, (RssChannelInfo) obj);
        } else if (obj instanceof Clazz) {
            bindClazz(holder, resource, (Clazz) obj);
        } else if (obj instanceof Course) {
            bindCourse(holder, resource, (Course) obj);
        } else if (obj instanceof ResVideo) {
            bindVideo(holder, resource, (ResVideo) obj);
        } else if (obj instanceof ResWeb) {
            bindWeb(holder, resource, (ResWeb) obj);
        } else if (obj instanceof Region) {
            bindRegion(holder, resource, (Region) obj);
        } else if (obj instanceof YunPan) {
            bindYunPan(holder, resource, (YunPan) obj);
        } else if (obj instanceof ResTopic) {
            bindTopic(holder, resource, (ResTopic) obj);
        } else if (obj instanceof ResNote) {
            bindNote(holder, resource, (ResNote) obj);
        } else if (obj instanceof Group) {
            bindGroup(holder, resource, (Group) obj);
        } else if (obj instanceof NoteBook) {
            bindNoteBook(holder, resource, (NoteBook) obj);
        } else if (obj instanceof ResMicroCourse) {
            bindMicroCourse(holder, resource, (ResMicroCourse) obj);
        } else if (obj instanceof ResNotice) {
            bindNotice(holder, resource, (ResNotice) obj);
        } else if (obj instanceof ExcellentCourse) {
            bindExcellentCourse(holder, resource, (ExcellentCourse) obj);
        } else if (obj instanceof ResLive) {
            bindLive(holder, resource, (ResLive) obj);
        } else if (obj instanceof ResCourseTask) {
            bindCourseTask(holder, resource, (ResCourseTask) obj);
        } else {
            // Contents of any type not listed above get the default icon and a fixed text message,
            // and no other row views are shown.
            holder.icon.setImageResource(R.drawable.ic_resource_default);
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setText("该版本暂不支持查看");
            holder.title.setVisibility(View.VISIBLE);
        }

        // This runs after the binders because only they decide whether the tag is visible. A
        // visible tag reserves 35dp of right padding on the title, and the padding is reset to
        // zero otherwise so a recycled holder does not keep it.
        if (holder.tag.getVisibility() == View.VISIBLE) {
            holder.title.setPadding(0, 0, DensityUtil.dp2px(context, 35), 0);
        } else {
            holder.title.setPadding(0, 0, 0, 0);
        }

        // The row's bottom line is hidden when the next row is a divider header and shown in every
        // other case, including the last row. For a list [divider, A, B, divider, C], rows A and C
        // show the line and row B hides it.
        int nextPosition = position + 1;
        if (nextPosition < getItemCount()) {
            int itemViewType = getItemViewType(nextPosition);
            if (itemViewType == VIEW_TYPE_DIVIDER) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    private void bindCourseTask(ResourceViewHolder holder, Resource resource, ResCourseTask resource1) {
        // activeType 2 gets the sign-in icon, 41 gets the slide icon, and any other value falls
        // back to the default resource icon.
        int activeType = resource1.getActiveType();
        if (activeType == 2) {
            //签到
            holder.icon.setImageResource(R.drawable.course_task_sign_in_normal);
        } else if (activeType == 41) {
            holder.icon.setImageResource(R.drawable.ic_source_ppt);
        } else {
            holder.icon.setImageResource(R.drawable.ic_resource_default);
        }
        holder.icon.setVisibility(View.VISIBLE);
        String title = resource1.getTitle();
        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.GONE);
    }

    /**
     * The placeholder is set before any load so that a recycled view never shows the old image,
     * whether the new url is empty or still loading. A non-empty url is first rewritten through
     * getResizedUrl with 100, 100, 1. The view is made visible in every case.
     */
    private void loadImage(ImageView imageView, String url, int placeHolder) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(placeHolder);
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        url = ImageLoader.getResizedUrl(url, 100, 100, 1);
        ImageLoader.load(context, url, imageView, placeHolder);
    }

    /**
     * One branch loads the folder's logo url through loadImage; the other chooses a local folder
     * drawable from the share type without any network load.
     */
    private void bindFolder(ResourceViewHolder holder, Resource resource, FolderInfo folderInfo) {
        if (StringUtils3.isEqual(resource.getCataid(), "")) {
            int placeHolder = R.drawable.ic_resource_default;
            String url = folderInfo.getLogopath();
            loadImage(holder.icon, url, placeHolder);
            holder.title.setText(folderInfo.getFolderName());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            // Share type 0 and 3 map to ic_folder_private, while 2 and every other value map to
            // ic_folder_private_36dp.
            if (folderInfo.getShareType() == 0) {
                holder.icon.setImageResource(R.drawable.ic_folder_private);
            } else if (folderInfo.getShareType() == 2) {
                holder.icon.setImageResource(R.drawable.ic_folder_private_36dp);
            } else if (folderInfo.getShareType() == 3) {
                holder.icon.setImageResource(R.drawable.ic_folder_private);
            } else {
                holder.icon.setImageResource(R.drawable.ic_folder_private_36dp);
            }
            holder.title.setText(folderInfo.getFolderName());
            holder.title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title always shows the app name, and loadImage always runs with the logo url, so the
     * chosen placeholder is what appears when the logo is empty or still loading.
     */
    private void bindApp(ResourceViewHolder holder, Resource resource, AppInfo appInfo) {
        String cataId = appInfo.getCataId();
        holder.title.setText(appInfo.getName());
        holder.title.setVisibility(View.VISIBLE);
        String logoUrl = appInfo.getLogoUrl();

        String description = null;
        int placeHolder = R.drawable.ic_resource_default;
        if (!StringUtils3.isEqual(cataId, "0")
                && !StringUtils3.isEqual(cataId, "")
                && !StringUtils3.isEqual(cataId, "")) {
            if (StringUtils3.isEqual(cataId, "")) {
                // Shows the downloaded tag only when a download task exists for the id and either
                // the zip file or the unzipped folder is on disk. For example, key "app_123" gives
                // id "123", which is checked as zipDir + "123.zip" and unzipDir + "123".
                String key = resource.getKey();
                if (key != null) {
                    String id = stripPrefix(key);
                    File zipFile = new File(DownloadPaths.zipDir + id + ".zip");
                    File targetFolder = new File(DownloadPaths.unzipDir + id);
                    DownloadTask task = helper.getTask(id);
                    if ((zipFile.exists() && task != null) ||
                            (targetFolder.exists() && task != null)) {
                        holder.tag.setText(R.string.downloadres_isDownloaded);
                        holder.tag.setVisibility(View.VISIBLE);
                    }
                }
                description = appInfo.getAuthor();
                String puid = ResourceUtils2.getCreatorPuid(resource.getContent());
                if (StringUtils3.isEqual(puid, AccountManager.getInstance().getCurrentAccount().getPuid())) {// 创建者是自己，显示创建标记
                    holder.createTag.setVisibility(View.VISIBLE);
                }
            } else if (StringUtils3.isEqual(cataId, "")) {
                description = appInfo.getUnit();
            }
        } else {
            // The placeholder is picked by app id, either the literal "tushu" or one of the site
            // ids from string resources; an id matching none keeps the default icon.
            if (StringUtils3.isEqual(appInfo.getAppId(), "tushu")) {
                placeHolder = R.drawable.home_icon_bookshelf;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_book_mark))) {
                placeHolder = R.drawable.ic_resource_bookmark;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_course))) {
                placeHolder = R.drawable.ic_resource_course;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_cloud))) {
                placeHolder = R.drawable.ic_resource_cloud;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_down))) {
                placeHolder = R.drawable.img_downloadcenter;
            }
        }
        loadImage(holder.icon, logoUrl, placeHolder);

        // The content line appears only when a description was found, so it stays hidden from the
        // reset otherwise.
        if (!StringUtils3.isEmpty(description)) {
            holder.content.setText(description);
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the text after the first underscore, for example "a_b_c" becomes "b_c". Input
     * without an underscore comes back unchanged, and a null argument throws at indexOf.
     */
    private String stripPrefix(String app) {
        String path = app;
        int index = path.indexOf("_");
        if (index != -1 && path != null) {
            path = path.substring(index + 1);
        }
        return path;
    }

    /**
     * The title is set before the branches, and only the first two branches add the play tag at
     * the title's end; in the third the reset in bindItem leaves it cleared.
     */
    private void bindRssChannel(ResourceViewHolder holder, Resource resource, RssChannelInfo info) {
        int placeHolder;
        holder.title.setText(info.getChannel());
        holder.title.setVisibility(View.VISIBLE);
        if (StringUtils3.isEqual(resource.getCataid(), "")) {
            placeHolder = R.drawable.ic_resource_default;
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
            holder.title.setVisibility(View.VISIBLE);
        } else if (StringUtils3.isEqual(resource.getCataid(), "")) {
            placeHolder = R.drawable.iv_audio_nomal;
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
        } else {
            placeHolder = R.drawable.ic_resource_default;
        }
        // Falls back to the channel image url when no logo url is given, and loadImage shows only
        // the placeholder if both are empty.
        String url = info.getLogoUrl();
        if (StringUtils3.isEmpty(url)) {
            url = info.getImgUrl();
        }
        loadImage(holder.icon, url, placeHolder);
    }

    /**
     * clazz.course is read in both branches, so a class without a course throws here. One branch
     * shows the class name with the course name as content and a fixed class icon; the other shows
     * the course image and name with a course tag.
     */
    private void bindClazz(ResourceViewHolder holder, Resource resource, Clazz clazz) {
        holder.icon.setVisibility(View.VISIBLE);
        if (StringUtils3.isEqual(resource.getCataid(), "")) {
            holder.icon.setImageResource(R.drawable.ic_teacher_class);
            holder.title.setText(clazz.name);
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setText(clazz.course.name);
            holder.content.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);
        } else {
            String url = clazz.course.imageurl;
            loadImage(holder.icon, url, R.drawable.ic_resource_default);
            holder.title.setText(clazz.course.name);
            holder.title.setVisibility(View.VISIBLE);
            holder.tag.setText(context.getString(R.string.bookCollections_course));
            holder.tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The course tag is shown, which makes bindItem add the 35dp title padding for this row.
     */
    private void bindCourse(ResourceViewHolder holder, Resource resource, Course course) {
        String url = course.imageurl;
        loadImage(holder.icon, url, R.drawable.ic_resource_default);
        holder.title.setText(course.name);
        holder.title.setVisibility(View.VISIBLE);
        holder.tag.setText(context.getString(R.string.bookCollections_teach));
        holder.tag.setVisibility(View.VISIBLE);
    }

    /**
     * The play tag drawable marks the title; bindItem clears it again before the next bind of this
     * holder.
     */
    private void bindVideo(ResourceViewHolder holder, Resource resource, ResVideo video) {
        int placeHolder = R.drawable.ic_resource_default;
        String url = video.getImgUrl();
        loadImage(holder.icon, url, placeHolder);
        holder.title.setText(video.getTitle());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the web logo over a webview placeholder, with the resource title.
     */
    private void bindWeb(ResourceViewHolder holder, Resource resource, ResWeb webResource) {
        int placeHolder = R.drawable.ic_resource_webview;
        loadImage(holder.icon, webResource.getResLogo(), placeHolder);
        holder.title.setText(webResource.getResTitle());
        holder.title.setVisibility(View.VISIBLE);
        SourceConfig sourceConfig = webResource.getSourceConfig();
        String description = "";
        if (sourceConfig != null) {
            if (StringUtils3.isEqual(webResource.getSourceConfig().getCataid(), "")) {
                if (!StringUtils3.isEmpty(sourceConfig.getAuthor())) {
                    description = description + sourceConfig.getAuthor();
                }
                if (!StringUtils3.isEmpty(sourceConfig.getMagname())) {
                    if (!StringUtils3.isEmpty(description)) {
                        description = description + ".";
                    }
                    description = description + sourceConfig.getMagname();
                }
            } else if (StringUtils3.isEqual(webResource.getSourceConfig().getCataid(), "")) {
                if (!StringUtils3.isEmpty(sourceConfig.getAuthor())) {
                    description = description + sourceConfig.getAuthor() + ".";
                }
                if (!StringUtils3.isEmpty(sourceConfig.getMagname())) {
                    description = description + sourceConfig.getMagname() + ",";
                }
                if (!StringUtils3.isEmpty(sourceConfig.getYear())) {
                    description = description + sourceConfig.getYear();
                }
                if (!StringUtils3.isEmpty(sourceConfig.getIssue())) {
                    description = description + "(" + sourceConfig.getIssue() + ")";
                }
                if (!StringUtils3.isEmpty(sourceConfig.getPage())) {
                    if (!StringUtils3.isEmpty(description)) {
                        description = description + ":";
                    }
                    description = description + sourceConfig.getPage() + ".";
                }
            }
        }
        StringUtils3.isEmpty(description);
    }

    /**
     * The created tag appears when the region's creator id equals the current account's puid,
     * which assumes an account is signed in.
     */
    private void bindRegion(ResourceViewHolder holder, Resource resource, Region region) {
        int placeHolder = R.drawable.ic_resource_default;
        String url = region.getAppLogo();
        loadImage(holder.icon, url, placeHolder);
        holder.title.setText(region.getName());
        holder.title.setVisibility(View.VISIBLE);
        String puid = region.getCreatorId();
        if (StringUtils3.isEqual(puid, AccountManager.getInstance().getCurrentAccount().getPuid())) {// 创建者是自己，显示创建标记
            holder.createTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With an icon url the image is loaded over a generic file placeholder. Without one, a local
     * drawable comes from DalneTiaUtils.getIconResId, and visibility is set here by hand because
     * loadImage is skipped on that path.
     */
    private void bindYunPan(ResourceViewHolder holder, Resource resource, YunPan yunPan) {
        if (!StringUtils3.isEmpty(yunPan.getIcon())) {
            int placeHolder = R.drawable.ic_default_file;
            loadImage(holder.icon, yunPan.getIcon(), placeHolder);
        } else {
            int iconId = DalneTiaUtils.getIconResId(context, yunPan);
            holder.icon.setImageResource(iconId);
            holder.icon.setVisibility(View.VISIBLE);
        }
        holder.title.setText(yunPan.getName());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first image is used; a null or empty image list leaves the url null, so loadImage
     * shows just the topic placeholder.
     */
    private void bindTopic(ResourceViewHolder holder, Resource resource, ResTopic topic) {
        int placeHolder = com.fanzhou.R.drawable.ic_resource_topic;
        String url = null;
        if (topic.getImgs() != null && !topic.getImgs().isEmpty()) {
            url = topic.getImgs().get(0);
            url = ImageLoader.getResizedUrl(url, 100, 100, 1);
        }
        loadImage(holder.icon, url, placeHolder);
        holder.title.setText(topic.getTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * Same image rule as topics: the first image when present, otherwise only the note
     * placeholder.
     */
    private void bindNote(ResourceViewHolder holder, Resource resource, ResNote note) {
        int placeHolder = com.fanzhou.R.drawable.ic_resource_note;
        String url = null;
        if (note.getImgs() != null && !note.getImgs().isEmpty()) {
            url = note.getImgs().get(0);
            url = ImageLoader.getResizedUrl(url, 100, 100, 1);
        }
        loadImage(holder.icon, url, placeHolder);
        holder.title.setText(note.getTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * An isFolder value of 1 shows a folder icon. Otherwise the logo's small image is tried first
     * and then the first photo, and if neither exists no image is set in this method. The icon is
     * made visible in every case.
     */
    private void bindGroup(ResourceViewHolder holder, Resource resource, Group group) {
        if (group.getIsFolder() == 1) {
            holder.icon.setImageResource(R.drawable.ic_folder_private);
        } else {
            if (group.getLogo_img() != null) {
                String url = group.getLogo_img().getLitimg();
                url = ImageLoader.getResizedUrl(url, 100, 100, 1);
                loadImage(holder.icon, url, R.drawable.ic_group_head_item);
            } else if (group.getPhotoList() != null && !group.getPhotoList().isEmpty()) {
                String url = group.getPhotoList().get(0);
                url = ImageLoader.getResizedUrl(url, 100, 100, 1);
                loadImage(holder.icon, url, R.drawable.ic_group_head_item);
            }
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(group.getName());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * openedState 0 maps to the 36dp folder icon, and any other state maps to ic_folder_private.
     * The note tag is always shown.
     */
    private void bindNoteBook(ResourceViewHolder holder, Resource resource, NoteBook book) {
        int folderIcon;
        if (book.getOpenedState() == 0) {
            folderIcon = R.drawable.ic_folder_private_36dp;
        } else {
            folderIcon = R.drawable.ic_folder_private;
        }
        holder.icon.setImageResource(folderIcon);
        holder.icon.setVisibility(View.VISIBLE);

        holder.title.setText(book.getName());
        holder.title.setVisibility(View.VISIBLE);

        holder.tag.setText(context.getString(R.string.bookCollections_note));
        holder.tag.setVisibility(View.VISIBLE);
    }

    private void bindMicroCourse(ResourceViewHolder holder, Resource resource, ResMicroCourse course) {
        loadImage(holder.icon, course.getCover(), R.drawable.ic_resource_default);
        holder.title.setText(course.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        // A positive insert time is formatted by DateUtils2 as the content line, and any exception
        // from reading or formatting it is printed rather than stopping the bind.
        try {
            long insertTime = course.getInsertTime();
            if (insertTime > 0) {
                String timeStr = DateUtils2.formatTime(course.getInsertTime());
                holder.content.setText(timeStr);
                holder.content.setVisibility(View.VISIBLE);
            } else {
                holder.content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.content.setVisibility(View.VISIBLE);
    }

    /**
     * The icon loads from the notice logo, and the content line always shows the creator name.
     */
    private void bindNotice(ResourceViewHolder holder, Resource resource, ResNotice notice) {
        loadImage(holder.icon, notice.getLogo(), R.drawable.ic_resource_default);
        String title = notice.getTitle();
        if (CheckUtils.isBlank(new CharSequence[]{})) {
            if (notice.getSourceType() == 0) {
                title = "";
            } else if (notice.getSourceType() == 1000) {
                title = "";
            }
        }
        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setText(notice.getCreaterName());
        holder.content.setVisibility(View.VISIBLE);
    }

    /**
     * The content line shows the course's teacherfactor text next to the course image and name.
     */
    private void bindExcellentCourse(ResourceViewHolder holder, Resource resource, ExcellentCourse course) {
        loadImage(holder.icon, course.getImageurl(), R.drawable.ic_resource_default);
        holder.title.setText(course.getName());
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setText(course.getTeacherfactor());
        holder.content.setVisibility(View.VISIBLE);
    }

    /**
     * Uses a fixed live icon with no network load. A blank title is replaced before display, and
     * the subtitle line is shown only when it is not blank.
     */
    private void bindLive(ResourceViewHolder holder, Resource resource, ResLive resLive) {
        holder.icon.setImageResource(R.drawable.ic_resource_live);
        String title = resLive.getTitle();
        if (StringUtils3.isBlank(title)) {
            title = "";
        }
        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);
        String subTtile = resLive.getSubTitle();
        if (StringUtils3.isBlank(subTtile)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setText(subTtile);
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds each child view once per inflated row so binds do not search the tree again. The icon
     * and title ids come from a different resource class than the others, and every id must exist
     * in item_recent_record or the binders throw on the null view.
     */
    static class ResourceViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView icon;
        public TextView createTag;
        public TextView title;
        public TextView tag;
        public TextView content;
        public ImageView option;
        public View divider;

        public ResourceViewHolder(View view) {
            super(view);
            icon = view.findViewById(com.fanzhou.R.id.iv_icon);
            createTag = view.findViewById(R.id.tv_create_tag);
            title = view.findViewById(com.fanzhou.R.id.tv_title);
            tag = view.findViewById(R.id.tv_tag);
            content = view.findViewById(R.id.tv_content);
            option = view.findViewById(R.id.iv_option);
            divider = view.findViewById(R.id.view_divider);
        }
    }

    /**
     * Holds the single text view of divider_recent_record, which bindDivider fills.
     */
    static class DividerViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public DividerViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_divider);
        }
    }

}
