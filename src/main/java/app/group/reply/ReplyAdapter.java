/*
 * Binds one reply row of a topic discussion list: author, organization, flower data, friend
 * action, floor, time, praise, score, rich text with mentions and links, images, attachments and a
 * pinned tag. It also builds the long-press popup menu and the delete dialog. convert refreshes
 * the contact manager and inflater, then bindReply runs the bind steps in a fixed order. Taps are
 * handled by small listener classes that get this adapter and reach its private state through the
 * static accessors. Most bind steps reset visibility, text and listeners first, because row views
 * are reused.
 */
package app.group.reply;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.ScoreItem;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.PreviewConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.attachment.media.ImageCompressor;
import app.common.dialog.CustomDialog;
import app.common.popup.DialogManager;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.LinkSpanUtils;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.datalist.ExecutorFactory;
import app.widget.adapter.base.holder.AttentionListener;
import com.chaychan.adapter.BaseItemProvider;

/**
 * Items arrive as Parcelable but convert casts each one to TopicReply, so this provider must only
 * receive reply items.
 */
public class ReplyAdapter extends BaseItemProvider<Parcelable, AttentionListener> {

    /**
     * Age in milliseconds (360000 ms is 6 minutes) up to which bindTime colors the reply time red;
     * older replies turn gray.
     */
    public static final long RECENT_WINDOW_MS = 360000L;
    /**
     * Static, so one executor is shared by every adapter instance and runs each AttentionCheckTask
     * started in loadAuthorInfo.
     */
    private static Executor EXECUTOR = ExecutorFactory.createDefaultExecutor();

    private LayoutInflater inflater;
    /**
     * Gives flower data for each reply and is told when a popup opens; while it is null, both of
     * these are skipped.
     */
    private ClazzDeleteHelper flowerProvider;
    /**
     * Search term that is highlighted in red in the reply text; it is passed to
     * StringUtils3.highlight as it stands, even when null.
     */
    private String keyword;
    /**
     * Source of the score and reply permissions; bindScore is skipped while it is null.
     */
    private Topic topic;

    private DeleteListener deleteListener;
    private ReplyListener replyListener;
    private ContactManager friendManager;
    /**
     * Copied from the topic each time the popup opens; when the topic or its user auth is null,
     * the values from an earlier call stay.
     */
    private ReplyAuth replyAuth;
    private OperationAuth operationAuth;
    private int mode;
    /**
     * Set to the current row's mark view at the start of every bindReply and read by bindScore, so
     * bindScore must run after that assignment.
     */
    private TextView scoreView;

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    @Override
    public void convert(AttentionListener holder, Parcelable item, int position) {
        // Both are fetched on every bind, and showPopupMenu uses inflater, so the popup only works
        // once at least one row has been bound.
        this.friendManager = ContactManager.getInstance(mContext);
        this.inflater = LayoutInflater.from(mContext);
        this.bindReply((TopicReply) item, holder, position);
    }

    public void setFlowerProvider(ClazzDeleteHelper flowerProvider) {
        this.flowerProvider = flowerProvider;
    }

