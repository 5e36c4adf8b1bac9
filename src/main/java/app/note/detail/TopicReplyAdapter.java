/*
 * Binds TopicReply rows: avatar, name, organization, flower data, follow button, floor, time,
 * praise, rich text with mentions, links and smileys, images, edit tip, top tag and attachments.
 * bindItem refreshes the contact resolver and inflater, then bindReply runs the bind helpers in a
 * fixed order, each attaching listener objects built from this adapter and the reply.
 * showPopupMenu, confirmDelete, handleReplyAction and the static accessors are entry points for
 * code outside the class. A reply is the user's own when the current uid matches its creator id or
 * the current puid matches its creator puid; that hides the follow button and report entry and
 * grants edit and delete.
 */
package app.note.detail;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.attachment.media.ImageCompressor;
import app.common.adapter.ItemAdapter;
import app.common.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseViewHolder;
import app.common.popup.DialogManager;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.TextLinkUtils;
import app.contacts.ContactManager;
import app.datalist.ExecutorFactory;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.PreviewConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Items are typed as Parcelable: the first/last checks in bindReply skip entries of other types,
 * but bindItem casts every item it binds to TopicReply, so only replies may reach it.
 */
public class TopicReplyAdapter extends ItemAdapter<Parcelable, BaseViewHolder> {
    /**
     * This is 360,000 ms, or six minutes; bindTime shows a reply's time in red while the reply is
     * younger than this and in gray afterwards.
     */
    public static final long EDIT_WINDOW_MILLIS = 6 * 60 * 1000;

    public LayoutInflater inflater;
    /**
     * Reassigned on every bindItem. While it is null, names fall back to the raw creator name and
     * the follow button is never shown.
     */
    public ContactManager nameResolver;
    /**
     * When userAuth is set, showPopupMenu overwrites replyAuth and operationAuth from it on each
     * call; replyAuth decides the delete and edit entries.
     */
    public UserAuth userAuth;
    public ReplyAuth replyAuth;
    public OperationAuth operationAuth;

    public int sourceType;

    /**
     * This field is static, so every adapter instance shares this one executor for its attention
     * checks.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    public NoteReplyItem.ReplyActionListener replyListener;
    /**
     * Highlighted in red inside reply content; it is passed as is to StringUtils3.highlight, null
     * included.
     */
    public String highlightText;

    @Override
    public int getLayoutId() {
        return R.layout.item_topic_main_reply;
    }

    @Override
    public int getViewType() {
        return 400;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Parcelable item, int position) {
        // The resolver and inflater are refreshed from context on every bind. showPopupMenu
        // inflates with this inflater, so it can only work after at least one bind.
        nameResolver = ContactManager.getInstance(context);
        inflater = LayoutInflater.from(context);
        TopicReply reply = (TopicReply) item;
        bindReply(reply, holder);
    }

