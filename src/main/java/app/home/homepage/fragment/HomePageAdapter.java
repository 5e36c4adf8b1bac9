/*
 * Feeds a RecyclerView home list from a HomeResourceList, which supplies the row count, the view
 * type and the item for each position. Positions of type 1 become divider rows and every other
 * position becomes a resource row. A resource row first hides its optional subviews, then
 * dispatches on the item's class and, for a ResourceLog, on the class of its resource's contents
 * to one bind method per type. It finishes by setting title padding and the bottom line from the
 * recommend and pin flags and from the next position's type. bindApp reads downloadManager in one
 * branch, so setDownloadManager must be called before such rows are bound.
 */
package app.home.homepage.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource.ui.ResourceUtils2;
import app.attachment.media.DateUtils2;
import app.dalnetia.DalneTiaUtils;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;
import app.cover.util.DensityUtil;
import core.util.CheckUtils;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.downloadcenter.adapter.DownloadPaths;

import com.bumptech.glide.Glide;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.ExcellentCourse;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.group.Group;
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
import com.elnoren.mobile.study.home.homepage.bean.RecommendAds;
import com.elnoren.study.account.AccountManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class HomePageAdapter extends RecyclerView.Adapter {

    /**
     * The only source of count, type and item; the adapter keeps no copy, so changes appear only
     * after a RecyclerView notify call.
     */
    public HomeResourceList dataSource;

    public Context context;

    /**
     * Null until setDownloadManager is called; bindApp dereferences it when checking download
     * state.
     */
    public DownloadManager2 downloadManager;

    public HomePageAdapter(Context context, HomeResourceList dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * May be null; DividerViewHolder.onClick ignores taps until a listener is set.
     */
    public OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Lets code that holds only the adapter read its current listener.
     */
    public static OnItemActionListener getListener(HomePageAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return dataSource.getTotalItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and bindResourceItem treat type 1 as a divider row and any other
        // value as a resource row.
        return dataSource.getItemType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so it always matches the holder that onCreateViewHolder
        // built for this type.
        if (holder instanceof DividerViewHolder) {
            bindDividerItem(holder, position);
        } else {
            bindResourceItem(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            // Inflating with a null parent means the parent applies no layout params from the item
            // layout's root.
            holder = new DividerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_page_divider, null));
        } else {
            holder = new ResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_page, null));
        }
        return holder;
    }

    /**
     * Both header controls are hidden first because holders are reused, and a reused holder could
     * otherwise keep a control shown for a different header. Only ResourceLog and RecommendAds
     * carry the marker id; an item of any other class matches no branch, so title and controls are
     * left as they are.
     */
    private void bindDividerItem(RecyclerView.ViewHolder viewHolder, int index) {
        Object itemAt = dataSource.getItemAt(index);
        DividerViewHolder holder = (DividerViewHolder) viewHolder;
        holder.enterIcon.setVisibility(View.GONE);
        holder.changeLayout.setVisibility(View.GONE);
        String cataid = "";
        if (itemAt instanceof ResourceLog) {
            ResourceLog resourceLog = (ResourceLog) itemAt;
            cataid = resourceLog.getCataid();
        } else if (itemAt instanceof RecommendAds) {
            RecommendAds recommendAds = (RecommendAds) itemAt;
            cataid = recommendAds.getCataid();
        }
        // All three known markers clear the title. The recent-use header also shows the enter
        // arrow, and the recommend header shows the change control that spins the loading icon.
        if ("id_divider_common_use".equals(cataid)) {
            holder.title.setText("");
        } else if ("id_divider_recent_use".equals(cataid)) {
            holder.title.setText("");
            holder.enterIcon.setVisibility(View.VISIBLE);
        } else if ("id_divider_recommend".equals(cataid)) {
            holder.title.setText("");
            holder.changeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every optional subview is hidden before binding, and each bind method re-shows only what it
     * fills. This stops a recycled holder from showing a logo, tag or text left over from its
     * previous row.
     */
    private void bindResourceItem(RecyclerView.ViewHolder viewHolder, int index) {
        ResourceViewHolder holder = (ResourceViewHolder) viewHolder;
        holder.logo.setVisibility(View.GONE);
        holder.createTag.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        holder.tag.setVisibility(View.GONE);
        holder.option.setVisibility(View.GONE);
        holder.enterIcon.setVisibility(View.GONE);
        Object itemAt = dataSource.getItemAt(index);
        if (itemAt instanceof RecommendAds) {
            RecommendAds recommendAds = (RecommendAds) itemAt;
            holder.title.setText(recommendAds.name);
            // A right padding of 35 dp keeps the title text clear of the enter icon, which is
            // shown on the next line.
            int dp34 = DensityUtil.dp2px(context, 35);
            holder.title.setPadding(0, 0, dp34, 0);
            holder.enterIcon.setVisibility(View.VISIBLE);
            loadImage(holder.logo, recommendAds.imgUrl, R.drawable.ic_resource_default);
        } else if (itemAt instanceof ResourceLog) {
            ResourceLog resourceLog = (ResourceLog) itemAt;
            // The enter arrow is shown only for recommended logs (type 1). The option control is
            // shown only for logs that are neither pinned (topSign 0) nor recommended.
            holder.enterIcon.setVisibility(resourceLog.getRecommendType() == 1 ? View.VISIBLE : View.GONE);
            holder.option.setVisibility(resourceLog.getTopSign() == 0 && resourceLog.getRecommendType() != 1 ? View.VISIBLE : View.GONE);
            // A new listener is attached on each bind so a recycled holder always acts on the log
            // it currently shows.
            holder.option.setOnClickListener(new RecordDeleteClickListener(this, resourceLog));
            Resource resource = resourceLog.getResource();
            Object contents = resource.getContents();
            if (contents instanceof FolderInfo) {
                bindFolder(holder, resource, (FolderInfo) contents);
            } else if (contents instanceof AppInfo) {
                bindApp(holder, resource, (AppInfo) contents);
            } else if (contents instanceof RssChannelInfo) {
                bindRss(holder, resource, (RssChannelInfo) contents);
            } else if (contents instanceof Clazz) {
                bindClazz(holder, resource, (Clazz) contents);
            } else if (contents instanceof Course) {
                bindCourse(holder, resource, (Course) contents);
            } else if (contents instanceof ResVideo) {
                bindVideo(holder, resource, (ResVideo) contents);
            } else if (contents instanceof ResWeb) {
                bindWeb(holder, resource, (ResWeb) contents);
            } else if (contents instanceof Region) {
                bindRegion(holder, resource, (Region) contents);
            } else if (contents instanceof YunPan) {
                bindYunPan(holder, resource, (YunPan) contents);
            } else if (contents instanceof ResTopic) {
                bindTopic(holder, resource, (ResTopic) contents);
            } else if (contents instanceof ResNote) {
                bindNote(holder, resource, (ResNote) contents);
            } else if (contents instanceof Group) {
                bindGroup(holder, resource, (Group) contents);
            } else if (contents instanceof NoteBook) {
                bindNoteBook(holder, resource, (NoteBook) contents);
            } else if (contents instanceof ResMicroCourse) {
                bindMicroCourse(holder, resource, (ResMicroCourse) contents);
            } else if (contents instanceof ResNotice) {
                bindNotice(holder, resource, (ResNotice) contents);
            } else if (contents instanceof ExcellentCourse) {
                bindExcellentCourse(holder, resource, (ExcellentCourse) contents);
            } else if (contents instanceof ResLive) {
                bindLive(holder, resource, (ResLive) contents);
            } else if (contents instanceof ResCourseTask) {
                bindCourseTask(holder, resource, (ResCourseTask) contents);
            } else {
                loadImageResource(holder.logo, R.drawable.ic_resource_default);
                holder.logo.setVisibility(View.VISIBLE);
                holder.title.setText("该版本暂不支持查看");
                holder.title.setVisibility(View.VISIBLE);
            }
            // bindRecommend must run after the type-specific bind because it reads and extends the
            // content text that bind wrote, and it may hide the tag.
            bindRecommend(holder, resourceLog);
            // Unrecommended rows without a visible tag get 15 dp right padding when pinned and
            // none otherwise. Recommended rows, and rows with a visible tag, get 35 dp so the
            // title clears the tag or the enter icon.
            if (resourceLog.getRecommendType() != 1 && holder.tag.getVisibility() != View.VISIBLE) {
                if (resourceLog.getTopSign() == 1) {
                    int spacingRight = DensityUtil.dp2px(context, 15);
                    holder.title.setPadding(0, 0, spacingRight, 0);
                } else {
                    holder.title.setPadding(0, 0, 0, 0);
                }
            } else {
                int dp34 = DensityUtil.dp2px(context, 35);
                holder.title.setPadding(0, 0, dp34, 0);
            }
            // The row's own bottom line is dropped when the next position is a divider row, so the
            // divider header is not doubled by a line.
            if (getItemViewType(index + 1) == 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only for recommended logs (type 1): hides the tag and appends the count to visible,
     * non-blank content. For example, content "Maths" with count 12 becomes "Maths12". A count of
     * zero or less, hidden content or blank content leaves the text unchanged.
     */
    private void bindRecommend(ResourceViewHolder holder, ResourceLog resLog) {
        if (resLog.getRecommendType() == 1) {
            holder.tag.setVisibility(View.GONE);
            if (resLog.getRecommendCount() <= 0) {
                return;
            }
            if (holder.content.getVisibility() == View.VISIBLE) {
                String content = holder.content.getText().toString();
                if (StringUtils3.isBlank(content)) {
                    return;
                }
                holder.content.setText(content + "" + resLog.getRecommendCount());
            }
        }
    }

    /**
     * The first branch loads the folder's logo path through loadImage. Otherwise the icon comes
     * from shareType: 0 and 3 give ic_folder_private, while 2 and any other value give
     * ic_folder_private_36dp.
     */
    private void bindFolder(ResourceViewHolder holder, Resource resource, FolderInfo fInfo) {
        if (StringUtils3.isEqual(resource.getCataid(), "")) {
            String logoPath = fInfo.getLogopath();
            loadImage(holder.logo, logoPath, R.drawable.ic_resource_default);
            holder.title.setText(fInfo.getFolderName());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            // loadImageResource does not touch visibility, so the logo, hidden by the reset, is
            // shown here first.
            holder.logo.setVisibility(View.VISIBLE);
            if (fInfo.getShareType() == 0) {
                loadImageResource(holder.logo, R.drawable.ic_folder_private);
            } else if (fInfo.getShareType() == 2) {
                loadImageResource(holder.logo, R.drawable.ic_folder_private_36dp);
            } else if (fInfo.getShareType() == 3) {
                loadImageResource(holder.logo, R.drawable.ic_folder_private);
            } else {
                loadImageResource(holder.logo, R.drawable.ic_folder_private_36dp);
            }
            holder.title.setText(fInfo.getFolderName());
            holder.title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The logo URL is always tried, and the branches only choose its fallback drawable and an
     * optional content line. Depending on cataId, that line holds the author (with download and
     * authorship tags) or the unit, and it is shown only when non-empty.
     */
    private void bindApp(ResourceViewHolder holder, Resource resource, AppInfo appInfo) {
        holder.logo.setVisibility(View.VISIBLE);
        String cataId = appInfo.getCataId();
        holder.title.setText(appInfo.getName());
        holder.title.setVisibility(View.VISIBLE);
        String logoUrl = appInfo.getLogoUrl();
        String logoText = null;
        int defResId = R.drawable.ic_resource_default;
        // The fallback icon is picked by appId, compared with the literal "tushu" and with site
        // ids read from string resources; unmatched ids keep ic_resource_default.
        if (StringUtils3.isEqual(cataId, "0") || StringUtils3.isEqual(cataId, "") || StringUtils3.isEqual(cataId, "")) {
            if (StringUtils3.isEqual(appInfo.getAppId(), "tushu")) {
                defResId = R.drawable.home_icon_bookshelf;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_book_mark))) {
                defResId = R.drawable.ic_resource_bookmark;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_course))) {
                defResId = R.drawable.ic_resource_course;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_cloud))) {
                defResId = R.drawable.ic_resource_cloud;
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_down))) {
                defResId = R.drawable.img_downloadcenter;
            }
        } else if (StringUtils3.isEqual(cataId, "")) {
            String key = resource.getKey();
            if (key != null) {
                // the tag is shown when a download task exists and its package is on disk
                String taskId = stripKeyPrefix(key);
                // With a key such as "x_42", the task id is "42", so the checks look for zipDir +
                // "42.zip" and the directory unzipDir + "42".
                File zipFile = new File(DownloadPaths.zipDir + taskId + ".zip");
                File unzipDir = new File(DownloadPaths.unzipDir + taskId);
                DownloadTask task = downloadManager.getTask(taskId);
                // The tag needs a known download task plus either the zip or the unpacked
                // directory on disk.
                if (zipFile.exists() && task != null || unzipDir.exists() && task != null) {
                    holder.tag.setVisibility(View.VISIBLE);
                }
            }
            logoText = appInfo.getAuthor();
            String content = resource.getContent();
            // The creator tag is shown when the puid taken from the resource content equals the
            // signed-in account's puid.
            String puid = ResourceUtils2.extractPuid(content);
            String f_puid = AccountManager.getInstance().getAccount().getPuid();
            if (StringUtils3.isEqual(puid, f_puid)) {
                holder.createTag.setVisibility(View.VISIBLE);
            }
        } else if (StringUtils3.isEqual(cataId, "")) {
            logoText = appInfo.getUnit();
        }
        // Loaded after the branches so the fallback drawable chosen above is used.
        loadImage(holder.logo, logoUrl, defResId);
        if (!StringUtils3.isEmpty(logoText)) {
            holder.content.setText(logoText);
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first branch sets a title; the others add a play marker at the title's right, and
     * the last also switches the fallback to an audio drawable. The logo URL falls back to imgUrl
     * when logoUrl is empty.
     */
    private void bindRss(ResourceViewHolder holder, Resource resource, RssChannelInfo rssInfo) {
        holder.logo.setVisibility(View.VISIBLE);
        int defResId = R.drawable.ic_resource_default;
        if (StringUtils3.isEqual(resource.getCataid(), "")) {
            holder.title.setText(rssInfo.getChannel());
        } else if (StringUtils3.isEqual(resource.getCataid(), "")) {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
            holder.title.setVisibility(View.VISIBLE);
        } else if (StringUtils3.isEqual(resource.getCataid(), "")) {
            defResId = R.drawable.iv_audio_nomal;
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
        }
        String logoUrl = rssInfo.getLogoUrl();
        if (StringUtils3.isEmpty(logoUrl)) {
            logoUrl = rssInfo.getImgUrl();
        }
        loadImage(holder.logo, logoUrl, defResId);
    }

    /**
     * Both branches dereference clazz.course, so it must be non-null. The first branch shows the
     * class name with the course name as content; the other shows the course with a course tag.
     */
    private void bindClazz(ResourceViewHolder holder, Resource resource, Clazz clazz) {
        holder.logo.setVisibility(View.VISIBLE);
        if (StringUtils3.isEqual(resource
                .getCataid(), "")) {
            loadImageResource(holder.logo, R.drawable.ic_teacher_class);

            holder.title.setText(clazz.name);
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setText(clazz.course.name);
            holder.content.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);
        } else {
            String logoUrl = clazz.course.imageurl;
            loadImage(holder.logo, logoUrl, R.drawable.ic_resource_default);

            holder.title.setText(clazz.course.name);
            holder.title.setVisibility(View.VISIBLE);

            holder.tag.setText(context.getString(R.string.bookCollections_course));
            holder.tag.setVisibility(View.VISIBLE);
        }
    }

    private void bindCourse(ResourceViewHolder holder, Resource resource, Course course) {
        String logoUrl = course.imageurl;
        loadImage(holder.logo, logoUrl, R.drawable.ic_resource_default);

        holder.title.setText(course.name);
        holder.title.setVisibility(View.VISIBLE);

        holder.tag.setText(context.getString(R.string.bookCollections_teach));
        holder.tag.setVisibility(View.VISIBLE);
    }

    private void bindVideo(ResourceViewHolder holder, Resource resource, ResVideo resVideo) {
        loadImage(holder.logo, resVideo.getImgUrl(), R.drawable.ic_resource_default);
        holder.title.setText(resVideo.getTitle());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
        holder.title.setVisibility(View.VISIBLE);
    }

    private void bindWeb(ResourceViewHolder holder, Resource resource, ResWeb resWeb) {
        loadImage(holder.logo, resWeb.getResLogo(), R.drawable.ic_resource_webview);

        holder.title.setText(resWeb.getResTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    private void bindRegion(ResourceViewHolder holder, Resource resource, Region region) {
        loadImage(holder.logo, region.getAppLogo(), R.drawable.ic_resource_default);
        holder.title.setText(region.getName());
        holder.title.setVisibility(View.VISIBLE);
        String cmdId = region.getCreatorId();
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (StringUtils3.isEqual(cmdId, puid)) {
            holder.createTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty icon URL is loaded with a file fallback; otherwise the drawable comes from
     * DalneTiaUtils.getIconResId for this item.
     */
    private void bindYunPan(ResourceViewHolder holder, Resource resource, YunPan yPan) {
        if (!StringUtils3.isEmpty(yPan.getIcon())) {
            loadImage(holder.logo, yPan.getIcon(), R.drawable.ic_default_file);
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            int defResId = DalneTiaUtils.getIconResId(context, yPan);
            loadImageResource(holder.logo, defResId);
        }
        holder.title.setText(yPan.getName());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * With images, the first one is requested as a 100x100 thumbnail; without images, loadImage
     * gets a null URL and shows only the topic drawable.
     */
    private void bindTopic(ResourceViewHolder holder, Resource resource, ResTopic topic) {
        if (topic.getImgs() == null || topic.getImgs().isEmpty()) {
            loadImage(holder.logo, null, com.fanzhou.R.drawable.ic_resource_topic);
        } else {
            loadImage(holder.logo, ImageLoader.buildThumbnailUrl(topic.getImgs().get(0), 100, 100, 1), com.fanzhou.R.drawable.ic_resource_topic);
        }
        holder.title.setText(topic.getTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    private void bindNote(ResourceViewHolder holder, Resource resource, ResNote resNote) {
        if (resNote.getImgs() == null || resNote.getImgs().isEmpty()) {
            loadImage(holder.logo, null, com.fanzhou.R.drawable.ic_resource_note);
        } else {
            loadImage(holder.logo, ImageLoader.buildThumbnailUrl(resNote.getImgs().get(0), 100, 100, 1), com.fanzhou.R.drawable.ic_resource_note);
        }
        holder.title.setText(resNote.getTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * Folder groups (isFolder 1) use the folder drawable. Other groups prefer logo_img's small
     * image, then the first photo. With neither, no load runs and the logo stays hidden from the
     * reset.
     */
    private void bindGroup(ResourceViewHolder holder, Resource resource, Group group) {
        if (group.getIsFolder() == 1) {
            holder.logo.setVisibility(View.VISIBLE);
            loadImageResource(holder.logo, R.drawable.ic_folder_private);
        } else {
            if (group.getLogo_img() != null) {
                loadImage(holder.logo, ImageLoader.buildThumbnailUrl(group.getLogo_img().getLitimg(), 100, 100, 1), R.drawable.ic_group_head_item);
            } else if (group.getPhotoList() != null && !group.getPhotoList().isEmpty()) {
                loadImage(holder.logo, ImageLoader.buildThumbnailUrl(group.getPhotoList().get(0), 100, 100, 1), R.drawable.ic_group_head_item);
            }
        }
        holder.title.setText(group.getName());
        holder.title.setVisibility(View.VISIBLE);

        holder.tag.setText(context.getString(R.string.bookCollections_tag_group));
        holder.tag.setVisibility(View.VISIBLE);
    }

    private void bindNoteBook(ResourceViewHolder holder, Resource resource, NoteBook noteBook) {
        holder.logo.setVisibility(View.VISIBLE);
        // openedState 0 selects ic_folder_private_36dp; any other value selects ic_folder_private.
        if (noteBook.getOpenedState() == 0) {
            loadImageResource(holder.logo, R.drawable.ic_folder_private_36dp);
        } else {
            loadImageResource(holder.logo, R.drawable.ic_folder_private);
        }

        holder.title.setText(noteBook.getName());
        holder.title.setVisibility(View.VISIBLE);

        holder.tag.setText(context.getString(R.string.bookCollections_note));
        holder.tag.setVisibility(View.VISIBLE);
    }

    /**
     * A positive insert time is formatted with DateUtils2 into the content line; any exception
     * from formatting is printed rather than thrown.
     */
    private void bindMicroCourse(ResourceViewHolder holder, Resource resource, ResMicroCourse resMicroCourse) {
        loadImage(holder.logo, resMicroCourse.getCover(), R.drawable.ic_resource_default);
        holder.title.setText(resMicroCourse.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        try {
            if (resMicroCourse.getInsertTime() > 0) {
                String createTime = DateUtils2.formatDate(resMicroCourse.getInsertTime());
                holder.content.setText(createTime);
                holder.content.setVisibility(View.VISIBLE);
            } else {
                holder.content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.content.setVisibility(View.VISIBLE);
    }

    private void bindNotice(ResourceViewHolder holder, Resource resource, ResNotice resNotice) {
        loadImage(holder.logo, resNotice.getLogo(), R.drawable.ic_resource_default);
        String title = resNotice.getTitle();
        if (CheckUtils.isBlank(new CharSequence[]{})) {
            if (resNotice.getSourceType() == 0) {
                title = "";
            } else if (resNotice.getSourceType() == 1000) {
                title = "";
            }
        }

        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);

        // The creator's name is shown as the content line whatever the title turned out to be.
        holder.content.setText(resNotice.getCreaterName());
        holder.content.setVisibility(View.VISIBLE);
    }

    private void bindExcellentCourse(ResourceViewHolder holder, Resource resource, ExcellentCourse excellentCourse) {
        loadImage(holder.logo, excellentCourse.getImageurl(), R.drawable.ic_resource_default);
        holder.title.setText(excellentCourse.getName());
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setText(excellentCourse.getTeacherfactor());
        holder.content.setVisibility(View.VISIBLE);
    }

    /**
     * Always uses the fixed live drawable. A blank title is replaced before display, and the
     * subtitle line is shown only when not blank.
     */
    private void bindLive(ResourceViewHolder holder, Resource resource, ResLive resLive) {
        holder.logo.setVisibility(View.VISIBLE);
        loadImageResource(holder.logo, R.drawable.ic_resource_live);
        String title = resLive.getTitle();
        if (StringUtils3.isBlank(title)) {
            title = "";
        }

        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);

        String content = resLive.getSubTitle();
        if (StringUtils3.isBlank(content)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setText(content);
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    private void bindCourseTask(ResourceViewHolder holder, Resource resource, ResCourseTask resCourseTask) {
        holder.logo.setVisibility(View.VISIBLE);
        int activeType = resCourseTask.getActiveType();
        // activeType 2 selects the sign-in icon, 41 selects the slide icon, and any other value
        // the default icon; the content line is always hidden.
        if (activeType == 2) {
            loadImageResource(holder.logo, R.drawable.course_task_sign_in_normal);
        } else if (activeType == 41) {
            loadImageResource(holder.logo, R.drawable.ic_source_ppt);
        } else {
            loadImageResource(holder.logo, R.drawable.ic_resource_default);
        }

        holder.title.setText(resCourseTask.getTitle());
        holder.title.setVisibility(View.VISIBLE);

        holder.content.setVisibility(View.GONE);
    }

    /**
     * Returns the text after the first underscore, so "a_b_c" gives "b_c"; a key without an
     * underscore is returned unchanged.
     */
    private String stripKeyPrefix(String key) {
        int fIndex = key.indexOf("_");
        if (fIndex != -1 && key != null) {
            key = key.substring(fIndex + 1);
        }
        return key;
    }

    private void loadImageResource(ImageView view, int defResId) {
        // Glide loads the drawable id into the view; visibility is left to the caller.
        Glide.with(context).load(defResId).into(view);
    }

    /**
     * Sets the fallback drawable at once so a recycled row never shows its old image while
     * loading. An empty URL stops there. Otherwise the URL becomes a 100x100 thumbnail URL and
     * ImageLoader displays it, with the fallback passed for failure.
     */
    private void loadImage(ImageView view, String url, int defResId) {
        view.setVisibility(View.VISIBLE);
        view.setImageResource(defResId);
        if (StringUtils3.isEmpty(url)) return;
        url = ImageLoader.buildThumbnailUrl(url, 100, 100, 1);
        ImageLoader.display(context, url, view, defResId);
    }

    /**
     * Looks up its subviews once at creation. title and option use ids from com.fanzhou.R, so
     * item_home_page must use those ids.
     */
    public class ResourceViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView logo;
        public TextView title;
        public TextView content;
        public TextView option;
        public TextView tag;
        public TextView createTag;
        public ImageView enterIcon;
        public View divider;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            findViews();
        }

        private void findViews() {
            logo = (RoundedImageView) itemView.findViewById(R.id.iv_Logo);
            createTag = (TextView) itemView.findViewById(R.id.tv_create_tag);
            title = (TextView) itemView.findViewById(com.fanzhou.R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            tag = (TextView) itemView.findViewById(R.id.tv_tag);
            option = (TextView) itemView.findViewById(com.fanzhou.R.id.tv_option);
            enterIcon = (ImageView) itemView.findViewById(R.id.iv_enter);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Header row holder. A tap on the enter icon goes to the listener; a tap on the change control
     * spins the loading icon, and the end of the spin is handed to AnimationEndListener with this
     * holder.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Exposes the enclosing adapter to code that receives only this holder.
         */
        public final HomePageAdapter adapter = HomePageAdapter.this;
        public RelativeLayout dividerLayout;
        public TextView title;
        public ImageView enterIcon;
        public LinearLayout changeLayout;
        public ImageView loadingIcon;

        public Animation rotateAnimation;

        public DividerViewHolder(View itemView) {
            super(itemView);
            initViews();
            setClickListeners();
        }

        private void setClickListeners() {
            enterIcon.setOnClickListener(this);
            changeLayout.setOnClickListener(this);
        }

        private void initViews() {
            dividerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_divider);
            title = (TextView) itemView.findViewById(com.fanzhou.R.id.tv_title);
            enterIcon = (ImageView) itemView.findViewById(R.id.iv_enter);
            changeLayout = (LinearLayout) itemView.findViewById(R.id.ll_change);
            loadingIcon = (ImageView) itemView.findViewById(R.id.iv_loading);
            // One turn about the icon's centre, at linear speed, in 150 ms with no repeat.
            // setFillAfter keeps the final angle after the spin ends.
            rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(150);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setAnimationListener(new AnimationEndListener(this));
        }

        @Override
        public void onClick(View v) {
            // Without a listener, both taps are ignored, including the spin of the change control.
            if (listener == null) return;
            switch (v.getId()) {
                case R.id.iv_enter:
                    listener.onEnterClicked();
                    break;
                case R.id.ll_change:
                    // Cancelling first makes a quick second tap restart the spin from the start.
                    rotateAnimation.cancel();
                    loadingIcon.startAnimation(rotateAnimation);
                    break;
            }
        }
    }

    public void setDownloadManager(DownloadManager2 downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Only onEnterClicked is invoked within this adapter; the other callbacks are for code that
     * holds the listener.
     */
    public interface OnItemActionListener {
        void onItemClicked(ResourceLog resourceLog);

        void onEnterClicked();

        void onRefreshRequested();
    }
}
