/*
 * Binds each sub-reply under a topic reply as one styled text line (author, an optional reply
 * target, the content and a time badge) plus up to three image thumbnails. Listener and span
 * objects created here receive the adapter itself and call back into it. Long presses open
 * showPopupMenu, whose copy, edit, delete and report rows depend on whether the current account
 * wrote the reply and on the ReplyAuth flags. The row's cover view is shown while that menu is
 * open. selectedReplyId, keyword and the auth objects are set by the host and take effect on the
 * next bind.
 */
package app.group.reply;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.PreviewConfig;

import app.base.adapter.BaseItemAdapter;
import app.common.dialog.CustomDialog;
import app.common.popup.DialogManager;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.LinkSpanUtils;
import app.common.util.StringUtils3;
import app.datalist.ExecutorFactory;
import app.main.graphics.BitmapUtils;
import app.widget.BadgeDrawable;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TopicSubReplyAdapter extends BaseItemAdapter<Parcelable, BaseViewHolder> {
    /**
     * Six minutes, 360,000 ms; fillReplyText uses the same span, written as a literal, to decide
     * whether a reply counts as new.
     */
    public static final long EDIT_WINDOW_MILLIS = 6 * 60 * 1000;
    /**
     * Static, so every adapter instance shares this one executor.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    public LayoutInflater inflater;
    /**
     * The reply whose id equals this value gets a light highlight background on bind; the value
     * starts at 0.
     */
    public int selectedReplyId;
    /**
     * replyAuth and operationAuth can be set directly, but they are overwritten from userAuth
     * whenever showPopupMenu runs with a non-null userAuth.
     */
    public ReplyAuth replyAuth;
    public OperationAuth operationAuth;
    public UserAuth userAuth;
    /**
     * Text highlighted in red in every reply line on the next bind.
     */
    public String keyword;

    public ReplyCallback callback;

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_topic_sub_reply;
    }

    /**
     * Items of this view type are cast to TopicReply. The inflater used later by showPopupMenu is
     * refreshed from the adapter context on every bind.
     */
    @Override
    public void bindItem(BaseViewHolder holder, Parcelable item, int position) {
        inflater = LayoutInflater.from(context);
        bindReply((TopicReply) item, holder);
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    /**
     * Linear scan of items that skips entries which are not replies. With duplicate ids the last
     * match wins; a negative id or no match gives null.
     */
    private TopicReply findReplyById(int replyId) {
        if (replyId < 0) return null;

        TopicReply result = null;
        if (items != null && !items.isEmpty()) {
            for (Parcelable item : items) {
                if (item instanceof TopicReply) {
                    TopicReply temp = (TopicReply) item;
                    if (temp.getId() == replyId) {
                        result = temp;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Shows at most three square thumbnails in a row, plus the more marker when the reply has over
     * three images. A null or empty image list leaves the whole image area hidden.
     */
    private void bindImages(final TopicReply reply, final TopicReply root, final BaseViewHolder holder) {
        RelativeLayout rlImage = holder.getView(R.id.rlImage);
        // Row views are recycled, so every image view is hidden first and only the filled slots
        // are made visible again.
        rlImage.setVisibility(View.GONE);
        final List<TopicImage> img_data = reply.getImg_data();
        if (img_data != null && !img_data.isEmpty()) {
            ImageView iv0 = holder.getView(R.id.ivImage0);
            iv0.setVisibility(View.GONE);
            ImageView iv1 = holder.getView(R.id.ivImage1);
            iv1.setVisibility(View.GONE);
            ImageView iv2 = holder.getView(R.id.ivImage2);
            iv2.setVisibility(View.GONE);
            ImageView ivMore = holder.getView(R.id.ivMore);
            ivMore.setVisibility(View.GONE);

            // The thumbnail side is a third of the screen width minus 74dp: a 1080px screen at
            // density 3 gives (1080 - 222) / 3 = 286px.
            int maxWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 72 + 2);
            int side = maxWidth / 3;
            for (int i = 0; i < img_data.size(); i++) {
                // Only indexes 0 to 2 get a slot; the loop stops at the fourth image.
                if (i > 2) {
                    break;
                }

                TopicImage image = img_data.get(i);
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
                setImageSize(imageView, side, side);

                // The _fileSize query parameter on the full image url carries its byte size. When
                // it is present and at most 204,800, the full image loads: 150000 loads the full
                // image, while 300000 keeps the litimg url.
                String rawUrl = Uri.parse(image.getImgUrl()).getQueryParameter("_fileSize");
                String imgUrl = image.getLitimg();
                // 原图不超过200KB时直接加载原图
                if (!StringUtils3.isEmpty(rawUrl) && Long.parseLong(rawUrl) <= 200 * 1024) {
                    imgUrl = image.getImgUrl();
                }

                ImageLoader.load(context, imgUrl, imageView, R.drawable.bg_img_default);
                // Each thumbnail keeps its index i, so a tap opens the preview at that image. Long
                // presses on a thumbnail or on the image area open the same menu as the text.
                imageView.setOnClickListener(new ItemClickListener(this, img_data, i));
                imageView.setOnLongClickListener(new ReplyLongClickListener2(this, reply, root, holder));
                imageView.setVisibility(View.VISIBLE);
            }
            rlImage.setOnClickListener(new TopicReplyOpenClickListener(this, reply));
            rlImage.setOnLongClickListener(new ReplyLongClickListener2(this, reply, root, holder));
            // Five images, for example, show three thumbnails plus this marker.
            if (img_data.size() > 3) {
                ivMore = rlImage.findViewById(R.id.ivMore);
                ivMore.setVisibility(View.VISIBLE);
            }
            rlImage.setVisibility(View.VISIBLE);
        }
    }

    public void setOperationAuth(OperationAuth operationAuth) {
        this.operationAuth = operationAuth;
    }

    public void setCallback(ReplyCallback callback) {
        this.callback = callback;
    }

    private void bindReply(TopicReply item, BaseViewHolder holder) {
        // The divider is hidden only for the row whose id matches the last item in the list, so
        // the final sub-reply has no line under it.
        holder.setGone(R.id.bottomline, false);
        if (items != null && !items.isEmpty()) {
            Parcelable lastItem = items.get(items.size() - 1);
            if (lastItem instanceof TopicReply) {
                TopicReply lastReply = (TopicReply) lastItem;
                if (lastReply != null && lastReply.getId() == item.getId()) {
                    holder.setGone(R.id.bottomline, true);
                } else {
                    holder.setGone(R.id.bottomline, false);
                }
            }
        }
        final TopicReply reply = item;
        View rlSub = holder.getView(R.id.rl_sub);
        // Rows other than the selected one are reset to transparent because a recycled view may
        // still carry an earlier highlight.
        if (reply.getId() == selectedReplyId) {
            rlSub.setBackgroundColor(Color.parseColor("#FFE9EEF4"));
        } else {
            rlSub.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        rlSub.setOnClickListener(new TopicReplyOpenAltClickListener(this, reply));
        final TextView tvReply = (TextView) holder.getView(R.id.tvReply);
        // The cover starts hidden; showPopupMenu makes it visible while its menu is open.
        holder.setGone(R.id.viewCover, false);
        TextView tvReplyEditTip = (TextView) holder.getView(R.id.tvReplyEditTip);
        fillReplyText(holder, reply);

        tvReply.setOnClickListener(new TopicReplyOpenClickListener(this, reply));

        // Root is the list item whose id equals this reply's parent_id, or null when the parent is
        // not in this list. It is passed on to the long-press menu and to the image handlers.
        TopicReply root = findReplyById(reply.getParent_id());
        tvReply.setOnLongClickListener(new TopicReplyLongClickListener(this, reply, root, holder));

        if (StringUtils3.isBlank(reply.getUpdateText())) {
            tvReplyEditTip.setVisibility(View.GONE);
        } else {
            tvReplyEditTip.setText(reply.getUpdateText());
            tvReplyEditTip.setVisibility(View.VISIBLE);
        }
        bindImages(reply, root, holder);

    }

    /**
     * Builds one styled line: the author, an optional " 回复 " plus the target name, a full-width
     * colon, the content, two spaces and the create time drawn as a badge. With author "Ann" and
     * target "Bob", the author link and its blue cover 0–3, grey covers 3–7, the target link
     * covers 7–10 and the blue runs on to 11, just past the colon.
     */
    private void fillReplyText(BaseViewHolder holder, final TopicReply reply) {
        final TextView tvReply = (TextView) holder.getView(R.id.tvReply);
        String creater = reply.getCreater_name();
        if (StringUtils3.isEmpty(creater)) {
            // An empty name becomes two spaces so the author span still has a tappable width.
            creater = "  ";
        }

        String replySub1 = "";
        String replySub2 = "";

        TopicReply replyTo = reply.getReplyTo();
        // The target part is added only when replyTo exists and both its uid and its puid differ
        // from the author's. Otherwise the target span below covers an empty range and holds a
        // null replyTo.
        if (replyTo != null && reply.getCreater_id() != replyTo.getReplyToUid()
                && reply.getCreaterPuid() != replyTo.getReplyToPuid()) {
            replySub1 = replyTo.getReplyToName();
            if (StringUtils3.isEmpty(replySub1)) {
                replySub1 = "  ";
            }

            replySub2 = " 回复 ";
        }


        String content = creater + replySub2 + replySub1 + "：" + reply.getContent()
                + "  ";
        // The time text is part of the string so that the badge span can replace exactly that
        // range.
        String time = ImageLoader.formatTime(reply.getCreate_time());
        SpannableStringBuilder sb = new SpannableStringBuilder(content + time);
        sb.setSpan(new TopicReplySpan(this, reply), 0, creater.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ReplyClickSpan(this, replyTo), (creater + replySub2).length(),
                (creater + replySub2 + replySub1).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), 0, (creater).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), (creater).length(), (creater + replySub2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), (creater + replySub2).length(), (creater + replySub2 + replySub1+"：").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), (creater + replySub2 + replySub1+"：").length(), content . length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        boolean isNewReply = false;
        //最近六分钟的回复为new回复
        if (System.currentTimeMillis() - reply.getCreate_time() <= 6 * 60 * 1000) {
            isNewReply = true;
        }

        BadgeDrawable drawable = new BadgeDrawable(context);
        drawable.setTextSize(12);
        if (isNewReply) {
            drawable.setBadgeColor(Color.parseColor("#FFFF3333"));
        } else {
            drawable.setBadgeColor(Color.parseColor("#FFCCCCCC"));
        }
        drawable.setText(time);
        int padding = DisplayUtils.dp2px(context, 3);
        // The bounds are the badge's own size plus 3dp of height, and they set the size of the
        // bitmap drawn from it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + padding);

        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

        // The ImageSpan draws the badge bitmap in place of the time characters.
        sb.setSpan(new ImageSpan(context, bitmap), content.length(), (content + time).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Keyword highlighting, links and @ names are all added after the base colours, to the
        // same builder.
        StringUtils3.highlightKeyword(sb, keyword, Color.parseColor("#FFFF0000"));

        LinkSpanUtils.addLinks(sb, new LinkClickListener(this), null);
        //高亮@
        if (reply.getAtTo() != null && !reply.getAtTo().isEmpty()) {
            highlightAtUsers(sb, reply.getAtTo());
        }
        // SmileUtils turns emoji codes into images, and LinkMovementMethod is what lets the
        // clickable spans receive taps.
        tvReply.setText(SmileUtils.getSmiledText(context, sb));
        tvReply.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Marks every non-overlapping occurrence of each non-empty display name with a clickable span
     * for that user. Because the search resumes after each match, the name "aa" in "aaa" matches
     * only at 0.
     */
    private void highlightAtUsers(SpannableStringBuilder sb, List<AtToInfo> atTo) {
        for (AtToInfo at : atTo) {
            String[] names = at.getDisplayNames();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                // An empty name would match at every position without advancing start, so it is
                // skipped.
                if (name.isEmpty()) {
                    continue;
                }
                int start = 0;
                while (start < sb.length()) {
                    // The text is re-read on each pass; only spans change inside the loop, so
                    // earlier indexes stay valid.
                    String text = sb.toString();
                    int index = text.indexOf(name, start);
                    if (index < 0) {
                        break;
                    }
                    sb.setSpan(new AtToInfoSpan(this, at), index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = index + name.length() - 1 + 1;
                }
            }
        }
        if (sb != null) {
            sb.append("\u200B");
        }
    }

    /**
     * Builds the long-press menu for one reply and shows it above the row. Copy appears when the
     * reply has content. Edit and delete appear when the current account wrote the reply (uid or
     * puid match) or when ReplyAuth grants update or delete. Report appears only for replies by
     * others. The first row shown hides its divider, so an own reply with no content shows edit
     * without a divider, then delete with one.
     */
    public void showPopupMenu(final TopicReply reply /*点击的是子回复还是root*/, TopicReply root /*最外层回复*/, final BaseViewHolder holder) {
        View contentView = inflater.inflate(R.layout.pw_toolbar_1, null);
        final View viewCover = holder.getView(R.id.viewCover);
        View llSub = holder.getView(R.id.ll_sub);
        LinearLayout llItems = (LinearLayout) contentView.findViewById(R.id.llItems);
        // Focusable, with a transparent background and outside touches enabled, so a tap outside
        // dismisses it; the dismiss listener is given the cover view.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this, viewCover));

        final boolean hasContent = !StringUtils3.isEmpty(reply.getContent());
        if (hasContent) {
            Button btn1 = (Button) contentView.findViewById(R.id.btn);
            btn1.setText(R.string.topiclist_code_Copy);
            btn1.setOnClickListener(new ReplyCopyClickListener(this, popupWindow, reply));
        }

        // The userAuth values replace any replyAuth and operationAuth set earlier.
        if (userAuth != null) {
            replyAuth = userAuth.getReplyAuth();
            operationAuth = userAuth.getOperationAuth();

        }

        boolean canDelete = false;
        if (StringUtils3.isEqual("" + reply.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid()) || StringUtils3.isEqual("" + reply.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())){
            canDelete = true;
        }else if (replyAuth != null && replyAuth.getDelete() == 1) {
            canDelete = true;
        }

        boolean canEdit = false;
        if (StringUtils3.isEqual("" + reply.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid()) || StringUtils3.isEqual("" + reply.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
            canEdit = true;
        } else {
            if (replyAuth != null && replyAuth.getUpdate() == 1) {
                canEdit = true;
            }
        }

        if (canEdit) {
            View view = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn1 = (Button) view.findViewById(R.id.btn1);
            View show_divler = view.findViewById(R.id.show_divler);
            if (!hasContent) {
                show_divler.setVisibility(View.GONE);
            }
            llItems.addView(view);

            btn1.setText(R.string.topiclist_code_Edit);
            btn1.setOnClickListener(new ReplyPairClickListener(this, popupWindow, reply, root));
        }

        if (canDelete) {
            View view = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn1 = (Button) view.findViewById(R.id.btn1);
            View show_divler = view.findViewById(R.id.show_divler);
            if (!hasContent && !canEdit) {
                show_divler.setVisibility(View.GONE);
            }
            llItems.addView(view);

            btn1.setText(R.string.common_delete);
            btn1.setOnClickListener(new ReplyDeleteClickListener(this, popupWindow, reply));
        }

        // The report row is always built but is added only for replies that the current account
        // did not write.
        View view = inflater.inflate(R.layout.pw_toolbar_item, null);
        Button btn = (Button) view.findViewById(R.id.btn1);
        btn.setText(context.getString(R.string.topic_Report));
        View show_divler = view.findViewById(R.id.show_divler);
        if (!hasContent && !canEdit && !canDelete) {
            show_divler.setVisibility(View.GONE);
        }
        btn.setOnClickListener(new ReplyEditClickListener(this, popupWindow, reply));

        if (!StringUtils3.isEqual("" + reply.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid()) && !StringUtils3.isEqual("" + reply.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
            llItems.addView(view);
        }


        // Measuring with UNSPECIFIED gives the menu's natural size before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = contentView.getMeasuredHeight();
        Rect drawingRect = new Rect();

        // Without the ll_sub view nothing is shown and the cover stays hidden.
        if (llSub != null) {
            llSub.getGlobalVisibleRect(drawingRect);
            // Places the menu so its bottom meets the top of the sub-reply area, kept at least
            // 30dp from the top. A top of 400px with a 150px menu gives 250; a top of 100px gives
            // -50, which is raised to 30dp (90px at density 3).
            int offsetY = -popupHeight + drawingRect.top;
            int min = DisplayUtils.dp2px(context, 30);
            if (offsetY < min) {
                offsetY = min;
            }
            popupWindow.showAtLocation(llSub, Gravity.TOP, 0, offsetY);
            viewCover.setVisibility(View.VISIBLE);
            DialogManager.getInstance().addPopupWindow(popupWindow);
        }
    }

    /**
     * Confirmation dialog: cancel gets a listener that holds the dialog, and delete gets one that
     * holds the reply.
     */
    public void showDeleteDialog(final TopicReply reply) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText(context.getString(R.string.note_delete_reply));
        dialog.setCancelButton(R.string.comment_cancle, new DismissDialogClickListener(this,dialog));
        dialog.setOkButton(R.string.common_delete, new TopicReplyDialogClickListener(this,reply));
        dialog.show();
    }

    /**
     * Sets the edit and show-option flags to 1 on every image, changing the caller's TopicImage
     * objects, then opens the viewer on a copy of the list at imgIndex.
     */
    private void previewImages(final List<TopicImage> images, int imgIndex) {
        for (TopicImage image : images) {
            PreviewConfig config = new PreviewConfig();
            config.setEdit(1);
            config.setShowOpt(1);
            image.setConfig(config);
        }
        TopicImageViewerActivity.start(context, new ArrayList<>(images), imgIndex, true);
    }

    /**
     * Static entry point that lets listener classes outside the adapter reach the private preview
     * method; the raw List must hold TopicImage items.
     */
    public static void openImagePreview(TopicSubReplyAdapter adapter, List images, int position) {
        adapter.previewImages(images, position);
    }

    /**
     * Reuses the view's existing layout params, so the view must already have them.
     */
    private void setImageSize(ImageView view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Callbacks that a host screen implements for reply actions such as scoring, deleting,
     * editing, reporting, voting and opening links.
     */
    public interface ReplyActionListener {
        UserFlower getUserFlower(TopicReply reply);

        void onRefresh();

        void onOpenLink(String url, String string);

        void onReplyScoreChanged(TopicReply reply, int score);

        void onDeleteReply(TopicReply reply);

        void onEditReply(TopicReply reply);

        void onReportReply(TopicReply reply);

        void onReplyVoted(TopicReply reply, int voteState);

        void onReplyTo(TopicReply reply, TopicReply replyTo);

        void onReplyDetail(TopicReply reply);

        void onReplyClick(TopicReply reply);

        void onReplyCountChanged(TopicReply reply, int voteCount);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSelectedReplyId(int selectedReplyId) {
        this.selectedReplyId = selectedReplyId;
    }
}
