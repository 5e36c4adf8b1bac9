package app.group.listener2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.bean.PariseItem;
import com.elnoren.mobile.group.bean.PariseNote;
import com.elnoren.mobile.group.bean.PariseNoteReply;
import com.elnoren.mobile.group.bean.PariseNotice;
import com.elnoren.mobile.group.bean.PariseNoticeReply;
import com.elnoren.mobile.group.bean.PariseSpecial;
import com.elnoren.mobile.group.bean.PariseSpecialReply;
import com.elnoren.mobile.group.bean.PariseTopic;
import com.elnoren.mobile.group.bean.PariseTopicReply;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteImage;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

/**
 * List adapter for the unread-praise list. Each row shows who praised, when, the praised content,
 * its source, a description, a read marker and an optional thumbnail, all chosen by the item's
 * resource type.
 */
public class PariseAdapter extends BaseAdapter {

    /**
     * Resource-type codes compared against item.getResourceType(). A type outside this range still
     * renders, but with an empty author and content, no source name, no description and no
     * thumbnail.
     */
    public static final int TYPE_TOPIC                      = 30001;
    public static final int TYPE_TOPIC_REPLY            = 30002;
    public static final int TYPE_NOTE                          = 30003;
    public static final int TYPE_NOTE_REPLY                 = 30004;
    public static final int TYPE_NOTICE                       = 30005;
    public static final int TYPE_NOTICE_REPLY            = 30006;
    public static final int TYPE_SPECIAL                       = 30007;
    public static final int TYPE_SPECIAL_REPLY            = 30008;

    /**
     * The list is held by reference, not copied. Changes the caller makes show up on the next
     * getView, once notifyDataSetChanged is called.
     */
    public List<PariseItem> items;
    public Context context;
    public LayoutInflater inflater;
    public PariseActionListener listener;