    public void bindReply(TopicReply topicReply, AttentionListener viewHolder, int position) {
        // Both separator lines start hidden because holders are reused, and the checks below turn
        // them back on.
        viewHolder.setVisible(R.id.topline, false);
        viewHolder.setVisible(R.id.bottomline, false);
        viewHolder.setVisible(R.id.ivMark, true);
        scoreView = (TextView) viewHolder.getView(R.id.ivMark);
        // The top line is hidden only for the first TopicReply in the list, found by skipping
        // non-reply items. The bottom line shows only when the list's last item is this reply.
        // Example: with items [header, r1, r2], r1 gets no top line and r2 gets the bottom line.
        if (mData != null && !mData.isEmpty()) {
            TopicReply firstReply = null;
            for (Parcelable parcelable : mData) {
                if (parcelable instanceof TopicReply) {
                    firstReply = (TopicReply) parcelable;
                    break;
                }
            }
            if (firstReply != null && firstReply.getId() == topicReply.getId()) {
                viewHolder.setVisible(R.id.topline, false);
            } else {
                viewHolder.setVisible(R.id.topline, true);
            }

            // If the last item is not a TopicReply, no row gets a bottom line and it stays hidden
            // from the reset above.
            Parcelable lastParcelable = mData.get(mData.size() - 1);
            if (lastParcelable instanceof TopicReply) {
                TopicReply lastReply = (TopicReply) lastParcelable;
                if (lastReply != null && lastReply.getId() == topicReply.getId()) {
                    viewHolder.setVisible(R.id.bottomline, true);
                } else {
                    viewHolder.setVisible(R.id.bottomline, false);
                }
            }
        }
        ImageLoader.load(mContext, topicReply.getPhoto(), (ImageView) viewHolder.getView(R.id.ivAvatar),
                com.fanzhou.R.drawable.icon_user_head_portrait);
        viewHolder.getView(R.id.ivAvatar).setOnClickListener(new ReplyAuthorClickListener(this, topicReply));
        // With a contact manager, the name is looked up by creator puid when it is non-zero,
        // otherwise by creater_id; the reply's creator name is the fallback for both lookups.
        if (friendManager != null) {
            if (topicReply.getCreaterPuid() != 0) {
                viewHolder.setText(R.id.tvAuthor, friendManager.getNameByUid("" + topicReply.getCreaterPuid(),
                        topicReply.getCreater_name()));
            } else {
                viewHolder.setText(R.id.tvAuthor, friendManager.getNameOrDefault("" + topicReply.getCreater_id(),
                        topicReply.getCreater_name()));
            }
        } else {
            viewHolder.setText(R.id.tvAuthor, topicReply.getCreater_name());
        }

        TextView tvOrg = (TextView) viewHolder.getView(R.id.tvOrganization);
        // The organization is hidden when it is blank or equal to one fixed facility name. The tag
        // is then offset by 0 dp, or by 110 dp when the organization is shown.
        if (StringUtils3.isBlank(topicReply.getCreaterFacility())
                || StringUtils3.isEqual("示例机构", topicReply.getCreaterFacility())) {
            tvOrg.setVisibility(View.GONE);
            setTagOffset(0, viewHolder);
        } else {
            tvOrg.setVisibility(View.VISIBLE);
            tvOrg.setText(topicReply.getCreaterFacility());
            setTagOffset(110, viewHolder);
        }
        bindFlower(topicReply, viewHolder);
        bindAuthorActions(topicReply, viewHolder);
        viewHolder.setText(R.id.tvFloor, topicReply.getFloor());
        bindTime(topicReply, viewHolder);
        bindPraise(topicReply, viewHolder);
        // Without a topic, bindScore is skipped and the mark view keeps the visible state set
        // above.
        if (topic != null) {
            bindScore(topicReply, topic, position);
        }
        viewHolder.getView(R.id.btnReply).setOnClickListener(new TopicReplyFooterClickListener(this, topicReply));
        viewHolder.getView(R.id.rlReply).setOnClickListener(new TopicReplyLikeClickListener(this, topicReply));
        viewHolder.getView(R.id.rlReplyHeader).setOnClickListener(new TopicReplyMoreClickListener(this, topicReply));
        bindContent(topicReply, viewHolder);
        bindImages(topicReply, viewHolder);
        TextView tvReplyEditTip = (TextView) viewHolder.getView(R.id.tvReplyEditTip);
        // The edit note is cleared and hidden when empty, so a reused row does not show an earlier
        // reply's note.
        if (StringUtils3.isEmpty(topicReply.getUpdateText())) {
            tvReplyEditTip.setVisibility(View.GONE);
            tvReplyEditTip.setText("");
        } else {
            tvReplyEditTip.setText(topicReply.getUpdateText());
            tvReplyEditTip.setVisibility(View.VISIBLE);
        }

        // The cover is hidden on every bind; the long-press listeners receive it, and
        // showPopupMenu makes its last argument visible when the popup opens.
        viewHolder.setVisible(R.id.viewCover, false);

        viewHolder.getConvertView().setOnClickListener(new TopicReplyNullSafeClickListener(this, topicReply));

        bindTopTag(topicReply, viewHolder);
        bindAttachments(topicReply, viewHolder);
    }

    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    /**
     * These static accessors let the listener classes reach the private fields and methods of a
     * given adapter.
     */
    public static ClazzDeleteHelper getFlowerProvider(ReplyAdapter adapter) {
        return adapter.flowerProvider;
    }