    @Override
    public void reset() {

    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    public void setOperationAuth(OperationAuth operationAuth) {
        this.operationAuth = operationAuth;
    }

    public void setReplyListener(NoteReplyItem.ReplyActionListener l) {
        this.replyListener = l;
    }

    /**
     * Fills one row. The helpers set both the shown and hidden state of their views and attach
     * fresh listeners capturing this reply.
     */
    public void bindReply(final TopicReply reply, final BaseViewHolder holder) {
        // 先隐藏讨论的分割线
        holder.setGone(R.id.topline, false);
        // With BaseViewHolder, setGone(id, true) shows the view and false hides it, so both
        // divider lines start hidden.
        holder.setGone(R.id.bottomline, false);
        if (items != null && !items.isEmpty()) {
            TopicReply firstReply = null;
            // Finds the first TopicReply in items, skipping entries of other types.
            for (Parcelable p : items) {
                if (p instanceof TopicReply) {
                    firstReply = (TopicReply) p;
                    break;
                }
            }
            // Replies are matched by id, so the top line shows on every reply except the first
            // one; with items [other, r1, r2], r1 gets no top line and r2 gets one.
            if (firstReply != null && firstReply.getId() == reply.getId()) {
                holder.setGone(R.id.topline, false);
            } else {
                holder.setGone(R.id.topline, true);
            }
            // Only the last item of the whole list is checked. If it is not a TopicReply, no row
            // gets a bottom line; with [r1, r2], only r2 gets one.
            Parcelable p = items.get(items.size() - 1);
            if (p instanceof TopicReply) {
                TopicReply lastReply = (TopicReply) p;
                if (lastReply != null && lastReply.getId() == reply.getId()) {
                    // 显示最后一个元素的讨论分割线
                    holder.setGone(R.id.bottomline, true);
                } else {
                    holder.setGone(R.id.bottomline, false);
                }
            }
        }
        // load avatar
        ImageLoader.display(context, reply.getPhoto(), (ImageView) holder.getView(R.id.ivAvatar),
                com.fanzhou.R.drawable.icon_user_head_portrait);
        /**
         * 点击头像
         */
        holder.getView(R.id.ivAvatar).setOnClickListener(new UserProfileClickListener(this, reply));

        // set name
        if (nameResolver != null) {
            String name = "";
            // A non-zero creator puid selects the puid lookup; otherwise the creator id is used.
            // In both cases the creator name from the reply is passed along.
            if (reply.getCreaterPuid() != 0) {
                name = nameResolver.getNameByUid(reply.getCreaterPuid() + "", reply.getCreater_name());
            } else {
                name = nameResolver.getNameOrDefault("" + reply.getCreater_id(),
                        reply.getCreater_name());
            }
            holder.setText(R.id.tvAuthor, name);
        } else {
            // Without a resolver, the raw creator name is shown.
            holder.setText(R.id.tvAuthor, reply.getCreater_name());
        }
        // 单位显示
        TextView tvOrg = (TextView) holder.getView(R.id.tvOrganization);
        // A blank organization, or one equal to a fixed literal, hides the label and drops the tag
        // row's offset to 0; a shown label reserves 110 dp.
        if (StringUtils3.isBlank(reply.getCreaterFacility())
                || StringUtils3.equalsText("示例公司", reply.getCreaterFacility())) {
            tvOrg.setVisibility(View.GONE);
            setOrganizationOffset(0, holder);
        } else {
            tvOrg.setVisibility(View.VISIBLE);
            tvOrg.setText(reply.getCreaterFacility());
            setOrganizationOffset(110, holder);
        }
        // show rate data
        bindUserFlower(reply, holder);
        bindFriendsButton(reply, holder);
        // set floor
        holder.setText(R.id.tvFloor, reply.getFloor());
        // set time
        bindTime(reply, holder);
        bindPraise(reply, holder);
        // set reply button click listener
        holder.getView(R.id.btnReply).setOnClickListener(new TopicReplyClickListener(this, reply));
        holder.getView(R.id.rlReply).setOnClickListener(new ReplyClickListener2(this, reply));
        holder.getView(R.id.rlReplyHeader).setOnClickListener(new TopicReplyClickListener2(this, reply));
        // bind reply content
        bindContent(reply, holder);
        // load image
        bindImages(reply, holder);
        // check edit tip
        TextView tvTip = (TextView) holder.getView(R.id.tvReplyEditTip);
        // An empty update text hides the edit tip and clears its text; otherwise the tip shows
        // that text.
        if (StringUtils3.isEmpty(reply.getUpdateText())) {
            tvTip.setVisibility(View.GONE);
            tvTip.setText("");
        } else {
            tvTip.setText(reply.getUpdateText());
            tvTip.setVisibility(View.VISIBLE);
        }
        // The cover starts hidden on each bind; showPopupMenu makes it visible when it shows a
        // popup.
        holder.setGone(R.id.viewCover, false);
        holder.getConvertView().setOnClickListener(new TopicReplyItemClickListener(this, reply));
        bindTopTag(reply, holder);
        bindAttachments(reply, holder);
    }

    public void bindTopTag(final TopicReply topicReply, BaseViewHolder holder) {
        // Only a top value of exactly 1 shows the tag.
        if (topicReply.getTop() == 1) {
            holder.getView(R.id.tvTopTag).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvTopTag).setVisibility(View.GONE);
        }
    }

