/*
 * Shows one reply of a discussion thread as a vertical LinearLayout: the constructors inflate the
 * item layout and cache its child views, and setData binds a TopicReply onto them. The bound data
 * includes the author header, styled reply text, image column, sub-reply rows, attachments and
 * follow/praise controls. Clicks are handled by small listener objects that each receive this item
 * plus a reply, and the static accessors give them private state and helpers. showPopupMenu and
 * showDeleteDialog build the action UI those listeners open. The listener, search keyword,
 * replyMeId and userAuth are read while binding or opening the menu, so set them before calling
 * setData or showPopupMenu.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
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

import app.contacts.ContactManager;
import app.common.dialog.DialogManager;
import app.common.dialog.CustomDialog;
import app.main.mobile.note.listener.ItemMenuHost;
import app.main.mobile.note.listener.FollowClickListener;
import app.main.mobile.note.listener.ReplyClickListener;
import app.main.mobile.note.listener.ReplyHeaderClickListener;
import app.main.mobile.note.listener.ReplyRootClickListener;
import app.main.mobile.note.listener.AttachmentLongClickListener;
import app.main.mobile.note.listener.PraiseClickListener;
import app.main.mobile.note.listener.ReplyTextClickListener;
import app.note.listener.ReplyLongClickListener;
import app.note.listener.ReplyCallbackListener;
import app.note.listener.ReplyInputListenerImpl;
import app.note.listener.AtUserClickSpan;
import app.note.listener.ShowReplyImagesClickListener;
import app.note.listener.ReplyLongClickListener2;
import app.note.listener.ReplyOptionClickListener;
import app.note.listener.ReplyLongClickListener3;
import app.note.listener.ReplyActionClickListener;
import app.note.listener.ReplyMenuClickListener;
import app.note.listener.ReplyLongClickListener4;
import app.note.listener.ReplyAuthorClickListener;
import app.note.listener.ReplyAuthorSpan;
import app.note.listener.ReplyToAuthorSpan;
import app.note.listener.NoteReplyCallback;
import app.note.listener.ReplyItemClickListener;
import app.note.listener.ReplyItemLongClickListener;
import app.note.listener.ReplyDeleteClickListener;
import app.note.listener.ReplyItemMenuLongClickListener;
import app.main.mobile.note.listener.PopupDismissListener;
import app.main.mobile.note.listener.CopyClickListener;
import app.main.mobile.note.listener.EditClickListener;
import app.main.mobile.note.listener.ReplyButtonClickListener;
import app.main.mobile.note.listener.DeleteClickListener;
import app.note.listener.ReplyPopupClickListener;
import app.note.listener.ReplyDismissListener;
import app.note.listener.ReplyDeleteListener;
import app.datalist.ExecutorFactory;
import app.main.mobile.widget.TimeTextDrawable;
import app.common.util.AtParser;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;
import app.common.util.DisplayUtils;
import app.common.util.TextLinkUtils;
import app.main.graphics.BitmapUtils;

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
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.PreviewConfig;
import com.fanzhou.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The item owns every child view it binds. setData can run again on the same instance because each
 * bind step resets visibility and clears rebuilt containers first.
 */
public class NoteReplyItem extends LinearLayout {

    /**
     * Age in milliseconds (360000 ms, six minutes) that splits a reply's time into the red
     * "recent" colour and the grey older colour, both in setReplyTime and in sub-reply headers.
     */
    public static final long EDIT_TIME_LIMIT = 360000L;
    public LayoutInflater inflater;
    /**
     * Host callback; binding works without it, but the user-flower badge then stays hidden.
     */
    public ReplyActionListener listener;
    /**
     * Both are refreshed from userAuth when showPopupMenu runs and userAuth is set; replyAuth
     * decides edit and delete rights for replies the current account did not write.
     */
    public ReplyAuth replyAuth;
    public OperationAuth operationAuth;

    /**
     * Filled in initViews from ContactManager.getInstance; when it is null, setData shows the raw
     * creator name and setFriends skips the follow logic.
     */
    public ContactManager nameResolver;

    public CircleImageView avatar;
    public TextView author;
    public TextView organization;
    public View replyHeader;
    public StatisUserDataView userFlower;
    public Button friendsButton;
    public Button praiseButton;
    public Button replyButton;
    public TextView floor;
    public TextView replyTime;
    public RelativeLayout replyLayout;
    public RelativeLayout replyContentLayout;
    public TextView replyContent;
    public LinearLayout replyImageLayout;
    public ArrayList<ImageView> replyImages;
    public TextView topTag;
    public RelativeLayout bottomLayout;
    public RelativeLayout tagLayout;
    public TextView editTip;
    public View cover;
    public LinearLayout subReplies;
    public TextView markView;
    public AttachmentViewLayout attachmentLayout;

