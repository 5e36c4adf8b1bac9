/*
 * Renders a list of resources as checkable rows: each checkbox mirrors the selection listener's
 * answer, and the row body is filled from whatever object the resource's content parses into (app,
 * RSS channel, class, course, folder, video, web page, cloud file, region, topic or note). Rows
 * are recycled through a view holder kept in the view's tag, so each bind first resets the fields
 * a previous row may have changed. Logos show a fallback drawable at once and then load a 100×100
 * thumbnail when a URL is present. The selection listener must be set before the list first draws.
 */
package app.resource.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.group.SourceConfig;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Region;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

import app.dalnetia.DalneTiaUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;

public class ResourceListAdapter extends BaseAdapter {

    /**
     * Read directly in getView and through the static getSelectionListener accessor; getView uses
     * it with no null check.
     */
    public ResourceSelectionListener selectionListener;

    /**
     * isSelected drives each row's checked state during binding; onItemChecked and onItemUnchecked
     * are the host's hooks for selection changes.
     */
    public interface ResourceSelectionListener {
        void onItemChecked(Resource resource);

        void onItemUnchecked(Resource resource);

        boolean isSelected(Resource resource);
    }

    public Context context;
    /**
     * Held by reference, so changes the owner makes to this list appear after
     * notifyDataSetChanged; getCount and getItem read it directly.
     */
    public List<Resource> resources;

    public LayoutInflater inflater;

    /**
     * Pixel sizes resolved once from dimension resources in the constructor.
     */
    public final int imageWidth, imageHeight;

