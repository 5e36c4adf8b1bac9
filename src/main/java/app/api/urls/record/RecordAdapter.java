/*
 * Lists recent resource records in a RecyclerView, with a divider row fixed at position 0 and one
 * row per ResourceLog after it, so adapter position p shows logs.get(p - 1). Binding first resets
 * every view in the row, then picks a per-type bind method from the runtime class of the
 * resource's contents, and finally pads the title when the tag is showing. Rows can be reordered
 * by dragging: moveItem swaps entries in the logs list it was given, notifies the view and calls
 * the OnRecordChangeListener. That listener also hears presses on each row's option handle.
 */
package app.api.urls.record;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cover.util.DensityUtil;
import core.util.CheckUtils;
import app.attachment.media.DateUtils2;
import app.dalnetia.DalneTiaUtils;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.downloadcenter.adapter.DownloadPaths;
import app.resource.ui.ResourceUtils2;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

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
import com.elnoren.study.account.AccountManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {

    /**
     * View type for the single header row at position 0.
     */
    public static final int VIEW_TYPE_DIVIDER = 1;
    /**
     * View type for every record row.
     */
    public static final int VIEW_TYPE_ITEM = 2;

    /**
     * Callbacks to the hosting screen. onOrderChanged runs after each moveItem, and onItemTouched
     * runs when a row's option handle is first pressed.
     */
    public interface OnRecordChangeListener {
        void onOrderChanged();

        void onItemTouched(ItemViewHolder holder);
    }

    /**
     * Read only when binding app rows, to look up download tasks by key, so it must be set through
     * setDownloader before such rows bind.
     */
    public DownloadManager2 downloader;
    public Context context;
    /**
     * Held as given, not copied. moveItem reorders it in place, so the caller sees the new order.
     */
    public List<ResourceLog> logs;
    /**
     * May stay null, and callers check for null before using it.
     */
    public OnRecordChangeListener listener;

    public RecordAdapter(Context context, List<ResourceLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    /**
     * Static accessor used by HolderTouchListener. It returns null when no listener is set.
     */
    public static OnRecordChangeListener getListener(RecordAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Adds one row for the divider: 3 logs give 4 rows, and a null list still gives the divider
     * alone.
     */
    @Override
    public int getItemCount() {
        return logs == null ? 1 : logs.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Divider holders have nothing to bind. For record rows the position is shifted past the
        // divider, so position 1 binds logs.get(0).
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, logs.get(position - 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // VIEW_TYPE_DIVIDER gets the divider layout, and any other view type gets a record row.
        if (viewType == VIEW_TYPE_DIVIDER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_record_divider, parent, false);
            return new DividerViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recent_record, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Both positions are adapter positions, each one past its list index. Moving from 2 to 3 swaps
     * logs[1] and logs[2].
     */
    public void moveItem(int fromPosition, int toPosition) {
        Collections.swap(logs, fromPosition - 1, toPosition - 1);
        // The list is changed before notifying, so the RecyclerView rebinds from the new order.
        notifyItemMoved(fromPosition, toPosition);
        // Fires on every call, so the listener hears each step of a drag rather than only its end.
        if (listener != null) {
            listener.onOrderChanged();
        }
    }

    public void setDownloader(DownloadManager2 downloader) {
        this.downloader = downloader;
    }

    public void setListener(OnRecordChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Recycled holders keep views from their last row, so everything is hidden or reset first and
     * each bind method turns on only what its type needs. The option handle is always shown.
     */
    private void bindItem(ItemViewHolder holder, ResourceLog log) {
        holder.icon.setVisibility(View.GONE);
        holder.createTag.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.tag.setBackgroundResource(R.drawable.bg_circular_bead_ff999999);
        holder.tag.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        holder.option.setVisibility(View.VISIBLE);

        // Dispatches on the contents' runtime class. The first matching branch wins, so a new type
        // that extends one already listed must be checked above it.
        Resource res = log.getResource();
        Object obj = res.getContents();
        if (obj instanceof FolderInfo) {
            FolderInfo info = (FolderInfo) obj;
            bindFolder(holder, res, info);
        } else if (obj instanceof AppInfo) {
            AppInfo info = (AppInfo) obj;
            bindApp(holder, res, info);
        } else if (obj instanceof RssChannelInfo) {
            RssChannelInfo info = (RssChannelInfo) obj;
            bindRssChannel(holder, res, info);
        } else if (obj instanceof Clazz) {
            Clazz info = (Clazz) obj;
            bindClazz(holder, res, info);
        } else if (obj instanceof Course) {
            Course info = (Course) obj;
            bindCourse(holder, res, info);
        } else if (obj instanceof ResVideo) {
            ResVideo info = (ResVideo) obj;
            bindVideo(holder, res, info);
        } else if (obj instanceof ResWeb) {
            ResWeb info = (ResWeb) obj;
            bindWeb(holder, res, info);
        } else if (obj instanceof Region) {
            Region info = (Region) obj;
            bindRegion(holder, res, info);
        } else if (obj instanceof YunPan) {
            YunPan info = (YunPan) obj;
            bindYunPan(holder, res, info);
        } else if (obj instanceof ResTopic) {
            ResTopic info = (ResTopic) obj;
            bindTopic(holder, res, info);
        } else if (obj instanceof ResNote) {
            ResNote info = (ResNote) obj;
            bindNote(holder, res, info);
        } else if (obj instanceof Group) {
            Group info = (Group) obj;
            bindGroup(holder, res, info);
        } else if (obj instanceof NoteBook) {
            NoteBook info = (NoteBook) obj;
            bindNoteBook(holder, res, info);
        } else if (obj instanceof ResMicroCourse) {
            ResMicroCourse info = (ResMicroCourse) obj;
            bindMicroCourse(holder, res, info);
        } else if (obj instanceof ResNotice) {
            ResNotice info = (ResNotice) obj;
            bindNotice(holder, res, info);
        } else if (obj instanceof ExcellentCourse) {
            ExcellentCourse info = (ExcellentCourse) obj;
            bindExcellentCourse(holder, res, info);
        } else if (obj instanceof ResLive) {
            ResLive info = (ResLive) obj;
            bindLive(holder, res, info);
        } else if (obj instanceof ResCourseTask) {
            ResCourseTask task = (ResCourseTask) obj;
            bindCourseTask(holder, res, task);
        } else {
            holder.icon.setImageResource(R.drawable.ic_resource_default);
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setText("该版本暂不支持查看");
            holder.title.setVisibility(View.VISIBLE);
        }
        // Runs after the type branch because only that branch decides whether the tag shows. A
        // visible tag reserves 35dp on the title's right so the text does not run under it, and a
        // hidden tag clears any padding left by a recycled row.
        if (holder.tag.getVisibility() == View.VISIBLE) {
            holder.title.setPadding(0, 0, DensityUtil.dp2px(context, 35), 0);
        } else {
            holder.title.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Active types 2 and 41 each have their own icon, and every other value falls back to the
     * default icon. Content stays hidden.
     */
    private void bindCourseTask(ItemViewHolder holder, Resource res, ResCourseTask task) {
        if (task.getActiveType() == 2) {
            holder.icon.setImageResource(R.drawable.course_task_sign_in_normal);
        } else if (task.getActiveType() == 41) {
            holder.icon.setImageResource(R.drawable.ic_source_ppt);
        } else {
            holder.icon.setImageResource(R.drawable.ic_resource_default);
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(task.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.GONE);
    }

    /**
     * Shows the placeholder first, so the row never keeps a previous row's image while the request
     * loads. When the url is null or empty, nothing is requested and only the placeholder shows.
     * Otherwise the url is turned into a 100 by 100 thumbnail address before display.
     */
    private void loadLogo(ImageView imageView, String url, int placeholder) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(placeholder);
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        url = ImageLoader.getThumbnailUrl(url, 100, 100, 1);
        ImageLoader.display(context, url, imageView, placeholder);
    }

    /**
     * Depending on the resource's catalog id, shows either the folder's logo loaded from its path
     * or an icon chosen by share type. Both layouts show the folder name.
     */
    private void bindFolder(ItemViewHolder holder, Resource res, FolderInfo info) {
        if (StringUtils3.isEqual(res.getCataid(), "")) {
            String logoUrl = info.getLogopath();
            loadLogo(holder.icon, logoUrl, R.drawable.ic_resource_default);
            holder.title.setText(info.getFolderName());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            // Share types 0 and 3 use the plain folder icon, while 2 and all other values use the
            // 36dp one.
            if (info.getShareType() == 0) {
                holder.icon.setImageResource(R.drawable.ic_folder_private);
            } else if (info.getShareType() == 2) {
                holder.icon.setImageResource(R.drawable.ic_folder_private_36dp);
            } else if (info.getShareType() == 3) {
                holder.icon.setImageResource(R.drawable.ic_folder_private);
            } else {
                holder.icon.setImageResource(R.drawable.ic_folder_private_36dp);
            }
            holder.title.setText(info.getFolderName());
            holder.title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is always the app name. The default logo, subtitle, downloaded tag and creator tag
     * are chosen by the app's catalog id, and the logo url is loaded last over that default.
     */
    private void bindApp(ItemViewHolder holder, Resource res, AppInfo info) {
        String cataId = info.getCataId();
        holder.title.setText(info.getName());
        holder.title.setVisibility(View.VISIBLE);
        String logoUrl = info.getLogoUrl();
        String subTitle = null;
        int defaultLogo = R.drawable.ic_resource_default;
        if (StringUtils3.isEqual(cataId, "0")
                || StringUtils3.isEqual(cataId, "")
                || StringUtils3.isEqual(cataId, "")) {
            // Picks the default logo by app id, checking a fixed id first and then ids read from
            // string resources. Unmatched ids keep the generic default.
            if (StringUtils3.isEqual(info.getAppId(), "tushu")) {
                defaultLogo = R.drawable.home_icon_bookshelf;
            } else if (StringUtils3.isEqual(info.getAppId(), context.getString(R.string.site_id_res_book_mark))) {
                defaultLogo = R.drawable.ic_resource_bookmark;
            } else if (StringUtils3.isEqual(info.getAppId(), context.getString(R.string.site_id_res_course))) {
                defaultLogo = R.drawable.ic_resource_course;
            } else if (StringUtils3.isEqual(info.getAppId(), context.getString(R.string.site_id_res_cloud))) {
                defaultLogo = R.drawable.ic_resource_cloud;
            } else if (StringUtils3.isEqual(info.getAppId(), context.getString(R.string.site_id_res_down))) {
                defaultLogo = R.drawable.img_downloadcenter;
            }
        } else if (StringUtils3.isEqual(cataId, "")) {
            // The downloaded tag needs a non-null key, a task for the stripped key in the
            // downloader, and either the zip file or the unzipped folder on disk.
            String key = res.getKey();
            if (key != null) {
                key = stripKeyPrefix(key);
                // For example, key "abc_123" is looked for as zipDir + "123.zip" and as unzipDir +
                // "123".
                File file = new File(DownloadPaths.zipDir + key + ".zip");
                File unDir = new File(DownloadPaths.unzipDir + key);
                DownloadTask task = downloader.getTask(key);
                if ((file.exists() && task != null) || (unDir.exists() && task != null)) {
                    holder.tag.setText(R.string.downloadres_isDownloaded);
                    holder.tag.setVisibility(View.VISIBLE);
                }
            }
            subTitle = info.getAuthor();
            // Marks resources created by the signed-in account by comparing the creator read from
            // the resource content with the account's puid.
            if (StringUtils3.isEqual(ResourceUtils2.getCreator(res.getContent()), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                holder.createTag.setVisibility(View.VISIBLE);
            }
        } else if (StringUtils3.isEqual(cataId, "")) {
            subTitle = info.getUnit();
        }
        loadLogo(holder.icon, logoUrl, defaultLogo);
        // A null or empty subtitle leaves content hidden, as bindItem reset it.
        if (!StringUtils3.isEmpty(subTitle)) {
            holder.content.setText(subTitle);
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops everything up to and including the first underscore. For example, "abc_123" becomes
     * "123", "a_b_c" becomes "b_c", and a key with no underscore is returned unchanged.
     */
    private String stripKeyPrefix(String key) {
        int index = key.indexOf("_");
        if (index != -1 && key != null) {
            key = key.substring(index + 1);
        }
        return key;
    }

    /**
     * The catalog id decides whether the title gets a play tag and whether the default logo
     * becomes the audio one.
     */
    private void bindRssChannel(ItemViewHolder holder, Resource res, RssChannelInfo info) {
        holder.title.setText(info.getChannel());
        holder.title.setVisibility(View.VISIBLE);
        int defaultLogo = R.drawable.ic_resource_default;
        if (StringUtils3.isEqual(res.getCataid(), "")) {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
            holder.title.setVisibility(View.VISIBLE);
        } else if (StringUtils3.isEqual(res.getCataid(), "")) {
            defaultLogo = R.drawable.iv_audio_nomal;
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
        }
        // Falls back to the image url when the channel has no logo url.
        String logoUrl = info.getLogoUrl();
        if (StringUtils3.isEmpty(logoUrl)) {
            logoUrl = info.getImgUrl();
        }
        loadLogo(holder.icon, logoUrl, defaultLogo);
    }

    /**
     * Uses one of two layouts by catalog id. One shows a class icon with the class name and its
     * course name below; the other shows the course image with the course name and a course tag.
     */
    private void bindClazz(ItemViewHolder holder, Resource res, Clazz info) {
        holder.icon.setVisibility(View.VISIBLE);
        if (StringUtils3.isEqual(res.getCataid(), "")) {
            holder.icon.setImageResource(R.drawable.ic_teacher_class);
            holder.title.setText(info.name);
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setText(info.course.name);
            holder.content.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);
        } else {
            String logoUrl = info.course.imageurl;
            loadLogo(holder.icon, logoUrl, R.drawable.ic_resource_default);
            holder.title.setText(info.course.name);
            holder.title.setVisibility(View.VISIBLE);
            holder.tag.setText(context.getString(R.string.bookCollections_course));
            holder.tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Course rows always show the teach tag, which also triggers the title padding in bindItem.
     */
    private void bindCourse(ItemViewHolder holder, Resource res, Course info) {
        String logoUrl = info.imageurl;
        loadLogo(holder.icon, logoUrl, R.drawable.ic_resource_default);
        holder.title.setText(info.name);
        holder.title.setVisibility(View.VISIBLE);
        holder.tag.setText(context.getString(R.string.bookCollections_teach));
        holder.tag.setVisibility(View.VISIBLE);
    }

    /**
     * Video rows mark the title with a play tag on its right.
     */
    private void bindVideo(ItemViewHolder holder, Resource res, ResVideo info) {
        String logoUrl = info.getImgUrl();
        loadLogo(holder.icon, logoUrl, R.drawable.ic_resource_default);
        holder.title.setText(info.getTitle());
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_tag, 0);
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * Web rows show a webview placeholder while the logo loads or when no logo is given.
     */
    private void bindWeb(ItemViewHolder holder, Resource res, ResWeb info) {
        String logoUrl = info.getResLogo();
        loadLogo(holder.icon, logoUrl, R.drawable.ic_resource_webview);
        holder.title.setText(info.getResTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    private void bindRegion(ItemViewHolder holder, Resource res, Region info) {
        String logoUrl = info.getAppLogo();
        loadLogo(holder.icon, logoUrl, R.drawable.ic_resource_default);
        holder.title.setText(info.getName());
        holder.title.setVisibility(View.VISIBLE);
        // The creator tag shows when the region's creator id matches the signed-in account's puid.
        if (StringUtils3.isEqual(info.getCreatorId(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
            holder.createTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A row with an icon url loads it over a generic file placeholder. Otherwise the icon comes
     * from a file-type lookup and shows at once.
     */
    private void bindYunPan(ItemViewHolder holder, Resource res, YunPan info) {
        if (!StringUtils3.isEmpty(info.getIcon())) {
            loadLogo(holder.icon, info.getIcon(), R.drawable.ic_default_file);
        } else {
            int typeId = DalneTiaUtils.getIconResId(context, info); //文件类型icon
            holder.icon.setImageResource(typeId);
            holder.icon.setVisibility(View.VISIBLE);
        }
        holder.title.setText(info.getName());
        holder.title.setVisibility(View.VISIBLE);
    }

    private void bindTopic(ItemViewHolder holder, Resource res, ResTopic info) {
        String logoUrl = null;
        // With at least one image, the first is used as the logo. With none, loadLogo gets null
        // and shows only the topic placeholder.
        if (info.getImgs() != null && !info.getImgs().isEmpty()) {
            logoUrl = ImageLoader.getThumbnailUrl(info.getImgs().get(0), 100, 100, 1);
            loadLogo(holder.icon, logoUrl, com.fanzhou.R.drawable.ic_resource_topic);
        } else {
            loadLogo(holder.icon, logoUrl, com.fanzhou.R.drawable.ic_resource_topic);
        }
        holder.title.setText(info.getTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    private void bindNote(ItemViewHolder holder, Resource res, ResNote info) {
        String logoUrl = null;
        // Works the same as for topics: the first image, or only the note placeholder when there
        // are no images.
        if (info.getImgs() != null && !info.getImgs().isEmpty()) {
            logoUrl = ImageLoader.getThumbnailUrl(info.getImgs().get(0), 100, 100, 1);
            loadLogo(holder.icon, logoUrl, com.fanzhou.R.drawable.ic_resource_note);
        } else {
            loadLogo(holder.icon, logoUrl, com.fanzhou.R.drawable.ic_resource_note);
        }
        holder.title.setText(info.getTitle());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * Icon priority runs in this order: the folder icon when isFolder is 1, then the group's logo
     * thumbnail, then its first photo.
     */
    private void bindGroup(ItemViewHolder holder, Resource res, Group info) {
        if (info.getIsFolder() == 1) {
            holder.icon.setImageResource(R.drawable.ic_folder_private);
        } else if (info.getLogo_img() != null) {
            loadLogo(holder.icon, ImageLoader.getThumbnailUrl(info.getLogo_img().getLitimg(),
                    100, 100, 1), R.drawable.ic_group_head_item);
        } else if (info.getPhotoList() != null && !info.getPhotoList().isEmpty()) {
            loadLogo(holder.icon, ImageLoader.getThumbnailUrl(info.getPhotoList().get(0),
                    100, 100, 1), R.drawable.ic_group_head_item);
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(info.getName());
        holder.title.setVisibility(View.VISIBLE);
    }

    /**
     * Opened state 0 uses the 36dp folder icon and any other value uses the plain one. Every
     * notebook row shows the note tag.
     */
    private void bindNoteBook(ItemViewHolder holder, Resource res, NoteBook info) {
        if (info.getOpenedState() == 0) {
            holder.icon.setImageResource(R.drawable.ic_folder_private_36dp);
        } else {
            holder.icon.setImageResource(R.drawable.ic_folder_private);
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setText(info.getName());
        holder.title.setVisibility(View.VISIBLE);
        holder.tag.setText(context.getString(R.string.bookCollections_note));
        holder.tag.setVisibility(View.VISIBLE);
    }

    private void bindMicroCourse(ItemViewHolder holder, Resource res, ResMicroCourse info) {
        loadLogo(holder.icon, info.getCover(), R.drawable.ic_resource_default);
        holder.title.setText(info.getTitle());
        holder.title.setVisibility(View.VISIBLE);
        // An insert time above 0 is shown formatted as content. A formatting failure is printed
        // and the row keeps its title.
        try {
            if (info.getInsertTime() > 0) {
                String time = DateUtils2.formatDate(info.getInsertTime());
                holder.content.setText(time);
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
     * Shows the notice logo and title, with the creator name as content.
     */
    private void bindNotice(ItemViewHolder holder, Resource res, ResNotice info) {
        loadLogo(holder.icon, info.getLogo(), R.drawable.ic_resource_default);
        String title = info.getTitle();
        if (CheckUtils.isBlank(new CharSequence[]{})) {
            if (info.getSourceType() == 0) {
                title = "";
            } else if (info.getSourceType() == 1000) {
                title = "";
            }
        }
        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setText(info.getCreaterName());
        holder.content.setVisibility(View.VISIBLE);
    }

    private void bindExcellentCourse(ItemViewHolder holder, Resource res, ExcellentCourse info) {
        loadLogo(holder.icon, info.getImageurl(), R.drawable.ic_resource_default);
        holder.title.setText(info.getName());
        holder.title.setVisibility(View.VISIBLE);
        holder.content.setText(info.getTeacherfactor());
        holder.content.setVisibility(View.VISIBLE);
    }

    /**
     * Live rows use a fixed live icon rather than a loaded one. A blank title becomes empty, and a
     * blank subtitle hides content.
     */
    private void bindLive(ItemViewHolder holder, Resource res, ResLive info) {
        holder.icon.setImageResource(R.drawable.ic_resource_live);
        String title = info.getTitle();
        if (StringUtils3.isBlank(title)) {
            title = "";
        }
        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);
        String subTitle = info.getSubTitle();
        if (StringUtils3.isBlank(subTitle)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setText(subTitle);
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only position 0 is the divider, so the divider stays first whatever the list holds.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_DIVIDER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * One record row. Its option view serves as the drag handle and reports presses through
     * HolderTouchListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView icon;
        public TextView createTag;
        public TextView title;
        public TextView tag;
        public TextView content;
        public ImageView option;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views must be found before bindTouch runs, because bindTouch attaches to option.
            findViews();
            bindTouch();
        }

        private void bindTouch() {
            option.setOnTouchListener(new HolderTouchListener(this, RecordAdapter.this));
        }

        private void findViews() {
            icon = itemView.findViewById(com.fanzhou.R.id.iv_icon);
            createTag = itemView.findViewById(R.id.tv_create_tag);
            title = itemView.findViewById(com.fanzhou.R.id.tv_title);
            tag = itemView.findViewById(R.id.tv_tag);
            content = itemView.findViewById(R.id.tv_content);
            option = itemView.findViewById(R.id.iv_option);
            // Replaces the option image with a sort icon and removes its padding.
            option.setImageResource(R.drawable.ic_sort_36dp);
            option.setPadding(0, 0, 0, 0);
        }

        /**
         * Removes the lift added by raiseElevation. translationZ exists only from API 21, so older
         * devices skip both calls.
         */
        public void resetElevation() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(0);
            }
        }

        /**
         * Lifts the dragged row 10 pixels along Z so it draws over its neighbours.
         */
        public void raiseElevation() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(10);
            }
        }
    }

    /**
     * Header row at position 0, with nothing to bind.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