    public Context context;
    public UserAuth userAuth;
    /**
     * Id of the sub-reply to mark; setSubReply gives the sub-reply with this id a light blue-grey
     * background.
     */
    public int replyMeId;
    /**
     * Keyword highlighted in red in reply text and sub-reply headers; it is read at bind time, so
     * a change shows only after setData runs again.
     */
    public String searchContent;

    public NoteReplyItem(Context context) {
        super(context);

        setContextAndInit(context);
    }

    public NoteReplyItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContextAndInit(context);
    }

    /**
     * Both constructors go through here, so the child views exist before any setData call.
     */
    private void setContextAndInit(Context context) {
        this.context = context;

        initViews();
    }

    // Accessors used by the listener classes
    public static Context getItemContext(NoteReplyItem item) {
        return item.context;
    }

    /**
     * Can return null when the field was never filled, so callers must handle that.
     */
    public static ContactManager getNameResolver(NoteReplyItem item) {
        return item.nameResolver;
    }

    /**
     * Exposes the private previewImages, which tags each image with a preview config before
     * opening the viewer.
     */
    public static void callPreviewImages(NoteReplyItem item, List list, int position) {
        item.previewImages(list, position);
    }

    public static void callShowFollowButton(NoteReplyItem item, TopicReply reply) {
        item.showFollowButton(reply);
    }

    /**
     * The reply is stored as the view tag, then every section is bound in turn. Each setter hides
     * or clears its section when the reply lacks that data, so a reused item shows nothing from an
     * earlier reply.
     */
    public void setData(final TopicReply reply) {
        setTag(reply);
        ImageLoader.displayImage(context, reply.getPhoto(), avatar, R.drawable.icon_user_head_portrait);
        avatar.setOnClickListener(new ReplyAuthorClickListener(this, reply));

        // A non-zero creater puid selects lookup by puid; otherwise the creater id is used. Either
        // way the reply's own creater name is passed as the fallback.
        if (nameResolver != null) {
            String name;
            if (reply.getCreaterPuid() != 0) {
                name = nameResolver.getNameByUid(reply.getCreaterPuid() + "", reply.getCreater_name());
            } else {
                name = nameResolver.getNameOrDefault(reply.getCreater_id() + "", reply.getCreater_name());
            }
            author.setText(name);
        } else {
            author.setText(reply.getCreater_name());
        }
        organization.setText(reply.getCreaterFacility());
        // The organization line appears only for a non-blank facility that differs from one fixed
        // name. Showing it shifts the tag row by 110 dp; hiding it resets the shift to 0.
        if (!StringUtils3.isBlank(reply.getCreaterFacility()) && !StringUtils3.isEqual("示例公司", reply.getCreaterFacility())) {
            organization.setVisibility(View.VISIBLE);
            setTagMargin(110);
        } else {
            organization.setVisibility(View.GONE);
            setTagMargin(0);
        }
        setUserFlower(reply);
        setFriends(reply);
        floor.setText(reply.getFloor());
        setReplyTime(reply);
        setPraise(reply);
        replyButton.setOnClickListener(new ReplyButtonClickListener(this, reply));
        replyLayout.setOnClickListener(new ReplyClickListener(this, reply));
        replyHeader.setOnClickListener(new ReplyHeaderClickListener(this, reply));

        setReplyText(reply);

        setReplyImage(reply);

        if (!StringUtils3.isEmpty(reply.getUpdateText())) {
            editTip.setText(reply.getUpdateText());
            editTip.setVisibility(View.VISIBLE);
        } else {
            editTip.setVisibility(View.GONE);
            editTip.setText("");
        }

        // The cover is shown only while a popup menu is open, so each bind starts with it hidden.
        cover.setVisibility(View.GONE);

        setSubReply(reply);

        setOnClickListener(new ReplyRootClickListener(this, reply));

        setTopTag(reply);
        setAttachment(reply);
    }

    /**
     * One executor shared by every item, so all follow-status checks started by setFriends run
     * through the same pool.
     */
    public static Executor EXECUTOR = ExecutorFactory.createDefaultExecutor();

    /**
     * Runs an ItemMenuHost task for this item and reply on the shared executor instead of the UI
     * thread.
     */
    private void checkAttention(TopicReply reply) {
        ItemMenuHost host = new ItemMenuHost(this, reply);
        host.executeOnExecutor(EXECUTOR);
    }

    /**
     * Only a top value of exactly 1 shows the tag; any other value hides it.
     */
    public void setTopTag(final TopicReply reply) {
        if (reply.getTop() == 1) {
            topTag.setVisibility(VISIBLE);
        } else {
            topTag.setVisibility(GONE);
        }
    }

    /**
     * A null or empty list hides the attachment area; otherwise the list is shown with the tail
     * view turned off, and long presses go to a listener holding this reply.
     */
    private void setAttachment(final TopicReply reply) {
        if (reply.getAttachment() == null || reply.getAttachment().isEmpty()) {
            attachmentLayout.setVisibility(GONE);
        } else {
            List<Attachment> attachnments = reply.getAttachment();
            attachmentLayout.setShowTailView(false);
            attachmentLayout.setAttachmentList(attachnments);
            attachmentLayout.setOnItemLongClickListener(new AttachmentLongClickListener(this, reply));
            attachmentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The pixel value is applied twice: as right padding on the organization text and as a
     * negative left margin on the tag row, so the row slides left over that padding. For example,
     * 330 px gives padding 330 and leftMargin -330; value 0 undoes both.
     */
    public void setTagMargin(int value) {
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) tagLayout.getLayoutParams();
        int dp2px = DisplayUtils.dp2px(context, value);
        // A tag row with no layout params yet gets wrap-content params before the margin is
        // written.
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        organization.setPadding(0, 0, dp2px, 0);
        lp.leftMargin = -dp2px;
        tagLayout.setLayoutParams(lp);
    }

    /**
     * The button starts hidden, and nothing else happens when nameResolver is null.
     */
    private void setFriends(TopicReply reply) {
        friendsButton.setVisibility(GONE);
        if (nameResolver == null) return;
        // The reply counts as the current user's own when either the uid matches the creater id or
        // the puid matches the creater puid; no follow control is offered on own replies.
        boolean isMine = StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), reply.getCreater_id() + "")
                || StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), reply.getCreaterPuid() + "");
        if (!isMine) {
            // An attention status of 1 shows the button right away from the cached data; the async
            // check is started in every non-own case.
            if (reply.getAttentionStatus() == 1) {
                showFollowButton(reply);
            }
            checkAttention(reply);

        }
    }

    /**
     * Reached from setFriends and, through callShowFollowButton, from outside the instance.
     */
    private void showFollowButton(final TopicReply reply) {
        friendsButton.setVisibility(VISIBLE);
        friendsButton.setOnClickListener(new FollowClickListener(this, reply));
    }

    /**
     * The badge stays hidden unless there is a listener, it returns a non-null UserFlower, and
     * setFlowerData returns 1.
     */
    private void setUserFlower(TopicReply reply) {
        userFlower.setVisibility(View.GONE);
        if (listener == null) return;
        UserFlower flower = listener.getUserFlower(reply);
        if (flower == null) return;
        // The Account passed to the badge takes the uid and name from the reply's creator and the
        // puid from the flower record.
        Account account = new Account();
        account.setUid(String.valueOf(reply.getCreater_id()));
        account.setPuid(flower.getPuid());
        account.setName(reply.getCreater_name());
        int result = userFlower.setFlowerData(flower.getCount(), account);
        if (result == 1) {
            userFlower.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icon depends only on whether isPraise is 0; any non-zero value shows the praised icon.
     */
    private void setPraise(final TopicReply reply) {
        if (reply.getIsPraise() == 0) {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_reply_do_praise_null), null, null, null);
        } else {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_group_do_praised), null, null, null);
        }
        //如果赞的数量是0，则不显示，否则显示
        if (reply.getPraiseCount() <= 0) {
            praiseButton.setText("");
        } else {
            praiseButton.setText(reply.getPraiseCount() + "");
        }

        praiseButton.setOnClickListener(new PraiseClickListener(this, reply));
    }

    /**
     * The container is emptied first, so rebinding never stacks image views from an earlier reply.
     * One full-width ImageView is then added for each image.
     */
    private void setReplyImage(final TopicReply reply) {
        List<TopicImage> imgs = reply.getImg_data();
        replyImageLayout.removeAllViews();
        if (imgs == null || imgs.isEmpty()) {
            replyImageLayout.setVisibility(View.GONE);
        } else {
            // One list object is shared by every image's click listener. It is filled as the loop
            // runs, so by the time a tap happens it holds all images, and the tapped index is its
            // position.
            final ArrayList<TopicImage> images = new ArrayList<TopicImage>();
            // Available width is the screen width minus 80 dp converted to pixels.
            int screenWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80);
            for (int i = 0; i < imgs.size(); i++) {
                final TopicImage ti = imgs.get(i);
                images.add(ti);
                final int position = i;
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setPadding(1, 1, 1, 1);
                iv.setBackgroundResource(R.drawable.bg_image_boder_d9d9d9);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The height-to-width ratio scales heights when the width is changed. For a
                // 500x250 thumbnail the ratio is 0.5.
                float videpHeight = (float) ti.getLitHeight()
                        / (float) ti.getLitWidth();
                float height = videpHeight * screenWidth;
                // Sizing is applied only when a thumbnail height is known; otherwise the view
                // keeps the params addView gives it.
                if (ti.getLitHeight() > 0) {
                    // Cases, taking 1000 px of available width: a 500-wide image (between 333 and
                    // 1000) grows to 1000x500; a 1500-wide image shrinks to 1000 wide; a 200x100
                    // image, or one exactly 1000 wide, keeps its own size.
                    if (screenWidth > ti.getLitWidth() && ti.getLitWidth() > screenWidth / 3) {
                        lp.width = screenWidth;
                        lp.height = (int) height;
                    } else if (screenWidth < ti.getLitWidth()) {
                        lp.width = screenWidth;
                        lp.height = (int) height;
                    } else {
                        lp.width = ti.getLitWidth();
                        lp.height = ti.getLitHeight();
                    }
                    iv.setLayoutParams(lp);
                }
                lp.setMargins(0, 0, 0, DisplayUtils.dp2px(context, 13));
                ImageLoader.displayImage(context, ti.getLitimg(), iv, R.drawable.bg_img_default);
                iv.setOnClickListener(new ShowReplyImagesClickListener(this, images, position));
                iv.setOnLongClickListener(new ReplyLongClickListener2(this, reply));
                replyImageLayout.addView(iv);
            }
            // The container itself also gets click and long-click listeners, separate from the
            // ones on each image.
            replyImageLayout.setOnClickListener(new ReplyOptionClickListener(this, reply));
            replyImageLayout.setOnLongClickListener(new ReplyLongClickListener3(this, reply));
            replyImageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text view is hidden and loses its listeners only when there are no mentions and the
     * content is empty. If building the text throws, the exception is printed and the listeners
     * and VISIBLE step are skipped.
     */
    private void setReplyText(final TopicReply reply) {
        if ((reply.getAtTo() == null || reply.getAtTo().isEmpty()) && StringUtils3.isEmpty(reply.getContent())) {
            replyContent.setVisibility(View.GONE);
            replyContent.setText("");
            replyContent.setOnClickListener(null);
            replyContent.setOnLongClickListener(null);
        } else {
            try {
                setReplyTextContent(reply);
                replyContent.setOnClickListener(new ReplyTextClickListener(this, reply));
                replyContent.setOnLongClickListener(new ReplyLongClickListener(this, reply));
                replyContent.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 将@字符串加上高亮效果
     */
    private void setReplyTextContent(final TopicReply reply) {
        // A null content is replaced on the reply object itself, so later readers see an empty
        // string.
        if (reply.getContent() == null) reply.setContent("");
        List<AtToInfo> atTos = reply.getAtTo();
        if (atTos != null && !atTos.isEmpty()) {
            // With mentions, clickable mention spans go on first and a zero-width space is
            // appended, then keyword colouring, link detection and smiley conversion run on the
            // same builder.
            SpannableStringBuilder ssb = new SpannableStringBuilder(reply.getContent());
            highlightAtMentions(ssb, atTos);

            StringUtils3.highlightKeyword(ssb, searchContent, Color.parseColor("#FFFF0000"));

            // The builder is shown once before linkify and shown again after smiley conversion;
            // only the second text is what remains visible.
            replyContent.setText(ssb);
            // The two branches pass different listener classes to linkify, so link taps are
            // handled differently depending on whether the reply has mentions.
            TextLinkUtils.linkify(ssb, new ReplyInputListenerImpl(this), null);
            Spannable smiledText = SmileUtils.getSmiledText(context, ssb);
            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
            replyContent.setText(smiledText);
        } else {
            // With no mentions, the same keyword, link and smiley steps run without the mention
            // spans or the appended zero-width space.
            SpannableStringBuilder ssb = new SpannableStringBuilder(reply.getContent());
            StringUtils3.highlightKeyword(ssb, searchContent, Color.parseColor("#FFFF0000"));
            TextLinkUtils.linkify(ssb, new ReplyCallbackListener(this), null);
            Spannable smiledText = SmileUtils.getSmiledText(context, ssb);
            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
            replyContent.setText(smiledText);
        }
    }

    /**
     * Example: a reply created 120000 ms ago is within the 360000 ms limit and turns red; one
     * created 400000 ms ago turns grey.
     */
    private void setReplyTime(final TopicReply reply) {
        replyTime.setText(ImageLoader.formatTime(reply.getCreate_time()));
        if ((System.currentTimeMillis() - reply.getCreate_time()) > EDIT_TIME_LIMIT) {
            replyTime.setTextColor(Color.parseColor("#FFCCCCCC"));
        } else {
            replyTime.setTextColor(Color.parseColor("#FFFF3333"));
        }
    }

    /**
     * Each bind clears the container and inflates one new row per sub-reply, so row views are
     * never reused between binds.
     */
    private void setSubReply(final TopicReply reply) {
        final List<TopicReply> subs = reply.getSecond_data();
        subReplies.removeAllViews();
        if (subs == null || subs.isEmpty()) {
            subReplies.setVisibility(GONE);
        } else {
            for (int i = 0; i < subs.size(); i++) {
                final TopicReply tr = subs.get(i);
                View subItem = inflater.inflate(R.layout.item_sub_reply, null);
                // Rows other than the marked one get an explicit transparent background.
                if (tr.getId() == replyMeId) {
                    subItem.setBackgroundColor(Color.parseColor("#FFE9EEF4"));
                } else {
                    subItem.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                }
                subItem.setOnClickListener(new ReplyActionClickListener(this, tr));
                subReplies.addView(subItem);
                TextView tvReply = (TextView) subItem.findViewById(R.id.tvReply);
                RelativeLayout rlImage = (RelativeLayout) subItem.findViewById(R.id.rlImage);
                View viewCover = subItem.findViewById(R.id.viewCover);
                viewCover.setVisibility(View.GONE);
                TextView subReplyEditTip = (TextView) subItem.findViewById(R.id.tvReplyEditTip);
                // The header text combines author, optional reply target, content and a time
                // image; see bindReplyHeader.
                bindReplyHeader(tvReply, tr);
                tvReply.setOnClickListener(new ReplyMenuClickListener(this, tr));
                tvReply.setOnLongClickListener(new ReplyLongClickListener4(this, tr, reply, subItem, tvReply, viewCover));
                if (StringUtils3.isEmpty(tr.getUpdateText())) {
                    subReplyEditTip.setVisibility(View.GONE);
                } else {
                    subReplyEditTip.setText(tr.getUpdateText());
                    subReplyEditTip.setVisibility(View.VISIBLE);
                }
                // The sub-reply, its root reply, the row and its text and cover views are all
                // passed down so image long presses can reach the same menu as the text.
                bindSubReplyImages(tr, reply, rlImage, subItem, tvReply, viewCover);
            }

            subReplies.setVisibility(VISIBLE);
        }
    }

    private SpannableStringBuilder buildHighlightedText(String content) {
        SparseIntArray atStrInfos = AtParser.parseAtPositions(content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(null, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (atStrInfos != null && atStrInfos.size() > 0) {
            for (int i = 0; i < atStrInfos.size(); i++) {
                int start = atStrInfos.keyAt(i);
                int end = atStrInfos.get(start);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    private void highlightAtMentions(SpannableStringBuilder ssb, List<AtToInfo> mentions) {
        for (AtToInfo at : mentions) {
            String[] names = at.getDisplayNames();
            for (String name : names) {
                // An empty name would match at the search start every time and never move the loop
                // forward, so empty names are skipped.
                if (name.isEmpty()) {
                    continue;
                }
                int from = 0;
                while (from < ssb.length()) {
                    int indexOfAt = ssb.toString().indexOf(name, from);
                    if (indexOfAt < 0) {
                        break;
                    } else {
                        ssb.setSpan(new AtUserClickSpan(this, at), indexOfAt, indexOfAt + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        from = indexOfAt + name.length() - 1 + 1;
                    }
                }
            }
        }
        if (ssb != null) {
            // The appended zero-width space makes the text end with a character outside any
            // mention span.
            ssb.append("\u200b");
        }
    }

    /**
     * The section starts hidden and stays hidden without images. Otherwise up to three images fill
     * the fixed slots iv0–iv2, and ivMore shows when there are more than three.
     */
    private void bindSubReplyImages(final TopicReply reply, final TopicReply root, View rlImage, View subItem, TextView tvReply, View viewCover) {
        rlImage.setVisibility(View.GONE);
        List<TopicImage> imgs = reply.getImg_data();
        if (imgs == null || imgs.isEmpty()) {
            return;
        }

        ImageView iv0 = (ImageView) rlImage.findViewById(R.id.ivImage0);
        iv0.setVisibility(View.GONE);
        ImageView iv1 = (ImageView) rlImage.findViewById(R.id.ivImage1);
        iv1.setVisibility(View.GONE);
        ImageView iv2 = (ImageView) rlImage.findViewById(R.id.ivImage2);
        iv2.setVisibility(View.GONE);
        ImageView ivMore = (ImageView) rlImage.findViewById(R.id.ivMore);
        ivMore.setVisibility(View.GONE);

        // Each thumbnail is square, a third of the screen width minus 74 dp. For example, 1080 −
        // 222 = 858 px gives 286 px per side.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 74);
        final int itemWidth = width / 3;
        for (int i = 0; i < imgs.size(); i++) {
            // Only the first three images are shown; the loop stops at index 3.
            if (i >= 3) break;
            TopicImage img = imgs.get(i);
            ImageView imageView = null;
            if (i == 0) {
                imageView = iv0;
            } else if (i == 1) {
                imageView = iv1;
            } else if (i == 2) {
                imageView = iv2;
            } else {
                break;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageSize(imageView, itemWidth, itemWidth);
            // The full image URL is used only when its _fileSize query parameter is present and at
            // most 204800 (200 × 1024); otherwise the thumbnail URL is used. A value that is not a
            // number makes Long.parseLong throw.
            String param = Uri.parse(img.getImgUrl()).getQueryParameter("_fileSize");
            String url = img.getLitimg();
            if (!StringUtils3.isBlank(param)) {
                long size = Long.parseLong(param);
                if (size <= 200 * 1024) {
                    url = img.getImgUrl();
                }
            }
            ImageLoader.displayImage(context, url, imageView, R.drawable.bg_img_default);
            // Each thumbnail's click listener gets the whole image list and its index, not only
            // the images shown.
            imageView.setOnClickListener(new ReplyItemClickListener(this, imgs, i));
            imageView.setOnLongClickListener(new ReplyItemLongClickListener(this, reply, root, subItem, tvReply, viewCover));
            imageView.setVisibility(View.VISIBLE);
        }
        rlImage.setOnClickListener(new ReplyDeleteClickListener(this, reply));
        rlImage.setOnLongClickListener(new ReplyItemMenuLongClickListener(this, reply, root, subItem, tvReply, viewCover));

        // More than three images shows the "more" marker; the thumbnails still show only the first
        // three.
        if (imgs.size() > 3) {
            ivMore.setVisibility(View.VISIBLE);
        }
        rlImage.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one styled line of the form author, optional connector and target name, full-width
     * colon, content, two spaces, then the time drawn as an image. A blank author becomes two
     * spaces so the author span is never empty.
     */
    private void bindReplyHeader(TextView tv, TopicReply reply) {
        String author = reply.getCreater_name();
        if (StringUtils3.isBlank(author)) {
            author = "  ";
        }
        TopicReply replyTo = reply.getReplyTo();
        String reName = "";
        String tagTxt = "";
        if (replyTo != null) {
            // The connector and target name are added only when a replyTo exists and the reply's
            // creater id and creater puid both differ from the target's.
            if (reply.getCreater_id() != replyTo.getReplyToUid() && reply.getCreaterPuid() != replyTo.getReplyToPuid()) {
                reName = replyTo.getReplyToName();
                if (StringUtils3.isBlank(reName)) {
                    reName = "  ";
                }
                tagTxt = " 回复 ";
            }
        }
        // Span ranges come from string lengths. With author "Ann", the four-character connector
        // and target "Bo": author 0–3, connector 3–7, target plus colon 7–10, body from 10 to the
        // end of content.
        String content = author + tagTxt + reName + "：" + reply.getContent() + "  ";
        String timeStr = ImageLoader.formatTime(reply.getCreate_time());
        // Uses the same six-minute limit as setReplyTime to pick the time colour.
        boolean isRecent = (System.currentTimeMillis() - reply.getCreate_time()) <= EDIT_TIME_LIMIT;
        SpannableStringBuilder ssb = new SpannableStringBuilder(content + timeStr);
        ReplyAuthorSpan authorSpan = new ReplyAuthorSpan(this, reply);
        // Clickable spans cover the author name and the target name; with no target, the target
        // span covers an empty range.
        ssb.setSpan(authorSpan, 0, author.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ReplyToAuthorSpan toSpan = new ReplyToAuthorSpan(this, replyTo);
        ssb.setSpan(toSpan, (author + tagTxt).length(), (author + tagTxt + reName).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours: author and target (with colon) in #FF0099FF, connector and body in #FF666666.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), 0, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), author.length(), (author + tagTxt).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), (author + tagTxt).length(), (author + tagTxt + reName + "：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), (author + tagTxt + reName + "：").length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TimeTextDrawable drawable = new TimeTextDrawable(getContext());
        drawable.setTextSize(12);
        if (isRecent) {
            drawable.setTextColor(Color.parseColor("#FFFF3333"));
        } else {
            drawable.setTextColor(Color.parseColor("#FFCCCCCC"));
        }
        drawable.setText(timeStr);
        int marginTop = DisplayUtils.dp2px(getContext(), 3);
        // The bounds add 3 dp of height above the time text before it is turned into a bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + marginTop);
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
        // The time characters are covered by an ImageSpan, so the bitmap is drawn in their place.
        ssb.setSpan(new ImageSpan(getContext(), bitmap), content.length(), (content + timeStr).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The order is fixed: keyword colour, then link detection, then mention spans, then smiley
        // conversion.
        StringUtils3.highlightKeyword(ssb, searchContent, Color.parseColor("#FFFF0000"));

        TextLinkUtils.linkify(ssb, new NoteReplyCallback(this), null);
        // The mention step also appends a zero-width space after the time image.
        if (reply.getAtTo() != null && !reply.getAtTo().isEmpty()) {
            List<AtToInfo> atTos = reply.getAtTo();
            highlightAtMentions(ssb, atTos);
        }
        Spannable smiledText = SmileUtils.getSmiledText(context, ssb);

        tv.setText(smiledText);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The view's existing layout params are changed in place, so the view must already have
     * params.
     */
    private void setImageSize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
    }

    /**
     * Read during setSubReply, so set it before setData.
     */
    public void setReplyMeId(int id) {
        replyMeId = id;
    }

    /**
     * Without a listener, setUserFlower hides the badge.
     */
    public void setReplyListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * A keyword change affects only text built afterwards.
     */
    public void setSearchContent(String keyword) {
        this.searchContent = keyword;
    }

    /**
     * The layout is inflated into this view, then children are looked up by id. Every field
     * setData uses is filled here, so this must run before binding.
     */
    public void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_topic_reply, this);

        avatar = (CircleImageView) findViewById(R.id.ivAvatar);
        author = (TextView) findViewById(R.id.tvAuthor);
        organization = (TextView) findViewById(R.id.tvOrganization);
        replyHeader = findViewById(R.id.rlReplyHeader);
        userFlower = (StatisUserDataView) findViewById(R.id.userFlower);
        friendsButton = (Button) findViewById(R.id.btnFriends);
        praiseButton = (Button) findViewById(R.id.btnPraise);
        replyButton = (Button) findViewById(R.id.btnReply);
        floor = (TextView) findViewById(R.id.tvFloor);
        replyTime = (TextView) findViewById(R.id.tvReplyTime);
        replyLayout = (RelativeLayout) findViewById(R.id.rlReply);
        replyContentLayout = (RelativeLayout) findViewById(R.id.rlReplyContent);
        replyContent = (TextView) findViewById(R.id.tvReplyContent);
        replyImageLayout = (LinearLayout) findViewById(R.id.llReplyImage);
        topTag = (TextView) findViewById(R.id.tvTopTag);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);
        tagLayout = (RelativeLayout) findViewById(R.id.rlTag);
        editTip = (TextView) findViewById(R.id.tvReplyEditTip);
        cover = findViewById(R.id.viewCover);
        subReplies = (LinearLayout) findViewById(R.id.llSubReplies);
        markView = (TextView) findViewById(R.id.ivMark);
        attachmentLayout = (AttachmentViewLayout) findViewById(R.id.attachmentLayout);
        nameResolver = ContactManager.getInstance(context);
    }

    /**
     * Callbacks the host provides; in this class only getUserFlower is called directly, during
     * binding.
     */
    public interface ReplyActionListener {
        void onReplyClick(TopicReply reply, int replyMenuPostion);

        void onSubReplyClick(TopicReply reply, TopicReply subReply);

        void onPraiseClick(TopicReply reply);

        void onImageClick(TopicReply reply, int position);

        void onEditClick(TopicReply reply);

        void onDeleteClick(TopicReply reply);

        void onReportClick(TopicReply reply);

        void onUserClick(String uid, String puid);

        UserFlower getUserFlower(TopicReply reply);

        void onRefresh();

        void onPopupShown(PopupWindow menu);

        void onFollowClick(TopicReply reply);

        void onAtClick(TopicReply reply, int startIndex);

    }

    /**
     * Each image object gets a new PreviewConfig with edit and showOpt set to 1, so the caller's
     * images are changed in place before the viewer starts.
     */
    private void previewImages(List<TopicImage> images, int position) {
        for (TopicImage image : images) {
            PreviewConfig config = new PreviewConfig();
            config.setEdit(1);
            config.setShowOpt(1);
            image.setConfig(config);
        }
        // The viewer gets a new ArrayList copy of the images plus the starting position.
        TopicImageViewerActivity.start(context, new ArrayList<TopicImage>(images), position, true);
    }

    /**
     * Builds a popup toolbar of actions for the reply, places it above the anchor and shows the
     * cover. Nothing is shown when anchor is null.
     */
    public void showPopupMenu(final TopicReply reply, final TopicReply root, final View anchor, final TextView tv, final View cover) {
        View toolbar = inflater.inflate(R.layout.pw_toolbar_1, null);
        LinearLayout toolbarLayout = (LinearLayout) toolbar.findViewById(R.id.llItems);
        // The popup is focusable; with a background drawable set and outside touch enabled, a
        // touch outside it dismisses it, and the dismiss listener receives the cover view.
        final PopupWindow pw_Toolbar = new PopupWindow(toolbar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        int popWidth = 0;
        int popHeight = 0;
        pw_Toolbar.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        pw_Toolbar.setOutsideTouchable(true);
        pw_Toolbar.setOnDismissListener(new PopupDismissListener(this, cover));
        // The copy button is part of the base toolbar layout; its text and listener are set only
        // when the content is not blank.
        boolean hasContent = false;
        if (!StringUtils3.isBlank(reply.getContent())) {
            hasContent = true;
            Button btn = (Button) toolbar.findViewById(R.id.btn);
            btn.setText(R.string.topiclist_code_Copy);
            btn.setOnClickListener(new CopyClickListener(this, pw_Toolbar, reply));
        }

        // Permissions come from userAuth when it is set; otherwise the previously stored replyAuth
        // is used.
        if (userAuth != null) {
            replyAuth = userAuth.getReplyAuth();
            operationAuth = userAuth.getOperationAuth();
        }
        // The current account may always delete its own replies, matched by uid or puid. For
        // others, delete needs replyAuth.getDelete() equal to 1, and edit needs getUpdate() equal
        // to 1.
        boolean canDelete = StringUtils3.isEqual(reply.getCreater_id() + "", AccountManager.getInstance().getCurrentAccount().getUid())
                || StringUtils3.isEqual(reply.getCreaterPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid());
        if (!canDelete && replyAuth != null) {
            canDelete = replyAuth.getDelete() == 1;
        }

        boolean canEdit = StringUtils3.isEqual(reply.getCreater_id() + "", AccountManager.getInstance().getCurrentAccount().getUid())
                || StringUtils3.isEqual(reply.getCreaterPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid());
        if (!canEdit && replyAuth != null) {
            canEdit = replyAuth.getUpdate() == 1;
        }

        if (canEdit) {
            //创建item并且设置对应的标题和内容
            View toolbarItem = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn = (Button) toolbarItem.findViewById(R.id.btn1);
            View divler = toolbarItem.findViewById(R.id.show_divler);
            // A divider is hidden on the first item that has no visible item before it: edit when
            // there is no copy, delete when there is no copy or edit.
            if (!hasContent) {
                divler.setVisibility(View.GONE);
            }
            toolbarLayout.addView(toolbarItem);
            btn.setText(R.string.topiclist_code_Edit);
            btn.setOnClickListener(new EditClickListener(this, pw_Toolbar, reply, root));

        }

        if (canDelete) {
            //创建item并且设置对应的标题和内容
            View toolbarItem = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn = (Button) toolbarItem.findViewById(R.id.btn1);
            View divler = toolbarItem.findViewById(R.id.show_divler);
            if (!hasContent && !canEdit) {
                divler.setVisibility(View.GONE);
            }
            toolbarLayout.addView(toolbarItem);
            btn.setText(R.string.common_delete);

            btn.setOnClickListener(new DeleteClickListener(this, pw_Toolbar, reply));
        }

        //创建item并且设置对应的标题和内容
        View toolbarItem = inflater.inflate(R.layout.pw_toolbar_item, null);
        Button btn = (Button) toolbarItem.findViewById(R.id.btn1);
        btn.setText(context.getString(R.string.topic_Report));
        View divler = toolbarItem.findViewById(R.id.show_divler);
        // The report item's divider follows the same rule, but report is added only when the reply
        // is not by the current account.
        if (!hasContent && !canEdit && !canDelete) {
            divler.setVisibility(View.GONE);
        }
        btn.setOnClickListener(new ReplyPopupClickListener(this, pw_Toolbar, reply));
        if (!StringUtils3.isEqual(reply.getCreater_id() + "", AccountManager.getInstance().getCurrentAccount().getUid())
                && !StringUtils3.isEqual(reply.getCreaterPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid()))
            toolbarLayout.addView(toolbarItem);

        // Measuring with unspecified specs gives the toolbar's natural size before it is placed.
        toolbar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));


        popWidth = toolbar.getMeasuredWidth();
        popHeight = toolbar.getMeasuredHeight();

        Rect rect = new Rect();

        if (anchor != null) {
            anchor.getGlobalVisibleRect(rect);
            // The popup's top is the anchor's top minus the popup height. Example: anchor top 400
            // and height 120 give 280; anchor top 100 gives -20, which is raised to the 30 dp
            // minimum.
            int popupY = (0 - popHeight + rect.top);
            int marginTop = DisplayUtils.dp2px(getContext(), 30);//这里定义最小为30dp
            if (popupY < marginTop) {
                popupY = marginTop;
            }
            pw_Toolbar.showAtLocation(this, Gravity.TOP, 0, popupY);
            cover.setVisibility(VISIBLE);
            DialogManager.getInstance().showPopup(pw_Toolbar);
        }
    }

    /**
     * The cancel listener receives the dialog, and the delete listener receives the reply to
     * remove.
     */
    public void showDeleteDialog(final TopicReply tr) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText(context.getString(R.string.note_delete_reply));
        dialog.setCancelButton(R.string.comment_cancle, new ReplyDismissListener(this, dialog));
        dialog.setOkButton(R.string.common_delete, new ReplyDeleteListener(this, tr));
        dialog.show();
    }

    /**
     * Read only by showPopupMenu when the menu opens.
     */
    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    /**
     * Overwritten in showPopupMenu whenever userAuth is set.
     */
    public void setmOperationAuth(OperationAuth operationAuth) {
        this.operationAuth = operationAuth;
    }


}