    public ResourceListAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
        // Created once from the adapter's context and reused for every newly inflated row.
        inflater = LayoutInflater.from(context);

        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.resource_image_size_width);
        imageHeight = context.getResources().getDimensionPixelSize(R.dimen.resource_image_size_height);
    }

    public static ResourceSelectionListener getSelectionListener(ResourceListAdapter adapter) {
        return adapter.selectionListener;
    }

    public void setSelectionListener(ResourceSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted, removed
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder holder = null;
        // Inflate and attach a holder only for a fresh row; a recycled view already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.edit_subscription_data_item, null);
            holder = new ResourceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }
        final Resource resource = getItem(position);
        // Detach the old listener first, otherwise setChecked on a recycled row would fire the
        // previous row's listener with the previous row's resource.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Throws NullPointerException if setSelectionListener was never called.
        if (selectionListener.isSelected(resource)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnEditorActionListener(new FastClickEditorListener(this));
        // Attached only after the checked state is set, and bound to this row's resource so a
        // later toggle reports the right item.
        holder.checkBox.setOnCheckedChangeListener(new ResourceCheckListener3(this, resource));
        // Category id "0" gets a different checkbox drawable from every other category.
        if (StringUtils3.isEqual(resource.getCataid(), "0")) {
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_unnable);
        } else {
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
        }
        // bindItem looks the resource up again by position and fills the logo, top marker, title
        // and subtitle.
        bindItem(holder, position);

        // The self badge is always hidden for category "100000017"; otherwise it shows only when
        // the creator puid parsed from the content equals the current account's puid.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            holder.selfView.setVisibility(View.GONE);
        } else if (StringUtils3.isEqual(ResourceUtils2.getCreatorPuid(resource.getContent()), AccountManager.getInstance().getCurrentAccount().getPuid())) { // 自己创建的
            holder.selfView.setVisibility(View.VISIBLE);
        } else {
            holder.selfView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Resets shared row state first, then branches on the runtime type of the parsed content; a
     * type that matches no branch gets only that reset, keeping the recycled row's title and logo.
     */
    private void bindItem(ResourceViewHolder holder, int postion) {
        Resource resource = getItem(postion);
        holder.logoView.setVisibility(View.VISIBLE);
        holder.folderIcon.setVisibility(View.GONE);
        // Only a topsign of exactly 1 shows the top marker.
        if (resource.getTopsign() == 1) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }
        Object o = ResourceUtils2.parseContent(resource);
        // Hidden subtitle, two-line title and no trailing play icon are the defaults; branches
        // turn on what they need, which keeps a recycled row from carrying a previous row's
        // subtitle or icon.
        holder.contentView.setVisibility(View.GONE);
        holder.titleView.setMaxLines(2);
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.logoView.setVisibility(View.VISIBLE);
        if (o instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) o;
            holder.titleView.setText(appInfo.getName());
            int defaultResId = R.drawable.ic_resource_default;
            // These three category ids swap the generic fallback for the home icon; any other
            // keeps ic_resource_default.
            if (StringUtils3.isEqual(appInfo.getCataId(), "0")
                    || StringUtils3.isEqual(appInfo.getCataId(), "100000009")
                    || StringUtils3.isEqual(appInfo.getCataId(), "100000003")) {
                defaultResId = R.drawable.home_icon_default;
            }
            // Category 100000001 shows the author and 100000006 the unit as the subtitle, each
            // only when non-blank.
            if (StringUtils3.isEqual(appInfo.getCataId(), "100000001")) {
                String author = appInfo.getAuthor();
                if (!StringUtils3.isBlank(author)) {
                    holder.contentView.setText(author);
                    holder.contentView.setVisibility(View.VISIBLE);
                }
            } else if (StringUtils3.isEqual(appInfo.getCataId(), "100000006")) {
                String institution = appInfo.getUnit();
                if (!StringUtils3.isBlank(institution)) {
                    holder.contentView.setText(institution);
                    holder.contentView.setVisibility(View.VISIBLE);
                }
            }
            // App id "tushu" always shows the bookshelf drawable: the empty URL makes loadLogo
            // skip the network load.
            if (StringUtils3.isEqual(appInfo.getAppId(), "tushu")) {
                loadLogo(holder.logoView, "", R.drawable.home_icon_bookshelf);
            } else {
                loadLogo(holder.logoView, appInfo.getLogoUrl(), defaultResId);
            }
        } else if (o instanceof RssChannelInfo) {
            RssChannelInfo rssChannelInfo = (RssChannelInfo) o;
            holder.titleView.setText(rssChannelInfo.getChannel());
            // Prefers the logo URL and falls back to the image URL when the logo is blank.
            String content = rssChannelInfo.getLogoUrl();
            if (StringUtils3.isBlank(content)) {
                content = rssChannelInfo.getImgUrl();
            }
            int defaultResId = R.drawable.ic_resource_default;
            // These checks read the resource's own category id, not the channel's; 100000011 adds
            // the play tag and video owner.
            if (StringUtils3.isEqual(resource.getCataid(), "100000011")) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                        .getResources().getDrawable(R.drawable.ic_play_tag), null);
                holder.contentView.setText(rssChannelInfo.getVideoOwner());
                holder.contentView.setVisibility(View.VISIBLE);
            }
            // Also adds the play tag, switches the fallback to an audio icon and shows the episode
            // count, e.g. 12 episodes gives "共12集".
            if (StringUtils3.isEqual(resource.getCataid(), "100000012")) {
                defaultResId = R.drawable.iv_audio_nomal;
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                        .getResources().getDrawable(R.drawable.ic_play_tag), null);
                holder.contentView.setText("共" + rssChannelInfo.getEpisode() + "集");
                holder.contentView.setVisibility(View.VISIBLE);
            }
            loadLogo(holder.logoView, content, defaultResId);
        } else if (o instanceof Clazz) {
            Clazz clazz = (Clazz) o;
            holder.titleView.setText(clazz.course.name);
            String teachername = clazz.course.teacherfactor;
            if (!StringUtils3.isBlank(teachername)) {
                holder.contentView.setText(teachername);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            loadLogo(holder.logoView, "", R.drawable.resource_course_logo);
        } else if (o instanceof Course) {// 课程
            Course course = (Course) o;
            holder.titleView.setText(course.name);
            String teachername = course.teacherfactor;
            if (!StringUtils3.isBlank(teachername)) {
                holder.contentView.setText(teachername);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            loadLogo(holder.logoView, "", R.drawable.resource_course_logo);
        } else if (o instanceof FolderInfo) {// 文件夹
            FolderInfo folderInfo = (FolderInfo) o;
            holder.titleView.setText(folderInfo.getFolderName());
            // Folders hide the circular logo and show the folder icon instead, with a sharing
            // label as the subtitle.
            holder.logoView.setVisibility(View.GONE);
            String content = "";
            // Share types 0 and 3 use the same icon with public or friends text; type 2 and any
            // unlisted value get the private text and 36dp icon.
            if (folderInfo.getShareType() == 0) {
                content = context.getString(R.string.note_SharewithPublic);
                holder.folderIcon.setImageResource(R.drawable.ic_folder_private);
            } else if (folderInfo.getShareType() == 2) {
                content = context.getString(R.string.bookCollections_Private);
                holder.folderIcon.setImageResource(R.drawable.ic_folder_private_36dp);
            } else if (folderInfo.getShareType() == 3) {
                content = context.getString(R.string.note_SharewithFriends);
                holder.folderIcon.setImageResource(R.drawable.ic_folder_private);
            } else {
                content = context.getString(R.string.bookCollections_Private);
                holder.folderIcon.setImageResource(R.drawable.ic_folder_private_36dp);
            }

            holder.contentView.setText(content);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.folderIcon.setVisibility(View.VISIBLE);
        } else if (o instanceof ResVideo) {
            ResVideo resVideo = (ResVideo) o;
            holder.titleView.setText(resVideo.getTitle());
            // Video rows always show the play tag and the creator as the subtitle.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(
                    R.drawable.ic_play_tag), null);
            holder.contentView.setText(resVideo.getCreator());
            holder.contentView.setVisibility(View.VISIBLE);
            loadLogo(holder.logoView, resVideo.getImgUrl(), R.drawable.ic_resource_default);
        } else if (o instanceof ResWeb) {
            ResWeb webInfo = (ResWeb) o;
            holder.titleView.setText(webInfo.getResTitle());
            String content = "";
            // Builds a citation-like subtitle from the source config, e.g. for 100000006 with
            // author A, magazine M, year Y, issue 3 and page 12 it yields "A.M,Y(3):12."; for
            // 100000001 with author A and magazine M it yields "A.M".
            SourceConfig sourceConfig = webInfo.getSourceConfig();
            if (sourceConfig != null) {
                if (StringUtils3.isEqual(webInfo.getSourceConfig().getCataid(), "100000001")) {
                    if (!StringUtils3.isEmpty(sourceConfig.getAuthor())) {
                        content += sourceConfig.getAuthor();
                    }
                    if (!StringUtils3.isEmpty(sourceConfig.getMagname())) {
                        // The dot is only a separator, added only when an author was already
                        // written.
                        if (!StringUtils3.isEmpty(content)) {
                            content += ".";
                        }
                        content += sourceConfig.getMagname();
                    }
                } else if (StringUtils3.isEqual(webInfo.getSourceConfig().getCataid(), "100000006")) {
                    if (!StringUtils3.isEmpty(sourceConfig.getAuthor())) {
                        content += sourceConfig.getAuthor() + ".";
                    }
                    if (!StringUtils3.isEmpty(sourceConfig.getMagname())) {
                        content += sourceConfig.getMagname() + ",";
                    }
                    if (!StringUtils3.isEmpty(sourceConfig.getYear())) {
                        content += sourceConfig.getYear();
                    }
                    if (!StringUtils3.isEmpty(sourceConfig.getIssue())) {
                        content += "(" + sourceConfig.getIssue() + ")";
                    }
                    if (!StringUtils3.isEmpty(sourceConfig.getPage())) {
                        // The colon is added only when something precedes the page.
                        if (!StringUtils3.isEmpty(content)) {
                            content += ":";
                        }
                        content += sourceConfig.getPage() + ".";
                    }
                }
            }
            // The subtitle stays hidden when the config is absent, its category matches neither
            // branch or every part was empty.
            if (!StringUtils3.isEmpty(content)) {
                holder.contentView.setText(content);
                holder.contentView.setVisibility(View.VISIBLE);
            }
            loadLogo(holder.logoView, webInfo.getResLogo(), R.drawable.ic_resource_webview);
        } else if (o instanceof YunPan) {
            YunPan yunPan = (YunPan) o;
            holder.titleView.setText(yunPan.getName());
            // The cloud-file icon comes from DalneTiaUtils for this entry; the empty URL means no
            // remote image is loaded.
            int resId = DalneTiaUtils.getIconResId(context, yunPan);
            loadLogo(holder.logoView, "", resId);
        } else if (o instanceof Region) {
            Region region = (Region) o;
            // Region rows set a logo and title but no subtitle.
            loadLogo(holder.logoView, region.getAppLogo(), R.drawable.ic_resource_default);
            holder.titleView.setText(region.getName());
        } else if (o instanceof ResTopic) {
            ResTopic resTopic = (ResTopic) o;
            // Topics and notes use their first image as the thumbnail source; with no images only
            // the fallback drawable shows.
            if (resTopic.getImgs() == null || resTopic.getImgs().isEmpty()) {
                loadLogo(holder.logoView, null, com.fanzhou.R.drawable.ic_resource_topic);
            } else {
                loadLogo(holder.logoView, ImageLoader.getThumbnailUrl(resTopic.getImgs().get(0), 100, 100, 1), com.fanzhou.R.drawable.ic_resource_topic);
            }
            holder.titleView.setText(resTopic.getTitle());
        } else if (o instanceof ResNote) {
            ResNote resNote = (ResNote) o;
            if (resNote.getImgs() == null || resNote.getImgs().isEmpty()) {
                loadLogo(holder.logoView, null, com.fanzhou.R.drawable.ic_resource_note);
            } else {
                loadLogo(holder.logoView, ImageLoader.getThumbnailUrl(resNote.getImgs().get(0), 100, 100, 1), com.fanzhou.R.drawable.ic_resource_note);
            }
            holder.titleView.setText(resNote.getTitle());
        }
    }

    /**
     * Sets the fallback synchronously so a recycled view never shows the previous row's image,
     * then starts a 100×100 thumbnail load only for a non-empty URL, passing the fallback to the
     * loader again.
     */
    private void loadLogo(ImageView headImg, String logoUrl, int defaultResId) {
        headImg.setImageResource(defaultResId);
        if (!StringUtils3.isEmpty(logoUrl)) {
            logoUrl = ImageLoader.getThumbnailUrl(logoUrl, 100, 100, 1);
            ImageLoader.loadImage(context, logoUrl, headImg, defaultResId);
        }
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row; tvContent is looked
     * up through the fanzhou library's R class.
     */
    class ResourceViewHolder {
        public CheckBox checkBox;
        public CircleImageView logoView;
        public TextView topView;
        public TextView titleView;
        public TextView contentView;
        public ImageView folderIcon;
        public TextView selfView;

        public ResourceViewHolder(View parentView) {
            checkBox = (CheckBox) parentView.findViewById(R.id.cb_check);
            logoView = (CircleImageView) parentView.findViewById(R.id.ivLogo);
            folderIcon = (ImageView) parentView.findViewById(R.id.ivFolder);
            titleView = (TextView) parentView.findViewById(R.id.tvTitle);
            topView = (TextView) parentView.findViewById(R.id.tv_top);
            contentView = (TextView) parentView.findViewById(com.fanzhou.R.id.tvContent);
            selfView = (TextView) parentView.findViewById(R.id.tv_self);
        }
    }
}