    public PariseAdapter(Context context, List<PariseItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    /**
     * Static accessor so the click listeners and spans built below can reach the listener. It may
     * be null if setListener was never called.
     */
    public static PariseActionListener getListener(PariseAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(PariseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getItem/getView are
        // never reached with it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_unread_parise, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PariseItem item = items.get(position);
        // bindActions must run before bindImage. It hides the thumbnail layout, and bindImage only
        // shows it again when an image is found. Reordering would leave a stale thumbnail from a
        // recycled row.
        bindActions(holder, item);
        bindAvatar(holder, item);
        bindPraiserName(holder, item);
        bindTime(holder, item);
        bindReplyContent(holder, item);
        bindGroupName(holder, item);
        bindDesc(holder, item);
        bindReadStatus(holder, item);
        bindImage(holder, item);
        return convertView;
    }

    /**
     * Resets the per-row visibility that later steps may change, and binds the body click to this
     * item.
     */
    private void bindActions(ViewHolder holder, final PariseItem item) {
        //Organization
        holder.organization.setVisibility(View.GONE);
        //Reply image
        holder.replyImageLayout.setVisibility(View.GONE);
        holder.bodyLayout.setOnClickListener(new PraiseItemClickListener(this, item, holder));
    }

    private void bindAvatar(ViewHolder holder, final PariseItem item) {
        // Avatar is loaded asynchronously into a recycled view. The click listener is replaced
        // every bind, so it always refers to the current item.
        ImageLoader.loadImage(context, item.getPraiserPic(), holder.avatar);
        holder.avatar.setOnClickListener(new PraiseItemClickListener2(this, item));
    }

    private void bindPraiserName(ViewHolder holder, final PariseItem item) {
        holder.authorName.setText(item.getPraiserName());
        holder.authorName.setOnClickListener(new PraiseClickListener(this, item));
    }

    private void bindTime(ViewHolder holder, PariseItem item) {
        holder.publishTime.setText(ImageLoader.formatTime(item.getCreateTime()));
    }

    /**
     * Builds "author：content" for the row. The content is picked by fallback: first the title or
     * text, then an image placeholder, then an attachment placeholder, else empty. A missing
     * payload object gives an empty author and content, not a hidden view.
     */
    private void bindReplyContent(ViewHolder holder, final PariseItem item) {
        String authorName = "";
        String replyContent = "";
        if (item.getResourceType() == TYPE_TOPIC) {
            PariseTopic topic = item.getTopic();
            if (topic == null) {
                authorName = "";
                replyContent = "";
            } else {
                authorName = topic.getCreatorName();
                String title = topic.getTitle();
                String content = topic.getContent();
                List<TopicImage> imgData = topic.getContent_imgs();
                List<Attachment> attachments = topic.getAttachment();
                // A non-empty title wins. Content is used only when the title is empty, and the
                // placeholders only when both are empty.
                if (StringUtils3.isEmpty(title)) {
                    if (StringUtils3.isEmpty(content)) {
                        // Images take priority over attachments, so an item with both shows the
                        // image placeholder.
                        if (imgData != null && !imgData.isEmpty()) {
                            replyContent = "[图片]";
                        } else if (attachments != null && !attachments.isEmpty()) {
                            replyContent = "[附件]";
                        } else {
                            replyContent = "";
                        }
                    } else {
                        replyContent = content;
                    }
                } else {
                    replyContent = title;
                }
            }
        } else if (item.getResourceType() == TYPE_NOTE) {
            PariseNote note = item.getNote();
            if (note == null) {
                authorName = "";
                replyContent = "";
            } else {
                authorName = note.getCreatorName();
                // Here title holds getContent() and content holds getTitle(). The checks below
                // test content first, so a non-empty getTitle() is shown in preference to
                // getContent().
                String title = note.getContent();
                String content = note.getTitle();
                List<NoteImage> imgData = note.getImgs();
                List<Attachment> attachments = note.getAttachment();
                if (StringUtils3.isEmpty(content)) {
                    if (StringUtils3.isEmpty(title)) {
                        if (imgData != null && !imgData.isEmpty()) {
                            replyContent = "[图片]";
                        } else if (attachments != null && !attachments.isEmpty()) {
                            replyContent = "[附件]";
                        } else {
                            replyContent = "";
                        }
                    } else {
                        replyContent = title;
                    }
                } else {

                    replyContent = content;
                }
            }
        } else if (item.getResourceType() == TYPE_TOPIC_REPLY) {
            PariseTopicReply pariseTopicReply = item.getTopicReply();
            if (pariseTopicReply == null) {
                authorName = "";
                replyContent = "";
            } else {
                authorName = pariseTopicReply.getCreatorName();
                String title = pariseTopicReply.getContent();
                List<TopicImage> imgData = pariseTopicReply.getImgData();
                List<Attachment> attachments = pariseTopicReply.getAttachment();
                if (StringUtils3.isEmpty(title)) {
                    if (imgData != null && !imgData.isEmpty()) {
                        replyContent = "[图片]";
                    } else if (attachments != null && !attachments.isEmpty()) {
                        replyContent = "[附件]";
                    } else {
                        replyContent = "";
                    }
                } else {
                    replyContent = title;
                }
            }
        } else if (item.getResourceType() == TYPE_NOTE_REPLY) {
            PariseNoteReply pariseNoteReply = item.getNoteReply();
            if (pariseNoteReply == null) {
                authorName = "";
                replyContent = "";
            } else {
                authorName = pariseNoteReply.getName();
                String title = pariseNoteReply.getContent();
                List<TopicImage> imgData = pariseNoteReply.getImgData();
                List<Attachment> attachments = pariseNoteReply.getAttachment();
                if (StringUtils3.isEmpty(title)) {
                    if (imgData != null && !imgData.isEmpty()) {
                        replyContent = "[图片]";
                    } else if (attachments != null && !attachments.isEmpty()) {
                        replyContent = "[附件]";
                    } else {
                        replyContent = "";
                    }
                } else {
                    replyContent = title;
                }
            }
        } else if (item.getResourceType() == TYPE_NOTICE) {
            PariseNotice notice = item.getNotice();
            if (notice == null) {
                authorName = "";
                replyContent = "";
            } else {
                authorName = notice.getName();
                String title = notice.getContent();
                List<TopicImage> imgData = notice.getImgData();
                // Raw List type, so only null and isEmpty are checked. The element type is never
                // used.
                List attachments = notice.getList_attachment();
                if (StringUtils3.isEmpty(title)) {
                    if (imgData != null && !imgData.isEmpty()) {
                        replyContent = "[图片]";
                    } else if (attachments != null && !attachments.isEmpty()) {
                        replyContent = "[附件]";
                    } else {
                        replyContent = "";
                    }
                } else {
                    replyContent = title;
                }
            }
        } else if (item.getResourceType() == TYPE_NOTICE_REPLY) {
            PariseNoticeReply noticeReply = item.getNoticeReply();
            if (noticeReply == null) {
                authorName = "";
                replyContent = "";
            } else {
                authorName = noticeReply.getName();
                String title = noticeReply.getContent();
                List<TopicImage> imgData = noticeReply.getImgData();
                List attachments = noticeReply.getList_attachment();
                if (StringUtils3.isEmpty(title)) {
                    if (imgData != null && !imgData.isEmpty()) {
                        replyContent = "[图片]";
                    } else if (attachments != null && !attachments.isEmpty()) {
                        replyContent = "[附件]";
                    } else {
                        replyContent = "";
                    }
                } else {
                    replyContent = title;
                }
            }
        } else if (item.getResourceType() == TYPE_SPECIAL) {
            PariseSpecial special = item.getSpecial();
            if (special == null) {
                holder.replyContent.setVisibility(View.GONE);
                return;
            } else {
                holder.replyContent.setText(special.getName());
                holder.replyContent.setVisibility(View.VISIBLE);
            }
            // Returns early so the shared span-building code below never overwrites the name set
            // above.
            return;
        } else if (item.getResourceType() == TYPE_SPECIAL_REPLY) {
            PariseSpecialReply specialReply = item.getSpecialReply();
            if (specialReply == null) {
                authorName = "";
                replyContent = "";
            } else {
                String title = specialReply.getTitle();
                authorName = specialReply.getCreatorName();
                // Content starts as the reply's text and is replaced by the title when a title
                // exists. There is no attachment placeholder for this type, only images.
                replyContent = specialReply.getContent();
                List<TopicImage> imgData = specialReply.getImgData();

                if (StringUtils3.isEmpty(title)) {
                    if (StringUtils3.isEmpty(replyContent)) {
                        if (imgData != null && !imgData.isEmpty()) {
                            replyContent = "[图片]";
                        } else {
                            replyContent = "";
                        }
                    }
                } else {
                    replyContent = title;
                }
            }
        }
        // A null author becomes "" so the span ranges below stay valid. With an empty author the
        // first span covers zero characters.
        String authorT = authorName == null ? "" : authorName;
        // Example: author "Li" and content "hi" give "Li：hi" (5 chars). The author span covers
        // [0,2) and the content span covers [2,5), which includes the full-width colon.
        String finalStr = authorT + "：" + replyContent;
        final SpannableString spannableString = new SpannableString(finalStr);
        PraiseItemSpan praiseItemSpan = new PraiseItemSpan(this, item);
        // Spans are exclusive at both ends, so text inserted at their edges does not extend them.
        spannableString.setSpan(praiseItemSpan, 0, authorT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ReplyContentSpan replyContentSpan = new ReplyContentSpan(this, item, holder);
        spannableString.setSpan(replyContentSpan, authorT.length(), finalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Emoticon conversion runs after the clickable spans are set, on the same text, so both
        // kinds of span end up in the final text.
        Spannable span = SmileUtils.getSmiledText(context, spannableString);
        holder.replyContent.setText(span);
        // LinkMovementMethod is required for the ClickableSpan-style spans to receive taps. It is
        // set every bind because rows are recycled.
        holder.replyContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Visibility is forced back on because a recycled row from a special item may have hidden
        // it.
        holder.replyContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows "<from label>  <source name>", with the label in grey and the name in blue. The source
     * is the group, notebook, a fixed notice label, or the special, depending on the type.
     */
    private void bindGroupName(ViewHolder holder, final PariseItem item) {
        String prefix = context.getString(R.string.pcenter_replyme_from) + "  ";
        String circleName = "";
        if (item.getResourceType() == TYPE_TOPIC || item.getResourceType() == TYPE_TOPIC_REPLY) {
            Group group = item.getCircle();
            if (group != null) {
                circleName = group.getName();
            } else {
                circleName = "";
            }
        } else if (item.getResourceType() == TYPE_NOTE || item.getResourceType() == TYPE_NOTE_REPLY) {
            NoteBook notebook = item.getNotebook();
            if (notebook != null) {
                circleName = notebook.getName();
            } else {
                circleName = "";
            }
        } else if (item.getResourceType() == TYPE_NOTICE || item.getResourceType() == TYPE_NOTICE_REPLY) {
            // Notices have no owning container here, so a fixed label is shown instead of a name.
            circleName = "通知";
        } else if (item.getResourceType() == TYPE_SPECIAL_REPLY) {
            PariseSpecial pariseSpecial = item.getSpecial();
            if (pariseSpecial != null) {
                circleName = pariseSpecial.getName();
            } else {
                circleName = "";
            }
        } else if (item.getResourceType() == TYPE_SPECIAL) {
            PariseSpecial pariseSpecial = item.getSpecial();
            if (pariseSpecial == null) {
                holder.groupName.setVisibility(View.GONE);
                return;
            } else {
                // Resets the colour because the view may carry colour from earlier binds of a
                // special row.
                holder.groupName.setTextColor(Color.parseColor("#FF999999"));
                holder.groupName.setText(pariseSpecial.getCreatorName());
                holder.groupName.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Example: a 4-character label plus two spaces gives a 6-character prefix, so grey covers
        // [0,6) and blue covers [6,end). An empty circleName leaves only the grey prefix.
        String groupFinalStr = prefix + circleName;
        SpannableString spannableString = new SpannableString(groupFinalStr);
        ForegroundColorSpan colorSpan_1 = new ForegroundColorSpan(Color.parseColor("#FF999999"));
        spannableString.setSpan(colorSpan_1, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan_2 = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
        spannableString.setSpan(colorSpan_2, prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.groupName.setText(spannableString);

        // For special items this listener is not replaced, so a recycled row keeps whatever
        // listener it had before.
        holder.groupName.setOnClickListener(new PariseItemClickListener(this, item));
    }

    /**
     * The server-supplied description wins. The local wording is used only when it is null or
     * empty.
     */
    private void bindDesc(ViewHolder holder, PariseItem item) {
        String desc = item.getDesc();
        if (StringUtils3.isEmpty(desc)) {
            desc = describePraise(item);
        }
        holder.atContent.setText(desc);
    }

    /**
     * Fallback wording for each type. All four reply types share one text, and an unknown type
     * yields "".
     */
    private String describePraise(PariseItem item) {
        String desc = "";
        if (item.getResourceType() == TYPE_TOPIC) {
            desc = "赞了你的话题";
        } else if (item.getResourceType() == TYPE_NOTE) {
            desc = "赞了你的笔记";
        } else if (item.getResourceType() == TYPE_NOTE_REPLY || item.getResourceType() == TYPE_TOPIC_REPLY || item.getResourceType() == TYPE_NOTICE_REPLY || item.getResourceType() == TYPE_SPECIAL_REPLY) {
            desc = "赞了你的回复";
        } else if (item.getResourceType() == TYPE_NOTICE) {
            desc = "赞了你的通知";
        } else if (item.getResourceType() == TYPE_SPECIAL) {
            desc = "赞了你的专题";
        }
        return desc;
    }

    private void bindReadStatus(ViewHolder holder, PariseItem item) {
        // Only isRead == 0 shows the unread marker. Any other value, including unexpected ones,
        // hides it.
        holder.readStatusLayout.setVisibility(item.getIsRead() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the first image of the praised item, or for special items its cover. Any missing
     * payload or empty image list returns early and leaves the thumbnail hidden by bindActions.
     */
    private void bindImage(ViewHolder holder, PariseItem item) {
        TopicImage topicImage = null;
        if (item.getResourceType() == TYPE_TOPIC) {
            PariseTopic topic = item.getTopic();
            if (topic == null) return;
            List<TopicImage> imgData = topic.getContent_imgs();
            if (imgData == null || imgData.isEmpty()) return;
            topicImage = imgData.get(0);
        } else if (item.getResourceType() == TYPE_NOTE) {
            PariseNote note = item.getNote();
            if (note == null) return;
            // Notes use getImgData() here, while bindReplyContent reads getImgs() for its
            // placeholder.
            List<TopicImage> imgData = note.getImgData();
            if (imgData == null || imgData.isEmpty()) return;
            topicImage = imgData.get(0);
        } else if (item.getResourceType() == TYPE_NOTE_REPLY) {
            PariseNoteReply noteReply = item.getNoteReply();
            if (noteReply == null) return;
            List<TopicImage> imgData = noteReply.getImgData();
            if (imgData == null || imgData.isEmpty()) return;
            topicImage = imgData.get(0);
        } else if (item.getResourceType() == TYPE_TOPIC_REPLY) {
            PariseTopicReply topicReply = item.getTopicReply();
            if (topicReply == null) return;
            List<TopicImage> imgData = topicReply.getImgData();
            if (imgData == null || imgData.isEmpty()) return;
            topicImage = imgData.get(0);
        } else if (item.getResourceType() == TYPE_NOTICE) {
            PariseNotice notice = item.getNotice();
            if (notice == null) return;
            List<TopicImage> imgData = notice.getImgData();
            if (imgData == null || imgData.isEmpty()) return;
            topicImage = imgData.get(0);
        } else if (item.getResourceType() == TYPE_NOTICE_REPLY) {
            PariseNoticeReply noticeReply = item.getNoticeReply();
            if (noticeReply == null) return;
            List<TopicImage> imgData = noticeReply.getImgData();
            if (imgData == null || imgData.isEmpty()) return;
            topicImage = imgData.get(0);
        } else if (item.getResourceType() == TYPE_SPECIAL) {
            PariseSpecial special = item.getSpecial();
            if (special == null) return;
            // A TopicImage is built only to carry the cover path. A null cover still goes to the
            // loader with the default drawable as fallback.
            topicImage = new TopicImage();
            topicImage.setLitimg(special.getCover());
        } else if (item.getResourceType() == TYPE_SPECIAL_REPLY) {
            PariseSpecialReply specialReply = item.getSpecialReply();
            if (specialReply == null) return;
            List<TopicImage> imgData = specialReply.getImgData();
            if (imgData == null || imgData.isEmpty()) return;
            topicImage = imgData.get(0);
        }
        // For an unknown type no branch runs and topicImage stays null, so the default drawable is
        // shown and the layout still becomes visible.
        if (topicImage != null) {
            ImageLoader.loadImage(context, topicImage.getLitimg(), holder.replyImage, R.drawable.bg_img_default);
        } else {
            holder.replyImage.setImageResource(R.drawable.bg_img_default);
        }
        holder.replyImageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks for row interactions, set through setListener and read through getListener.
     */
    public interface PariseActionListener {
        void onAvatarClick(PariseItem item);

        void onContentClick(PariseItem item);

        void onCommentClick(PariseItem item);

        void onReplyClick(PariseItem item);
    }

    /**
     * Caches the row's subviews so findViewById runs only when a row is first inflated. Several
     * fields are looked up but never bound by this adapter.
     */
    static class ViewHolder {
        public CircleImageView avatar;
        public TextView organization;
        public RelativeLayout readStatusLayout;

        public TextView authorName;
        public TextView publishTime;
        public TextView groupName;
        public TextView replyContent;
        public View bodyLayout;
        public RelativeLayout replyLayout;
        public ImageView replyImage;
        public RelativeLayout replyImageLayout;
        public TextView replyImageAuthor;
        public RelativeLayout atMeLayout;
        public TextView atFrom;
        public TextView atTitle;
        public TextView atContent;
        public RelativeLayout atImageLayout;
        public ImageView image0;
        public ImageView image1;
        public ImageView image2;
        public ImageView moreImage;

        public ViewHolder(View itemView) {
            avatar = (CircleImageView)itemView.findViewById(R.id.ivAvatar);
            authorName = (TextView)itemView.findViewById(R.id.tvAuthor);
            publishTime = (TextView)itemView.findViewById(R.id.tvPublishTime);
            organization = (TextView)itemView.findViewById(R.id.tvOrganization);

            atMeLayout = (RelativeLayout)itemView.findViewById(R.id.rlAtMe);
            atContent = (TextView)itemView.findViewById(R.id.tvAtContent);
            atImageLayout = (RelativeLayout)itemView.findViewById(R.id.rlAtImage);

            replyLayout = (RelativeLayout)itemView.findViewById(R.id.rlReply);
            replyContent = (TextView)itemView.findViewById(R.id.tvReplyContent);
            replyImageLayout = (RelativeLayout)itemView.findViewById(R.id.rlReplyImage);
            replyImage = (ImageView)itemView.findViewById(R.id.ivReplyImage);
            replyImageAuthor = (TextView)itemView.findViewById(R.id.tvReplyImageAuth);
            groupName = (TextView)itemView.findViewById(R.id.tvGroup);
            readStatusLayout = (RelativeLayout) itemView.findViewById(R.id.rlReadStatus);
            atFrom = (TextView)itemView.findViewById(R.id.tvAtFrom);
            atTitle = (TextView)itemView.findViewById(R.id.tvAtTitle);
            image0 = (ImageView)itemView.findViewById(R.id.ivImage0);
            image1 = (ImageView)itemView.findViewById(R.id.ivImage1);
            image2 = (ImageView)itemView.findViewById(R.id.ivImage2);
            moreImage = (ImageView)itemView.findViewById(R.id.ivMore);
            bodyLayout = itemView.findViewById(R.id.rlBody);
        }
    }
}
