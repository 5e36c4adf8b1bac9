/*
 * Binds a list of Topic items to recycled list rows. Each row shows the creator's avatar and name,
 * the organization, a title and content trimmed to fit, praise and reply counts, a relative
 * publish time, the source circle, up to three image thumbnails and the first attachment. getView
 * fills a TopicViewHolder once per inflated view and resets and rebinds the row's fields on each
 * call, because rows are reused. Images load through the shared ImageLoader with listener objects
 * that receive this adapter. Taps go to small listener classes built from the adapter and the
 * topic, and the TopicActionListener set through setListener is reachable through getListener.
 */
package app.group.listener2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.ResourceStrings;
import app.group.util.ImageUrlUtils;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.common.file.FileUtils2;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 帖子列表数据适配器
 */

public class TopicAdapter extends ArrayAdapter<Topic> {
    /**
     * Row layout shared by all instances; it is passed to the superclass and inflated in getView.
     */
    public static int itemLayout = R.layout.item_my_topic;;
    public Context context;
    public LayoutInflater inflater;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ImageSize avatarSize;
    public DisplayImageOptions displayOptions;
    /**
     * Side length in pixels of each square thumbnail, computed once in the constructor.
     */
    public int imageSize;

    /**
     * Stays null until setListener is called, and getListener hands it out as it is.
     */
    public TopicAdapter.TopicActionListener listener;