    /**
     * Pads the right side of the organization label by offsetDp in px and pulls the tag row left
     * by the same amount. For example, 110 dp at density 2 is 220 px, giving right padding 220 and
     * left margin -220; an offset of 0 resets both.
     */
    public void setOrganizationOffset(int offsetDp, BaseViewHolder holder) {
        RelativeLayout tagLayout = (RelativeLayout) holder.getView(R.id.rlTag);
        ViewGroup.MarginLayoutParams params
                = (ViewGroup.MarginLayoutParams) tagLayout.getLayoutParams();
        int offsetPx = DisplayUtils.dpToPx(context, offsetDp);
        // A tag row without layout params gets new wrap-content margin params, which are then set
        // on it.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        holder.getView(R.id.tvOrganization).setPadding(0, 0, offsetPx, 0);
        params.leftMargin = -offsetPx;
        tagLayout.setLayoutParams(params);
    }

    private void bindFriendsButton(TopicReply reply, BaseViewHolder holder) {
        // The follow button starts hidden. It stays hidden when there is no resolver or when the
        // reply is the user's own.
        holder.setGone(R.id.btnFriends, false);
        if (nameResolver == null) {
            return;
        }
        // 自己发的
        boolean mine = StringUtils3.equalsText(AccountManager.getInstance().getCurrentAccount().getUid(),
                "" + reply.getCreater_id()) || StringUtils3.equalsText(AccountManager.getInstance().getCurrentAccount().getPuid(),
                "" + reply.getCreaterPuid());
        if (mine) {
            return;
        }
        int attentionStatus = reply.getAttentionStatus();
        // An attention status of 1 shows the button at once. The async check below runs for every
        // reply by another user, whatever the status.
        if (attentionStatus == 1) {
            showFriendsButton(reply, holder);
        }
        loadReplyStatus(reply, holder);
    }

    private void loadReplyStatus(TopicReply reply, BaseViewHolder holder) {
        // Runs on the shared static executor and is given this adapter, the reply and the row's
        // holder.
        new AttentionCheckTask(this, reply, holder).executeOnExecutor(executor);
    }

    private void showFriendsButton(TopicReply reply, BaseViewHolder holder) {
        // show friends button
        holder.setGone(R.id.btnFriends, true);
        holder.getView(R.id.btnFriends).setOnClickListener(new ReplyDeleteClickListener(this, reply));
    }

    private void bindUserFlower(TopicReply reply, BaseViewHolder holder) {
        StatisUserDataView flowerData = (StatisUserDataView) holder.getView(R.id.userFlower);
        // Hidden by default; shown only when replyListener supplies a UserFlower for the reply and
        // setFlowerData returns 1.
        flowerData.setVisibility(View.GONE);
        if (replyListener == null) {
            return;
        }
        UserFlower userFlower = replyListener.getUserFlower(reply);
        if (userFlower == null) {
            return;
        }
        // The Account handed to the view combines the reply's creator id and name with the puid
        // from the flower data.
        Account acc = new Account();
        acc.setUid(reply.getCreater_id() + "");
        acc.setPuid(userFlower.getPuid());
        acc.setName(reply.getCreater_name());
        int result = flowerData.setFlowerData(userFlower.getCount(), acc);
        if (result == 1) {
            flowerData.setVisibility(View.VISIBLE);
        }
    }