    public static ReplyListener getReplyListener(ReplyAdapter adapter) {
        return adapter.replyListener;
    }

    public static DeleteListener getDeleteListenerOf(ReplyAdapter adapter) {
        return adapter.deleteListener;
    }

    public static ContactManager getFriendManager(ReplyAdapter adapter) {
        return adapter.friendManager;
    }

    public static void bindAddFriendFor(ReplyAdapter adapter, TopicReply topicReply, AttentionListener holder) {
        adapter.bindAddFriend(topicReply, holder);
    }

    public static void openImagePreview(ReplyAdapter adapter, List<TopicImage> imageList, int position) {
        adapter.previewImages(imageList, position);
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * The padding is given in dp and converted to d pixels before use.
     */
    public void setTagOffset(int padding, AttentionListener viewHolder) {
        RelativeLayout rlTag = (RelativeLayout) viewHolder.getView(R.id.rlTag);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTag.getLayoutParams();
        int d = DisplayUtils.dp2px(mContext, (float) padding);
        // Falls back to wrap_content params when the tag has no layout params yet.
        layoutParams = layoutParams == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
        TextView tvOrg = (TextView) viewHolder.getView(R.id.tvOrganization);
        tvOrg.setPadding(0, 0, d, 0);
        // The negative margin pulls the tag left by the same d pixels the organization text gains
        // as right padding, so the tag sits over that padding; an offset of 0 clears both.
        layoutParams.leftMargin = -d;
        rlTag.setLayoutParams(layoutParams);
    }

    public void bindTopTag(TopicReply topicReply, AttentionListener viewHolder) {
        View tvTopTag = viewHolder.getView(R.id.tvTopTag);
        // Only a top value of 1 shows the pinned tag; every other value hides it.
        if (topicReply.getTop() == 1) {
            tvTopTag.setVisibility(View.VISIBLE);
        } else {
            tvTopTag.setVisibility(View.GONE);
        }
    }

    private void bindScore(final TopicReply topicReply, Topic topic, final int position) {
        // Starts hidden and empty. The score then shows to the reply's author when the average is
        // non-zero, or to anyone whose topic user auth has scoreSet 1, who also gets the click
        // handler.
        scoreView.setVisibility(View.GONE);
        scoreView.setText("");
        ScoreItem scoreItem = topicReply.getScore();
        if (scoreItem != null) {
            if (scoreItem.getAvg_score() != 0.0) {
                if (AccountManager.getInstance().getCurrentAccount().getUid().equals("" + topicReply.getCreater_id())) {
                    scoreView.setVisibility(View.VISIBLE);
                }
                // Whole scores lose their trailing .0. For example, 4.0 gives "4" and 10.0 gives
                // "10", since the string is cut at the first ".0", while 4.5 stays "4.5".
                String scoreStr = String.valueOf(scoreItem.getAvg_score());
                int index = scoreStr.indexOf(".0");
                if (scoreStr.endsWith(".0")) {
                    scoreStr = scoreStr.substring(0, index);
                }
                scoreStr = scoreItem.getAvg_score() == 0.0 ? "" : scoreStr;
                scoreView.setText(scoreStr);
                scoreView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_res_marked),
                        null, null, null);
            } else {
                // A zero average shows the unmarked icon, with the empty text set above.
                scoreView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_res_unmark),
                        null, null, null);
            }
        }
        if (topic.getUserAuth() != null &&
                topic.getUserAuth().getOperationAuth().getScoreSet() == 1) {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.setOnClickListener(new TopicReplyItemClickListener(this, topicReply, position));
        }
    }

    private void bindContent(TopicReply topicReply, AttentionListener holder) {
        TextView tvReplyContent = (TextView) holder.getView(R.id.tvReplyContent);
        // Text is shown when the reply has content or at least one mention. An exception here is
        // only printed, and the steps after it in this block are skipped.
        if ((topicReply.getAtTo() != null && !topicReply.getAtTo().isEmpty()) ||
                !StringUtils3.isEmpty(topicReply.getContent())) {
            try {
                RelativeLayout rlReplyContent = (RelativeLayout) holder.getView(R.id.rlReplyContent);
                View viewCover = holder.getView(R.id.viewCover);
                bindRichContent(topicReply, holder);
                tvReplyContent.setOnClickListener(new TopicReplyActionListener2(this, topicReply));
                tvReplyContent.setOnLongClickListener(new ReplyLongClickListener(this,
                        topicReply,
                        rlReplyContent,
                        tvReplyContent,
                        viewCover));
                tvReplyContent.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Clearing the text and both listeners stops a reused view from acting on an earlier
            // reply.
            tvReplyContent.setVisibility(View.GONE);
            tvReplyContent.setText("");
            tvReplyContent.setOnClickListener(null);
            tvReplyContent.setOnLongClickListener(null);
        }
    }

    private void bindRichContent(final TopicReply topicReply, AttentionListener holder) {
        // Null content is replaced on the reply object itself, so later reads of the reply see an
        // empty string.
        if (topicReply.getContent() == null) {
            topicReply.setContent("");
        }
        TextView tvReplyContent = (TextView) holder.getView(R.id.tvReplyContent);
        List<AtToInfo> atTo = topicReply.getAtTo();
        // With mentions, clickable spans are added first, then the keyword highlight, links and
        // smiley conversion. Both branches set LinkMovementMethod so clickable spans receive taps.
        if (atTo != null && !atTo.isEmpty()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(topicReply.getContent());
            highlightAtMentions(ssb, atTo);
            StringUtils3.highlight(ssb, keyword, Color.parseColor("#FFFF0000"));
            tvReplyContent.setText(ssb);
            LinkSpanUtils.addLinks(ssb, new LinkClickCallback(this, tvReplyContent));
            Spannable spannable = SmileUtils.getSmiledText(mContext, ssb);
            tvReplyContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvReplyContent.setText(spannable);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(topicReply.getContent());
            StringUtils3.highlight(ssb, keyword, Color.parseColor("#FFFF0000"));
            LinkSpanUtils.addLinks(ssb, new LinkClickCallback(this, tvReplyContent), null);
            Spannable spannable = SmileUtils.getSmiledText(mContext, ssb);
            tvReplyContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvReplyContent.setText(spannable);
        }
    }

    private void bindFlower(TopicReply topicReply, AttentionListener holder) {
        StatisUserDataView userFlower = (StatisUserDataView) holder.getView(R.id.userFlower);
        // Hidden by default; it is shown only when the provider returns flower data and
        // setUserData returns 1. The Account is built from the reply's creator, with its puid
        // taken from the flower data.
        userFlower.setVisibility(View.GONE);
        if (flowerProvider != null) {
            UserFlower flower = flowerProvider.getUserFlower(topicReply);

            if (flower == null) {
                return;
            }
            Account account = new Account();
            account.setUid("" + topicReply.getCreater_id());
            account.setPuid(flower.getPuid());
            account.setName(topicReply.getCreater_name());

            int code = userFlower.setUserData(flower.getCount(), account);

            if (code == 1) {
                userFlower.setVisibility(View.VISIBLE);
            }
        }

    }

    private void bindImages(final TopicReply topicReply, AttentionListener holder) {
        final List<TopicImage> imgs = topicReply.getImg_data();
        LinearLayout llImage = (LinearLayout) holder.getView(R.id.llReplyImage);
        RelativeLayout rlReplyContent = (RelativeLayout) holder.getView(R.id.rlReplyContent);
        TextView tvReplyContent = (TextView) holder.getView(R.id.tvReplyContent);
        View viewCover = holder.getView(R.id.viewCover);
        // Old image views are removed first because the container is reused between rows.
        llImage.removeAllViews();
        if (imgs != null && !imgs.isEmpty()) {
            ArrayList<TopicImage> topicImgs = new ArrayList<>();
            // The available width is the screen width minus 80 dp.
            int imageContentWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 80f);
            for (int index = 0; index < imgs.size(); index++) {
                TopicImage topicImage = imgs.get(index);
                // topicImgs is one list object, given to every image's listener and filled as the
                // loop runs; index is the image's position in it.
                topicImgs.add(topicImage);
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(1, 1, 1, 1);
                image.setBackgroundResource(R.drawable.bg_image_boder_d9d9d9);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The thumbnail's height-to-width ratio, used to scale the height when the width
                // is fitted to the available width.
                float temp = topicImage.getLitHeight() / (topicImage.getLitWidth() * 1.0f);
                // Thumbnails wider than a third of the available width are fitted to it with their
                // ratio kept; narrower ones, and one exactly as wide, keep their own size. With
                // 1000 px available, 500x250 becomes 1000x500, 2000x3000 becomes 1000x1500 and
                // 200x100 stays 200x100. The height is then capped at
                // ImageCompressor.getMaxHeight().
                if (topicImage.getLitHeight() > 0) {
                    if (imageContentWidth > topicImage.getLitWidth() && topicImage.getLitWidth() > imageContentWidth / 3) {
                        params.width = imageContentWidth;
                        params.height = (int) (imageContentWidth * temp);
                    } else if (imageContentWidth < topicImage.getLitWidth()) {
                        params.width = imageContentWidth;
                        params.height = (int) (imageContentWidth * temp);
                    } else {
                        params.width = topicImage.getLitWidth();
                        params.height = topicImage.getLitHeight();
                    }
                    if (params.height > ImageCompressor.getMaxHeight()) {
                        params.height = ImageCompressor.getMaxHeight();
                    }
                    image.setLayoutParams(params);
                }
                // The margin is set on params even without a known height, but params are only
                // attached inside the block above, so such images get the container's default
                // params and no bottom margin.
                params.setMargins(0, 0, 0, DisplayUtils.dp2px(mContext, 13f));
                ImageLoader.load(mContext, topicImage.getLitimg(), image, R.drawable.bg_img_default);
                image.setOnClickListener(new ListItemClickListener(this, topicImgs, index));
                image.setOnLongClickListener(new ReplyLongClickListener3(this, topicReply, rlReplyContent, tvReplyContent, viewCover));
                llImage.addView(image);
            }
            llImage.setOnClickListener(new ReplyClickListener(this, topicReply));
            llImage.setOnLongClickListener(new ReplyLongClickListener4(this, topicReply, rlReplyContent, tvReplyContent, viewCover));
            llImage.setVisibility(View.VISIBLE);
        } else {
            llImage.setVisibility(View.GONE);
        }
    }

    private void bindAuthorActions(final TopicReply topicReply, final AttentionListener holder) {
        // The friend button starts hidden. It is shown at once only when attentionStatus is 1, and
        // the background check runs for every reply not written by the current user.
        holder.setVisible(R.id.btnFriends, false);
        // Without a contact manager, neither the button nor the check happens.
        if (friendManager == null) return;

        // no friend actions on the current user's own replies
        boolean isCurrent = StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), "" + topicReply.getCreater_id()) ||
                StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), "" + topicReply.getCreaterPuid());
        // A match on either uid or puid counts as the current user.
        if (isCurrent) return;
        if (topicReply.getAttentionStatus() == 1) {
            bindAddFriend(topicReply, holder);
        }
        loadAuthorInfo(topicReply, holder);
    }

    private void loadAuthorInfo(TopicReply topicReply, AttentionListener holder) {

        // A new AttentionCheckTask, holding this row's holder, is created on every bind and run on
        // the shared EXECUTOR.
        new AttentionCheckTask(this, topicReply, holder).executeOnExecutor(EXECUTOR);
    }

    private void bindAddFriend(final TopicReply topicReply, final AttentionListener holder) {
        holder.setVisible(R.id.btnFriends, true);
        holder.getView(R.id.btnFriends).setOnClickListener(new TopicReplyPrimaryClickListener(this, topicReply));
    }

    private void bindTime(TopicReply topicReply, AttentionListener holder) {
        TextView tvTime = (TextView) holder.getView(R.id.tvReplyTime);
        tvTime.setText(ImageLoader.formatTime(topicReply.getCreate_time()));
        // Create time is compared as epoch milliseconds. A reply from 5 minutes ago gives 300000,
        // not above 360000, so it is red; at 7 minutes (420000) it is gray. A future create time
        // also gives red.
        if (System.currentTimeMillis() - topicReply.getCreate_time() > RECENT_WINDOW_MS) {
            tvTime.setTextColor(Color.parseColor("#FFCCCCCC"));
        } else {
            tvTime.setTextColor(Color.parseColor("#FFFF3333"));
        }
    }

    private void bindPraise(TopicReply topicReply, AttentionListener holder) {
        Button btnPraise = (Button) holder.getView(R.id.btnPraise);
        // Only isPraise 0 shows the empty icon, and any other value shows the praised one. A count
        // of zero or less shows no number.
        if (topicReply.getIsPraise() == 0) {
            btnPraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_reply_do_praise_null),
                    null, null, null);
        } else {
            btnPraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_group_do_praised),
                    null, null, null);
        }

        if (topicReply.getPraiseCount() <= 0) {
            btnPraise.setText("");
        } else {
            btnPraise.setText(topicReply.getPraiseCount() + "");
        }
        btnPraise.setOnClickListener(new TopicReplyClickListener(this, topicReply));
    }

    private void bindAttachments(TopicReply reply, AttentionListener holder) {
        AttachmentViewLayout attContainer = (AttachmentViewLayout) holder.getView(R.id.attachmentLayout);
        // Hidden when there are no attachments. Otherwise the list is shown without a tail view,
        // and long presses get the same content views the other long-press listeners use.
        if (reply.getAttachment() == null || reply.getAttachment().isEmpty()) {
            attContainer.setVisibility(View.GONE);
            return;
        }

        RelativeLayout rlReplyContent = (RelativeLayout) holder.getView(R.id.rlReplyContent);
        TextView tvReplyContent = (TextView) holder.getView(R.id.tvReplyContent);
        View viewCover = holder.getView(R.id.viewCover);

        List<Attachment> attachments = reply.getAttachment();
        attContainer.setShowTailView(false);
        attContainer.setAttachmentList(attachments);
        attContainer.setOnItemLongClickListener(new ReplyAttachmentListener(this, reply, rlReplyContent, tvReplyContent, viewCover));

        attContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int layout() {
        return R.layout.item_topic_main_reply;
    }

    /**
     * Builds the long-press menu and shows it above holderParent, with items in the order Copy,
     * Edit, Delete, Top or Unpin, Report. Copy only sets up the button already in the popup
     * layout, and only when the content is not blank. Nothing is shown when holderParent is null.
     */
    public void showPopupMenu(
            final TopicReply topicReply,
            final TopicReply dataTopicReply,
            View holderParent, final TextView tv, final View view) {
        View popView = inflater.inflate(R.layout.pw_toolbar_1, null);
        LinearLayout llItems = (LinearLayout) popView.findViewById(R.id.llItems);
        final PopupWindow popupWindow = new PopupWindow(popView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // The transparent background and outside-touchable flag let a tap outside the focusable
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this, view));
        View itemView;
        boolean isShow = !StringUtils3.isBlank(topicReply.getContent());
        if (isShow) { // 按钮 - 复制
            Button btn = (Button) popView.findViewById(R.id.btn);
            btn.setText(R.string.topiclist_code_Copy);
            btn.setOnClickListener(new CopyClickListener(this, popupWindow, topicReply));
        }
        // Permissions are copied into fields here, and showPopupMenu reads them from there.
        if (topic != null && topic.getUserAuth() != null) {
            UserAuth userAuth = topic.getUserAuth();
            replyAuth = userAuth.getReplyAuth();
            operationAuth = userAuth.getOperationAuth();
        }

        // The author may always edit and delete, matched on uid or puid; anyone else needs update
        // or delete set to 1 in replyAuth.
        boolean isSelfForDelete = StringUtils3.isEqual("" + topicReply.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid()) ||
                StringUtils3.isEqual("" + topicReply.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid());

        boolean isDelete = isSelfForDelete || (replyAuth != null && replyAuth.getDelete() == 1);
        boolean isSelfForEdit = StringUtils3.isEqual("" + topicReply.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid()) ||
                StringUtils3.isEqual("" + topicReply.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
        boolean isEdit = isSelfForEdit || (replyAuth != null && replyAuth.getUpdate() == 1);

        if (isEdit) { // 按钮 - 编辑
            itemView = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn1 = (Button) itemView.findViewById(R.id.btn1);
            View viewDivler = itemView.findViewById(R.id.show_divler);
            // An item's leading divider is hidden when no item comes before it, for example Edit
            // on a reply with blank content.
            if (!isShow) {
                viewDivler.setVisibility(View.GONE);
            }
            llItems.addView(itemView);
            btn1.setText(R.string.topiclist_code_Edit);
            btn1.setOnClickListener(new TopicReplyPairActionListener(this, popupWindow, topicReply, dataTopicReply));
        }

        if (isDelete) { // 按钮 - 删除
            itemView = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn1 = (Button) itemView.findViewById(R.id.btn1);
            View viewDivler = itemView.findViewById(R.id.show_divler);
            if (!isShow && !isEdit) {
                viewDivler.setVisibility(View.GONE);
            }
            llItems.addView(itemView);
            btn1.setText(R.string.common_delete);
            btn1.setOnClickListener(new TopicReplyActionListener(this, popupWindow, topicReply));
        }
        // The pin toggle shows only when topSet is 1 and dataTopicReply is null. Top 0 gives Top,
        // 1 gives Unpin, and any other value leaves the layout's own text.
        if (replyAuth != null && replyAuth.getTopSet() == 1 && (dataTopicReply == null)) {
            itemView = inflater.inflate(R.layout.pw_toolbar_item, null);
            llItems.addView(itemView);
            View viewDivler = itemView.findViewById(R.id.show_divler);
            if (!isShow && !isEdit) {
                viewDivler.setVisibility(View.GONE);
            }
            Button btn1 = (Button) itemView.findViewById(R.id.btn1);
            int topstate = topicReply.getTop();
            if (topstate == 0) {
                btn1.setText(mContext.getString(R.string.topic_Top));
            } else if (topstate == 1) {
                btn1.setText(mContext.getString(R.string.topic_Unpin));
            }
            btn1.setOnClickListener(new TopicReplyOptionListener(this, popupWindow, topicReply));
        }
        itemView = inflater.inflate(R.layout.pw_toolbar_item, null);
        Button btn1 = (Button) itemView.findViewById(R.id.btn1);
        btn1.setText(mContext.getString(R.string.topic_Report));
        View viewDivler = itemView.findViewById(R.id.show_divler);
        if (!isShow && !isEdit && !isDelete) {
            viewDivler.setVisibility(View.GONE);
        }
        btn1.setOnClickListener(new ReplyPopupListener(this, popupWindow, topicReply));
        // Report is built every time but added only for replies by someone else.
        if (!StringUtils3.isEqual("" + topicReply.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid()) &&
                !StringUtils3.isEqual("" + topicReply.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
            llItems.addView(itemView);
        }

        // Measured without limits so the popup's height is known before it is placed.
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popView.getMeasuredWidth();//获取pop view的宽和高
        int popoHeight = popView.getMeasuredHeight();

        Rect rect = new Rect();
        if (holderParent != null) {
            holderParent.getGlobalVisibleRect(rect);
            int top = rect.top;
            // Puts the popup just above the row, at least 30 dp from the top. A row top of 400 px
            // with popup height 120 gives y 280; a row top of 100 gives -20, so the 30 dp value is
            // used.
            int yOffset = -popoHeight + top;
            int defHeight = DisplayUtils.dp2px(mContext, 30f);
            int y = yOffset < defHeight ? defHeight : yOffset;
            popupWindow.showAtLocation(holderParent, Gravity.TOP, 0, y);
            // The passed view is shown only once the popup is placed. The popup is then registered
            // with DialogManager, and the flower provider is told while it is showing.
            view.setVisibility(View.VISIBLE);
            DialogManager.getInstance().register(popupWindow);
            if (flowerProvider != null && popupWindow.isShowing())
                flowerProvider.onPopupShow(popupWindow);
        }
    }

    private void highlightAtMentions(SpannableStringBuilder ssb, List<AtToInfo> aAtUsers) {
        for (AtToInfo aUsrInfo : aAtUsers) {
            String[] displayNames = aUsrInfo.getDisplayNames();
            // Every occurrence of each non-empty display name gets its own clickable span for that
            // user. Each search starts after the previous match, so overlapping hits are not
            // marked.
            for (int jndex = 0; jndex < displayNames.length; ++jndex) {
                String token = displayNames[jndex];
                // An empty token would match at start without advancing, so the loop would never
                // end.
                if (token.isEmpty()) {
                    continue;
                }
                int start = 0;
                while (start < ssb.length()) {
                    int index = ssb.toString().indexOf(token, start);
                    if (index < 0) {
                        break;
                    }

                    ClickableSpan aAtClickSpan = new AtClickableSpan(this, aUsrInfo);
                    ssb.setSpan(aAtClickSpan, index, index + token.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = index + token.length() - 1 + 1;
                }
            }
        }
        if (ssb != null) {
            // Appends a zero-width space, which adds one to the text length but shows nothing.
            ssb.append("\u200B");
        }
    }

    /**
     * Asks for confirmation first; only the OK listener carries the reply, while the cancel
     * listener gets the dialog.
     */
    public void showDeleteDialog(final TopicReply topicReply) {
        CustomDialog cd = new CustomDialog(mContext);
        cd.setMessageText(mContext.getString(R.string.note_delete_reply));
        cd.setCancelButton(R.string.comment_cancle, new DialogDismissListener(this, cd));
        cd.setOkButton(R.string.common_delete, new ReplyDeleteClickListener2(this, topicReply));
        cd.show();
    }

    public void release() {
    }

    /**
     * Gives every image a config with edit 1 and showOpt 1, changing the image objects themselves,
     * then opens the viewer with a new list and the tapped position.
     */
    private void previewImages(List<TopicImage> imageList, int position) {
        for (TopicImage image : imageList) {
            PreviewConfig config = new PreviewConfig();
            config.setEdit(1);
            config.setShowOpt(1);
            image.setConfig(config);
        }
        TopicImageViewerActivity.start(mContext, new ArrayList(imageList), position, true);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The view type this provider reports for reply rows, with layout() giving the row layout.
     */
    @Override
    public int viewType() {
        return 1;
    }

    /**
     * Host callback for a confirmed delete; listener classes read it through getDeleteListenerOf.
     */
    public interface DeleteListener {
        void onDelete(TopicReply topicReply);
    }

    /**
     * Host callbacks for reply taps and actions; listener classes read them through
     * getReplyListener.
     */
    public interface ReplyListener {
        void onReplyClick(TopicReply topicReply);

        void onReplyAction(TopicReply topicReply);

        void onReplyPositionClick(TopicReply topicReply, int position);
    }
}