    public TopicAdapter(Context context, List<Topic> objects) {
        super(context, itemLayout, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
        int width = this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_width);
        int height = this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_height);
        avatarSize = new ImageSize(width, height);
        // Three thumbnails share the screen width minus 64dp. For example, a 1080px screen at
        // density 3 gives (1080 - 192) / 3 = 296px.
        imageSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 64)) / 3;

        BitmapFactory.Options bFactoryOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. With these options, images
        // are cached in memory only, never on disk.
        bFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .decodingOptions(bFactoryOptions).build();
    }

    /**
     * Static bridges like this one let the separate listener classes reach the adapter's private
     * methods.
     */
    public static void loadImageFor(TopicAdapter adapter, ImageView iv, String url, String local) {
        adapter.loadImage(iv, url, local);
    }

    /**
     * Returns the list itself, not a copy.
     */
    public static List getPendingUrls(TopicAdapter adapter) {
        return adapter.pendingUrls;
    }

    /**
     * Uses the view holder pattern: views are looked up once per inflated row, stored as its tag,
     * and reused when convertView comes back.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicAdapter.TopicViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the list does not apply the layout root's layout
            // params.
            convertView = inflater.inflate(itemLayout, null);
            holder = new TopicViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
            holder.authorName = (TextView) convertView.findViewById(R.id.tvAuthor);
            holder.publishTime = (TextView) convertView.findViewById(R.id.tvPublishTime);
            holder.organization = (TextView) convertView.findViewById(R.id.tvOrganization);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.contentText = (TextView) convertView.findViewById(com.fanzhou.R.id.tvContent);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.rlImage);
            holder.image0 = (ImageView) convertView.findViewById(R.id.ivImage0);
            holder.image1 = (ImageView) convertView.findViewById(R.id.ivImage1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.ivImage2);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.ivMore);
            holder.praiseContainer = (RelativeLayout) convertView.findViewById(R.id.rlPraise);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.ivPraise);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.tvPraise);
            holder.replyContainer = (RelativeLayout) convertView.findViewById(R.id.rlReply);
            holder.replyCount = (TextView) convertView.findViewById(R.id.tvReply);
            holder.lastReplyContainer = convertView.findViewById(R.id.rlLastReply);
            holder.fromText = (TextView) convertView.findViewById(R.id.tvFrom);
            holder.attachmentContainer = (FrameLayout) convertView.findViewById(R.id.flAttachment);
            holder.attachmentView = (ViewAttachment) convertView.findViewById(R.id.viewAttachment);
            convertView.setTag(holder);
        } else {
            holder = (TopicAdapter.TopicViewHolder) convertView.getTag();
        }

        // 图片区域默认隐藏
        holder.imageContainer.setVisibility(View.GONE);
        resetImageView(holder.image0);
        resetImageView(holder.image1);
        resetImageView(holder.image2);
        holder.moreImage.setVisibility(View.GONE);

        Topic topic = getItem(position);
        // A null item returns after the image reset only, before any other field is set.
        if (topic == null) return convertView;

        // 加载头像
        holder.avatar.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
        String photoUrl = ImageUrlUtils.getLargePhotoUrl(context, topic.getPhoto());
        // The tag records which URL this row now asks for.
        holder.avatar.setTag(photoUrl);
        if (!StringUtils3.isEmpty(photoUrl)) {
            String localPath = FileUtils2.getCachePath(photoUrl);
            File f = new File(localPath);
            // When the cached file for the URL exists, it is loaded from its file URI through
            // ImageLoadCallback2. Otherwise the network URL is loaded and the cache path goes
            // along to the listener.
            if (f.exists()) {
                String furi = Uri.fromFile(f).toString();
                imageLoader.loadImage(furi, avatarSize, displayOptions,
                        new ImageLoadCallback2(this, photoUrl, holder, localPath), null);
            }else {
                loadImage(holder.avatar, photoUrl, localPath);
            }
        }

        // 用户头像点击
        holder.avatar.setOnClickListener(new TopicCreatorClickListener3(this, topic));

        // 作者
        holder.authorName.setText(topic.getCreaterName());
        holder.authorName.setOnClickListener(new TopicCreaterClickListener(this, topic));

        // 初始化帖子内容字段
        holder.titleText.setMaxLines(4);
        holder.titleText.setText(topic.getTitle());
        holder.contentText.setMaxLines(4);
        holder.contentText.setText(topic.getContent());

        // 只有标题或内容
        if (StringUtils3.isEmpty(topic.getTitle())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
        }
        if (StringUtils3.isEmpty(topic.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
        }

        // 各行数计算
        if ((topic.getContent_imgs() == null || topic.getContent_imgs().isEmpty())) {
            int titleLines = 0;
            if (holder.titleText.getVisibility() == View.VISIBLE) {
                // The title is measured with no size limits, and its height is divided by the
                // pixel size of 18sp, giving a whole number of lines. For example, 108px over 54px
                // is 2, so the content may use 2 of the 4 lines.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.titleText.measure(w, h);
                titleLines = holder.titleText.getMeasuredHeight() / DisplayUtils.sp2px(context, 18);
            }
            // At 4 or more title lines, the content is hidden.
            if (titleLines < 4) {
                holder.contentText.setMaxLines(4 - titleLines);
            } else { // 标题已经超过3行了
                holder.contentText.setVisibility(View.GONE);
            }
        } else {
            // 有图片时, 文字单行
            if (holder.titleText.getVisibility() == View.VISIBLE) {
                holder.titleText.setMaxLines(1);
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setMaxLines(1);
            }
        }

        // Each labeled block runs once and breaks at its end. Counts are joined to an empty string
        // because setText with an int would be read as a string resource id.
        goneCount:{
            holder.praiseCount.setText("" + topic.getPraise_count());
            holder.replyCount.setText("" + topic.getReply_count());
            break goneCount;
        }

        praise:{
            holder.praiseContainer.setVisibility(View.VISIBLE);
            holder.praiseCount.setText("" + topic.getPraise_count());
            break praise;
        }

        reply:{
            holder.replyContainer.setVisibility(View.VISIBLE);
            holder.replyCount.setText("" + topic.getReply_count());
            break reply;
        }

        // 是否已赞
        if (topic.getIsPraise() == 0) {
            holder.praiseIcon.setImageResource(R.drawable.ic_do_praise);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.ic_do_praised);
        }
        // 赞点击
        holder.praiseContainer.setOnClickListener(new TopicClickListener2(this, topic));

        //回复点击
        holder.replyContainer.setOnClickListener(new TopicItemClickListener(this, topic));

        // 加载组织
        holder.organization.setText(topic.getCreaterFacility());

        // 发帖时间
        bindPublishTime(holder, topic);

        // 来源
        String from = "";
        // The source text stays empty when the topic has no circle.
        if (topic.getCircle() != null) {
            from = topic.getCircle().getcName();
        }
        holder.fromText.setText(from);
        // 来源点击处理
        holder.lastReplyContainer.setOnClickListener(new CircleClickListener(this, topic));


        // 图片处理
        bindImages(holder, topic.getContent_imgs());

        // 附件处理
        bindAttachment(holder, topic);

        return convertView;
    }

    public static TopicActionListener getListener(TopicAdapter adapter) {
        return adapter.listener;
    }

    /**
     * The time is shown only when the update time is positive, and the text itself comes from the
     * create time.
     */
    private void bindPublishTime(TopicViewHolder holder, Topic topic) {
        if (topic.getUpdate_time() > 0) {
            holder.publishTime.setText(formatRelativeTime(topic.getCreate_time()));
            holder.publishTime.setVisibility(View.VISIBLE);
        } else {
            holder.publishTime.setText("");
            holder.publishTime.setVisibility(View.GONE);
        }
    }

    public static void openImageViewer(TopicAdapter adapter, int idx, ArrayList imgUrls) {
        adapter.showImageViewer(idx, imgUrls);
    }

    /**
     * Shows at most three thumbnails, taken from each image's litimg, but every click passes the
     * full list of imgUrl values with its own index. For example, 5 images show three thumbnails
     * plus the more marker, and tapping the second opens the viewer at index 1 of the 5 URLs.
     */
    private void bindImages(TopicViewHolder holder, List<TopicImage> imgs) {
        if (imgs == null || imgs.isEmpty()) return;

        final ArrayList<String> imgUrls = new ArrayList<>();
        for(TopicImage img : imgs) {
            imgUrls.add(img.getImgUrl());
        }

        ImageView iv = null;
        for (int i = 0; i < imgs.size() && i < 3; ++i) {
            if (i == 0) {
                iv = holder.image0;
            } else if (i == 1) {
                iv = holder.image1;
            } else if (i == 2) {
                iv = holder.image2;
            }

            iv.setTag(imgs.get(i).getLitimg());
            // An empty thumbnail URL keeps the default background, but the view is still shown and
            // clickable.
            if (!StringUtils3.isEmpty(imgs.get(i).getLitimg())) {
                TopicImageLoadListener3 loadListener = new TopicImageLoadListener3(this, iv);
                imageLoader.loadImage(imgs.get(i).getLitimg(), loadListener);
            }

            final int idx = i;
            iv.setOnClickListener(new ItemClickListener(this, idx, imgUrls));
            iv.setVisibility(View.VISIBLE);
        }
        holder.imageContainer.setVisibility(View.VISIBLE);

        if (imgs.size() > 3) {
            holder.moreImage.setVisibility(View.VISIBLE);
        }
    }

    private void showImageViewer(int idx, ArrayList<String> imgUrls) {
        TopicImageViewerActivity.start(context, imgUrls, idx);
    }

    /**
     * Both views are hidden first so that a recycled row drops any old attachment, and only the
     * first attachment in the list is shown.
     */
    private void bindAttachment(TopicViewHolder holder, Topic topic) {
        holder.attachmentContainer.setVisibility(View.GONE);
        holder.attachmentView.setVisibility(View.GONE);
        if (topic.getAttachment() == null || topic.getAttachment().isEmpty()) {
            return;
        }

        Attachment attachment = topic.getAttachment().get(0);
        holder.attachmentView.setAttachment(attachment, true);
        holder.attachmentView.setVisibility(View.VISIBLE);
        holder.attachmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Restores a thumbnail to its unbound state: square at imageSize, center crop, hidden, default
     * background, transparent image and no click listener.
     */
    private void resetImageView(ImageView iv) {
        if (iv == null) return;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = lp.height = imageSize;
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setVisibility(View.GONE);
        iv.setBackgroundResource(R.drawable.ic_default_image);
        iv.setImageDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        iv.setOnClickListener(null);
    }

    /**
     * Loads through the shared loader at avatar size, and BitmapLoadListener receives the URL, the
     * view and the cache path.
     */
    private void loadImage(ImageView iv, String url, String local) {
        BitmapLoadListener loadListener = new BitmapLoadListener(this, url, iv, local);
        imageLoader.loadImage(url, avatarSize, displayOptions, loadListener, null);
    }

    /**
     * Collections.synchronizedList serializes single calls across threads, but iterating still
     * needs a lock on the list.
     */
    public List<String> pendingUrls = Collections.synchronizedList(new LinkedList<String>());
    /**
     * Picks a label from the elapsed time: up to 60s, under 1h, under 24h (where 1h to 2h gets its
     * own string), and otherwise a date, MM-dd within the current year and yyyy-MM-dd for other
     * years. For example, 90 minutes is 5,400,000ms, which lands in the 1h to 2h band. A future
     * timestamp gives a negative span and falls in the first case.
     */
    private String formatRelativeTime(long timestamp) {
        long relativeTime = System.currentTimeMillis() - timestamp;
        if (relativeTime <= 60 * 1000) {
            return ResourceStrings.getContext().getString(R.string.pcenter_replyme_Justnow);
        } else if (relativeTime < 60 * 60 * 1000) {
            return ResourceStrings.getContext().getString(R.string.pcenter_replyme_minutesago);
        } else if (relativeTime < 60 * 60 * 1000 * 24) {
            if (relativeTime < 60 * 60 * 1000 * 2
                    && relativeTime >= 60 * 60 * 1000)
                return ResourceStrings.getContext().getString(R.string.comment_hrs_agaio);
            return ResourceStrings.getContext().getString(R.string.pcenter_replyme_hoursago);
        } else {//建立同一年不显示
            // Uses the default locale and time zone, and years are compared as formatted strings.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            String currentYear = formatter.format(new Date());
            String year = formatter.format(new Date(timestamp));
            if (currentYear.equals(year)) {
                formatter = new SimpleDateFormat("MM-dd");
                return formatter.format(new Date(timestamp)).toString();
            } else {
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                return formatter.format(new Date(timestamp)).toString();
            }
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setListener(TopicActionListener listener) {
        this.listener = listener;
    }

    public interface TopicActionListener {
        // Click Event
        void onTopicClicked(Topic topic);

        void onTopicAction(Topic topic);

        void onItemSelected(int position);

        /** The topic's creator (its id) was tapped; a page that opens the creator overrides this. */
        default void onCreatorClick(String createrId) {
        }
    }

    /**
     * Row view references, found once per inflated row and kept as that row's tag.
     */
    static class TopicViewHolder {
        public CircleImageView avatar;
        public TextView authorName;
        public TextView publishTime;
        public TextView organization;
        public TextView titleText;
        public TextView contentText;
        public RelativeLayout imageContainer;
        public ImageView image0;
        public ImageView image1;
        public ImageView image2;
        public ImageView moreImage;
        public RelativeLayout praiseContainer;
        public ImageView praiseIcon;
        public TextView praiseCount;
        public RelativeLayout replyContainer;
        public TextView replyCount;
        public View lastReplyContainer;
        public TextView fromText;
        public FrameLayout attachmentContainer;
        public ViewAttachment attachmentView;

        public TopicViewHolder() {}
    }
}