    private void bindPraise(final TopicReply reply, BaseViewHolder holder) {
        Button btnPraise = (Button) holder.getView(R.id.btnPraise);
        // An isPraise value of 0 selects the empty icon; any other value selects the praised icon.
        if (reply.getIsPraise() == 0) {
            btnPraise.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(
                    R.drawable.ic_reply_do_praise_null), null, null, null);
        } else {
            btnPraise.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(
                    R.drawable.ic_group_do_praised), null, null, null);
        }

        // Zero or negative counts show no number; for example, 0 gives an empty label and 5 gives
        // "5".
        if (reply.getPraiseCount() <= 0) {
            btnPraise.setText("");
        } else {
            btnPraise.setText("" + reply.getPraiseCount());
        }
        btnPraise.setOnClickListener(new ReplyClickListener3(this, reply));
    }

    private void bindImages(final TopicReply reply, final BaseViewHolder holder) {
        final List<TopicImage> images = reply.getImg_data();
        final LinearLayout llImages = (LinearLayout) holder.getView(R.id.llReplyImage);
        final RelativeLayout rlReplyContent = (RelativeLayout) holder.getView(R.id.rlReplyContent);
        final TextView tvContent = (TextView) holder.getView(R.id.tvReplyContent);
        final View viewCover = holder.getView(R.id.viewCover);
        // Old image views are removed first, so rebinding never stacks images; a null or empty
        // list then hides the container.
        llImages.removeAllViews();
        if (images == null || images.isEmpty()) {
            llImages.setVisibility(View.GONE);
            return;
        }
        final ArrayList<TopicImage> tempList = new ArrayList<>();
        int marginDp = 80;
        // picWidth is the screen width less 80 dp in px; for example, 1080 px at density 3 gives
        // 1080 - 240 = 840.
        int picWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, marginDp);
        for (int i = 0; i < images.size(); i++) {
            final TopicImage image = images.get(i);
            // Every image's click listener is given this same list object, which holds all images
            // once the loop ends, together with its own index i.
            tempList.add(image);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(1, 1, 1, 1);
            imageView.setBackgroundResource(R.drawable.bg_image_boder_d9d9d9);
            LinearLayout.LayoutParams photoParams = null;
            photoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            float imgHpx = 0.0f;
            // This scales the thumbnail to picWidth while keeping its aspect ratio; a 400x300
            // thumbnail at picWidth 840 gives 300/400*840 = 630.
            imgHpx = (float) image.getLitHeight() / (float) image.getLitWidth() * picWidth;
            // When litHeight is not positive, no size is applied to the view here.
            if (image.getLitHeight() > 0) {
                // With picWidth 840, a 400-wide thumbnail (wider than 840/3 = 280) is stretched to
                // 840x630, and a 1200x900 one is shrunk to 840x630. A thumbnail exactly 840 wide,
                // or at most 280 wide, keeps its own size, so 200x100 stays 200x100.
                if (picWidth > image.getLitWidth() && image.getLitWidth() > (picWidth / 3)) {
                    photoParams.width = picWidth;
                    photoParams.height = (int) imgHpx;

                } else if (picWidth < image.getLitWidth()) {
                    photoParams.width = picWidth;
                    photoParams.height = (int) imgHpx;
                } else {
                    photoParams.width = image.getLitWidth();
                    photoParams.height = image.getLitHeight();
                }
                // The height is then capped at ImageCompressor.getMaxHeight() without adjusting
                // the width.
                if (photoParams.height > ImageCompressor.getMaxHeight()) {
                    photoParams.height = ImageCompressor.getMaxHeight();
                }
                imageView.setLayoutParams(photoParams);
            }
            photoParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 13));
            ImageLoader.display(context, image.getLitimg(), imageView, R.drawable.bg_img_default);
            imageView.setOnClickListener(new ImagePreviewClickListener(this, tempList, i));
            // An image long-press uses the same listener type as the text, given the content area,
            // text view and cover.
            imageView.setOnLongClickListener(new TopicReplyLongClickListener(this, reply, rlReplyContent, tvContent, viewCover));
            llImages.addView(imageView);
        }
        // The container gets its own click and long-click listeners for the reply, separate from
        // those on each image.
        llImages.setOnClickListener(new TopicReplyClickListener3(this, reply));
        llImages.setOnLongClickListener(new TopicReplyLongClickListener2(this, reply, rlReplyContent, tvContent, viewCover));
        llImages.setVisibility(View.VISIBLE);
    }

    private void bindContent(final TopicReply reply, final BaseViewHolder holder) {
        final TextView tvContent = (TextView) holder.getView(R.id.tvReplyContent);
        // There is nothing to show only when the reply has no mentions and empty content. The view
        // is then hidden, its text cleared and both listeners removed.
        if ((reply.getAtTo() == null || reply.getAtTo().isEmpty())
                && StringUtils3.isEmpty(reply.getContent())) {
            tvContent.setVisibility(View.GONE);
            tvContent.setText("");
            tvContent.setOnClickListener(null);
            tvContent.setOnLongClickListener(null);
            return;
        }
        // Any exception while building the rich text is printed and swallowed, and the view's
        // visibility is left unchanged by this call.
        try {
            final RelativeLayout rlReplyContent = (RelativeLayout) holder.getView(R.id.rlReplyContent);
            final View viewCover = holder.getView(R.id.viewCover);
            bindRichText(reply, holder);
            tvContent.setOnClickListener(new ReplyClickListener4(this, reply));
            tvContent.setOnLongClickListener(new TopicReplyLongClickListener(this, reply, rlReplyContent, tvContent, viewCover));
            tvContent.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindRichText(TopicReply reply, BaseViewHolder holder) {
        // Null content is replaced in the reply object itself, so the reply keeps an empty string
        // after binding.
        if (reply.getContent() == null) {
            reply.setContent("");
        }
        TextView textView = (TextView) holder.getView(R.id.tvReplyContent);
        // Without mentions, highlight, link and smiley conversion run on the plain content. With
        // mentions, mention spans are added first, and then highlight and links are applied on
        // top.
        if (reply.getAtTo() == null || reply.getAtTo().isEmpty()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(reply.getContent());
            // 加上textlink的展示
            StringUtils3.highlight(builder, highlightText, Color.parseColor("#FFFF0000"));
            TextLinkUtils.linkify(builder, new TextSelectCallback(this, textView), null);
            Spannable span = SmileUtils.getSmiledText(context, builder);
            // LinkMovementMethod makes the clickable spans in the text respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(span);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(reply.getContent());
            highlightAtTo(builder, reply.getAtTo());
            // 加上textlink的展示
            StringUtils3.highlight(builder, highlightText, Color.parseColor("#FFFF0000"));
            textView.setText(builder);
            TextLinkUtils.linkify(builder, new TextSelectHandler(this, textView));
            Spannable span = SmileUtils.getSmiledText(context, builder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(span);
        }
    }

    /**
     * Every occurrence of each display name gets a mention span, and the search resumes right
     * after each match, so matches never overlap. An empty name, which would match at every index,
     * is skipped.
     */
    private void highlightAtTo(SpannableStringBuilder text, List<AtToInfo> atToList) {
        for (AtToInfo item : atToList) {
            String[] display = item.getDisplayNames();
            for (String key : display) {
                if (key.isEmpty()) {
                    continue;
                }
                int startIndex = 0;
                while (startIndex < text.length()) {
                    startIndex = text.toString().indexOf(key, startIndex);
                    if (startIndex >= 0) {
                        text.setSpan(new AtUserSpan2(this, item), startIndex,
                                startIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // For example, the key "@Ann" found at 3 covers 3..7, and the next search
                        // starts at 7.
                        startIndex = startIndex + key.length() - 1 + 1;
                    } else {
                        break;
                    }
                }
            }
        }
        // The zero-width space U+200B is appended after every mention span; because those spans
        // are exclusive at both ends, none of them covers it.
        if (text != null) {
            text.append("\u200B");
        }
    }

    private void bindTime(final TopicReply reply, final BaseViewHolder holder) {
        TextView tvTime = (TextView) holder.getView(R.id.tvReplyTime);
        tvTime.setText(ImageLoader.formatTime(reply.getCreate_time()));
        // create_time is compared as epoch milliseconds. A reply from 5 minutes ago (300,000 ms)
        // shows red #FFFF3333; one from 7 minutes ago shows gray #FFCCCCCC.
        if ((System.currentTimeMillis() - reply.getCreate_time()) > EDIT_WINDOW_MILLIS) {
            tvTime.setTextColor(Color.parseColor("#FFCCCCCC"));
        } else {
            tvTime.setTextColor(Color.parseColor("#FFFF3333"));
        }
    }

    public void showPopupMenu(final TopicReply reply, final TopicReply replyTo,
                               View anchorView, TextView textView, View contentCover) {
        LinearLayout container = null;
        // The toolbar layout already holds the copy button; edit, delete and report entries are
        // inflated and appended to llItems in that order.
        View layout = inflater.inflate(R.layout.pw_toolbar_1, null);
        container = (LinearLayout) layout.findViewById(R.id.llItems);
        // 显示Popupwindow
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is focusable, with a transparent background and outside touch enabled, so a
        // tap outside dismisses it; the dismiss listener is given the content cover.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupHideListener(this, contentCover));
        // 现在实现复制功能

        boolean showCopyItem = !StringUtils3.isBlank(reply.getContent());
        // The copy button is configured only when the content has non-whitespace text.
        if (showCopyItem) {
            Button button = (Button) layout.findViewById(R.id.btn);
            button.setText(R.string.topiclist_code_Copy);
            button.setOnClickListener(new ReplyCopyClickListener(this, popupWindow, reply));
        }
        // 是否显示删除菜单项
        boolean showDeleteItem = false;
        // 是否显示编辑菜单项
        boolean showEditItem = false;
        // When userAuth is set, it replaces both replyAuth and operationAuth on each popup;
        // otherwise the earlier values stay.
        if (userAuth != null) {
            replyAuth = userAuth.getReplyAuth();
            operationAuth = userAuth.getOperationAuth();
        }
        // The user's own replies always get delete and edit; other replies need replyAuth delete
        // or update equal to 1, and a null replyAuth grants neither.
        boolean allowOperation = StringUtils3.equalsText("" + reply.getCreater_id(),
                AccountManager.getInstance().getCurrentAccount().getUid())
                || StringUtils3.equalsText("" + reply.getCreaterPuid(),
                AccountManager.getInstance().getCurrentAccount().getPuid());
        if (allowOperation || (replyAuth != null && replyAuth.getDelete() == 1)) {
            // 可以删除自己的讨论
            showDeleteItem = true;
        }
        allowOperation = StringUtils3.equalsText("" + reply.getCreater_id(),
                AccountManager.getInstance().getCurrentAccount().getUid())
                || StringUtils3.equalsText("" + reply.getCreaterPuid(),
                AccountManager.getInstance().getCurrentAccount().getPuid());
        if (allowOperation || (replyAuth != null && replyAuth.getUpdate() == 1)) {
            // 可以编辑自己的讨论
            showEditItem = true;
        }
        // Each entry's divider is hidden only when no entry precedes it: edit without copy, delete
        // without copy and edit, report without any of them.
        if (showEditItem) {
            View child = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button button = (Button) child.findViewById(R.id.btn1);
            View divlerView = child.findViewById(R.id.show_divler);
            if (!showCopyItem) {// 若未复制项，则分割线不可见
                divlerView.setVisibility(View.GONE);
            }
            container.addView(child);
            button.setText(R.string.topiclist_code_Edit);
            button.setOnClickListener(new ReplyActionListener(this, popupWindow, reply, replyTo));
        }
        // 若未编辑项，但之前已经添加了复制item，则分割线可见
        if (showDeleteItem) {
            View child = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button button = (Button) child.findViewById(R.id.btn1);
            View divlerView = child.findViewById(R.id.show_divler);
            if (!showCopyItem && !showEditItem) {// 若未复制项和编辑项，则分割线不可见
                divlerView.setVisibility(View.GONE);
            }
            container.addView(child);
            button.setText(R.string.common_delete);
            button.setOnClickListener(new PopupReplyClickListener(this, popupWindow, reply));
        }
        View child = inflater.inflate(R.layout.pw_toolbar_item, null);
        Button button = (Button) child.findViewById(R.id.btn1);
        button.setText(context.getString(R.string.topic_Report));
        View divlerView = child.findViewById(R.id.show_divler);
        if (!showCopyItem && !showEditItem && !showDeleteItem) {
            divlerView.setVisibility(View.GONE);
        }
        button.setOnClickListener(new ReplyPopupClickListener(this, popupWindow, reply));
        // The report entry is added only for replies by other users.
        if (!StringUtils3.equalsText("" + reply.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid())
                && !StringUtils3.equalsText("" + reply.getCreaterPuid(),
                AccountManager.getInstance().getCurrentAccount().getPuid())) {
            container.addView(child);
        }
        // UNSPECIFIED measure specs give the popup's natural size before it is placed.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = layout.getMeasuredWidth();
        int popupHeight = layout.getMeasuredHeight();
        Rect displayRect = new Rect();
        // Without an anchor view, nothing is shown, the cover stays hidden and the listener is not
        // told.
        if (anchorView != null) {
            anchorView.getGlobalVisibleRect(displayRect);
            int offsetX = 0;
            // The popup sits above the anchor: y is the anchor's top minus the popup height,
            // floored at 30 dp. A top of 500 px and height 200 gives 300; a top of 100 gives -100,
            // which is raised to 90 px at density 3.
            int offsetY = -popupHeight + displayRect.top;
            int minY = DisplayUtils.dpToPx(context, 30);
            if (offsetY < minY) {
                offsetY = minY;
            }
            popupWindow.showAtLocation(anchorView, Gravity.TOP, offsetX, offsetY);
            contentCover.setVisibility(View.VISIBLE);
            DialogManager.getInstance().register(popupWindow);
            if (replyListener != null) {
                replyListener.onPopupShown(popupWindow);
            }
        }
    }

    public void confirmDelete(final TopicReply reply) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText(context.getString(R.string.note_delete_reply));
        dialog.setCancelButton(R.string.comment_cancle, new DialogDismissListener(this, dialog));
        // The cancel listener is given the dialog, and the OK listener is given the reply.
        dialog.setOkButton(R.string.common_delete, new ReplyDialogClickListener(this, reply));
        dialog.show();
    }

    private void showImages(List<TopicImage> images, int position) {
        // Each image gets a fresh PreviewConfig with edit and showOpt set to 1, changing the
        // passed objects themselves; the viewer then receives a copy of the list and opens at
        // position.
        for (TopicImage image : images) {
            PreviewConfig previewConfig = new PreviewConfig();
            previewConfig.setEdit(1);
            previewConfig.setShowOpt(1);
            image.setConfig(previewConfig);
        }
        TopicImageViewerActivity.start(context, new ArrayList<>(images), position, true);
    }

    /**
     * 绑定显示附件
     *
     * @param reply    附件对应的回复
     * @param holder
     */
    private void bindAttachments(final TopicReply reply, final BaseViewHolder holder) {
        final AttachmentViewLayout attachmentLayout = (AttachmentViewLayout) holder.getView(R.id.attachmentLayout);
        // 检查讨论附件
        if (reply.getAttachment() == null || reply.getAttachment().isEmpty()) {
            attachmentLayout.setVisibility(View.GONE);
            return;
        }
        final RelativeLayout rlReplyContent = (RelativeLayout) holder.getView(R.id.rlReplyContent);
        final TextView tvContent = (TextView) holder.getView(R.id.tvReplyContent);
        final View viewCover = holder.getView(R.id.viewCover);
        List<Attachment> attachmentList = reply.getAttachment();
        // The tail view is turned off before the list is set. The long-click listener gets the
        // content area, text view and cover, as the text and images do.
        attachmentLayout.setShowTailView(false);
        attachmentLayout.setAttachmentList(attachmentList);
        attachmentLayout.setOnItemLongClickListener(new AttachmentReplyCallback(this, reply, rlReplyContent, tvContent, viewCover));
        attachmentLayout.setVisibility(View.VISIBLE);
    }

    public void setHighlightText(String text) {
        this.highlightText = text;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ContactManager getNameResolver(TopicReplyAdapter owner) {
        return owner.nameResolver;
    }

    public static void showImagesFrom(TopicReplyAdapter owner, List<TopicImage> images, int position) {
        // This hands off to the private showImages, which rewrites each image's preview config
        // before starting the viewer.
        owner.showImages(images, position);
    }

    public static void showFriendsButtonFor(TopicReplyAdapter owner, TopicReply reply, BaseViewHolder holder) {
        owner.showFriendsButton(reply, holder);
    }

    /** The delete entry of a reply's popup: the reply listener deletes it (it may be unset). */
    public void handleReplyAction(TopicReply reply) {
        if (replyListener != null) {
            replyListener.onDeleteClick(reply);
        }
    }
}
