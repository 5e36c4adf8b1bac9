/*
 * Item adapter that binds topic sub-replies into the item_topic_sub_reply layout. bindItem sends
 * each TopicReply to bindReply, which sets the divider, the highlight background and the
 * listeners. bindContent then builds a styled text of author, optional reply target, content and a
 * time tag image, and bindImages fills up to three thumbnails. showToolbar builds a popup of copy,
 * edit, delete and report actions based on ownership and the permission objects. highlightText,
 * highlightedReplyId and userAuth are read on each bind or popup, so their setters affect only
 * rows bound or popups built afterwards.
 */
package app.note.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spannable;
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

import app.common.adapter.ItemAdapter;
import app.common.dialog.CustomDialog;
import app.main.graphics.BitmapUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.TextLinkUtils;
import app.common.util.StringUtils;
import app.common.widget.TagDrawable;
import app.cover.DialogManager;
import app.datalist.ExecutorFactory;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.PreviewConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TopicReplyAdapter2 extends ItemAdapter<Parcelable, BaseViewHolder> {

    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    public String highlightText;
    public UserAuth userAuth;

    @Override
    public int getLayoutId() {
        return R.layout.item_topic_sub_reply;
    }
    public ReplyAuth replyAuth;
    public OperationAuth operationAuth;
    public LayoutInflater inflater;

    @Override
    public int getViewType() {
        return 450;
    }

    public NoteReplyItem.ReplyActionListener replyListener;

    @Override
    public void bindItem(BaseViewHolder viewHolder, Parcelable object, int position) {
        // The inflater is refreshed on every bind, and showToolbar relies on it, so showToolbar
        // only works after at least one row has been bound.
        inflater = LayoutInflater.from(context);
        bindReply((TopicReply) object, viewHolder);
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    public void setOperationAuth(OperationAuth operationAuth) {
        this.operationAuth = operationAuth;
    }

    public void setReplyListener(NoteReplyItem.ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }


    /**
     * Builds "author 回复 target：content  " followed by a time tag drawn as an image. The connector
     * and target are dropped when there is no replyTo or the reply answers its own author. All
     * span offsets come from lengths of these concatenated pieces, so changing any piece means
     * changing the ranges with it.
     */
    private void bindContent(BaseViewHolder viewHolder, TopicReply item) {
        TextView tvReply = viewHolder.getView(R.id.tvReply);
        String authorName = item.getCreater_name();
        if (StringUtils.isEmpty(authorName)) {
            // Two spaces keep the author range non-empty, so the author span still has text to
            // colour and click.
            authorName = "  ";
        }
        String connector = " 回复 ";
        TopicReply replyTo = item.getReplyTo();
        String targetName = "";
        if (replyTo != null && !(item.getCreater_id() == replyTo.getReplyToUid()
                || item.getCreaterPuid() == replyTo.getReplyToPuid())) {
            targetName = replyTo.getReplyToName();
            if (StringUtils.isEmpty(targetName)) {
                targetName = "  ";
            }
        } else {
            connector = "";
        }
        // Example: author "Ann", target "Bo", content "hi" gives a content of length 14; the
        // author span covers 0–3, the target 7–9, and the time text starts at 14.
        String content = authorName + connector + targetName + "：" + item.getContent() + "  ";
        String timeText = ImageLoader.formatTime(item.getCreate_time());
        // Replies no older than editTimeoutMillis (360000 ms, six minutes) get a red tag; older
        // ones get a grey tag.
        boolean hasEditPermission = System.currentTimeMillis() - item.getCreate_time() <= editTimeoutMillis;
        SpannableStringBuilder builder = new SpannableStringBuilder(content + timeText);
        builder.setSpan(new ReplyAuthorSpan(this,item), 0, authorName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // With no target, connector and targetName are empty, so this span covers an empty range
        // and replyTo may be null.
        builder.setSpan(new ReplyUserSpan(this,replyTo), (authorName + connector).length(), (authorName + connector + targetName).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), 0, authorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), authorName.length(), (authorName + connector).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), (authorName + connector).length(), (authorName + connector + targetName + "：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), (authorName + connector + targetName + "：").length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TagDrawable tagDrawable = new TagDrawable(context);
        tagDrawable.setTextSize(12);
        if (hasEditPermission) {
            tagDrawable.setBackgroundColor(Color.parseColor("#FFFF3333"));
        } else {
            tagDrawable.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
        }
        tagDrawable.setText(timeText);
        int paddingBottom = DisplayUtils.dp2px(context, 3);
        // The bounds add 3 dp below the tag's intrinsic height before it is drawn into a bitmap,
        // leaving space under the tag text.
        tagDrawable.setBounds(0, 0, tagDrawable.getIntrinsicWidth(), tagDrawable.getIntrinsicHeight() + paddingBottom);
        Bitmap tagBitmap = BitmapUtils.drawableToBitmap(tagDrawable);
        ImageSpan imgSpan = new ImageSpan(context, tagBitmap);

        // The image span covers exactly the time text characters, so the bitmap tag stands in for
        // them.
        builder.setSpan(imgSpan, content.length(), (content + timeText).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Search highlight, link detection and mention spans are applied after the base colour
        // spans, so they are layered over those colours.
        StringUtils.highlight(builder, highlightText, 0xFFFF0000);
        TextLinkUtils.linkify(builder, new ReplyStatusCallback(this), null);
        if (item.getAtTo() != null && !item.getAtTo().isEmpty()) {
            highlightAtUsers(builder, item.getAtTo());
        }
        tvReply.setText(SmileUtils.getSmiledText(context, builder));
        // LinkMovementMethod is what lets the ClickableSpans in the text react to taps.
        tvReply.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts an AtUserSpan on every occurrence of each non-empty display name of each mentioned
     * user, then appends a zero-width space to the text.
     */
    private void highlightAtUsers(SpannableStringBuilder builder, List<AtToInfo> atTo) {
        for (AtToInfo atInfo : atTo) {
            String[] displayNames = atInfo.getDisplayNames();
            for (int i = 0; i < displayNames.length; i++) {
                String displayName = displayNames[i];
                if (displayName.isEmpty()) {
                    continue;
                }
                int index;
                // continue searching right after the previous match
                for (int j = 0; j < builder.length(); j = index + displayName.length() - 1 + 1) {
                    index = builder.toString().indexOf(displayName, j);
                    if (index < 0) {
                        break;
                    }
                    builder.setSpan(new AtUserSpan(this,atInfo), index, index + displayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (builder != null) {
            builder.append("\u200B");
        }
    }

    /**
     * Six minutes in milliseconds; it decides the colour of the time tag in bindContent.
     */
    public static final long editTimeoutMillis = 360000;

    private void bindReply(TopicReply reply, BaseViewHolder viewHolder) {
        // The divider is shown by default and hidden only for the row whose id equals the id of
        // the last item.
        viewHolder.setGone(R.id.bottomline, false);
        //是否显示分隔线
        TopicReply lastReply = null;
        // Ids are compared, not positions, so any row sharing the last reply's id also loses its
        // divider.
        if (items != null && !items.isEmpty()) {
            Parcelable lastItem = items.get(items.size() - 1);
            if (lastItem instanceof TopicReply) {
                lastReply = (TopicReply) lastItem;
                if (lastReply != null && lastReply.getId() == reply.getId()) {
                    viewHolder.setGone(R.id.bottomline, true);
                }else{
                    viewHolder.setGone(R.id.bottomline, false);
                }
            }
        }
        View rlSub = viewHolder.getView(R.id.rl_sub);
        // highlightedReplyId defaults to 0, so a reply with id 0 gets the grey background until
        // the setter picks another id.
        if(reply.getId() == highlightedReplyId){
            rlSub.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        }else{
            rlSub.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        rlSub.setOnClickListener(new ReplyClickListener8(this, reply));

        TextView tvReply = viewHolder.getView(R.id.tvReply);
        // viewCover is hidden on each bind; showToolbar makes it visible and passes it to the
        // popup's dismiss listener.
        viewHolder.setGone(R.id.viewCover, false);
        TextView tvReplyEditTip = viewHolder.getView(R.id.tvReplyEditTip);
        bindContent(viewHolder, reply);

        tvReply.setOnClickListener(new ReplyItemClickListener(this, reply));

        // The parent is searched among the adapter's current items; it is null for a negative id
        // or when the parent is not loaded.
        TopicReply parentReply = findReplyById(reply.getParent_id());

        tvReply.setOnLongClickListener(new ReplyLongClickListener3(this, reply, parentReply, viewHolder));//长按弹出

        // The edit tip shows only when the update text has non-blank content.
        if (StringUtils.isBlank(reply.getUpdateText())) {
            tvReplyEditTip.setVisibility(View.GONE);
        } else {
            tvReplyEditTip.setText(reply.getUpdateText());
            tvReplyEditTip.setVisibility(View.VISIBLE);
        }

        //绑定图片
        bindImages(reply, parentReply, viewHolder);
    }



    public int highlightedReplyId;

    public void setHighlightedReplyId(int highlightedReplyId) {
        this.highlightedReplyId = highlightedReplyId;
    }




    /**
     * Shows up to three square thumbnails and a more marker when there are over three images.
     * Every image view is hidden first because holders are recycled, so views used by an earlier
     * reply do not show through.
     */
    private void bindImages(TopicReply reply, TopicReply parentReply, BaseViewHolder viewHolder) {
        RelativeLayout rlImage = viewHolder.getView(R.id.rlImage);
        rlImage.setVisibility(View.GONE);
        List<TopicImage> imgs = reply.getImg_data();
        if (imgs == null || imgs.isEmpty()) {
            return;
        }
        ImageView ivImage0 = viewHolder.getView(R.id.ivImage0);
        ivImage0.setVisibility(View.GONE);
        ImageView ivImage1 = viewHolder.getView(R.id.ivImage1);
        ivImage1.setVisibility(View.GONE);
        ImageView ivImage2 = viewHolder.getView(R.id.ivImage2);
        ivImage2.setVisibility(View.GONE);
        ImageView ivMore = viewHolder.getView(R.id.ivMore);
        ivMore.setVisibility(View.GONE);

        ImageView view;
        // Example: a 1080 px screen at 3x density, where 74 dp is 222 px, gives (1080 - 222) / 3 =
        // 286 px per side.
        int width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 74)) / 3;
        for (int i = 0; i < imgs.size(); i++) {
            final TopicImage topicImage = imgs.get(i);
            if (i == 0) {
                view = ivImage0;
            } else if (i == 1) {
                view = ivImage1;
            } else if (i == 2) {
                view = ivImage2;
            } else {
                // Only indexes 0–2 have views; the loop stops at the fourth image.
                break;
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageSize(view, width, width);
            Uri uri = Uri.parse(topicImage.getImgUrl());
            String fileSize = uri.getQueryParameter("_fileSize");
            String url = topicImage.getLitimg();
            // Images whose _fileSize query value is at most 1024 * 200 = 204800 load the full URL;
            // larger or missing sizes use the little image. A non-numeric value throws
            // NumberFormatException.
            if (!StringUtils.isEmpty(fileSize) && Long.parseLong(fileSize) <= (1024L * 200)) {
                url = topicImage.getImgUrl();
            }
            ImageLoader.load(context, url, view, R.drawable.bg_img_default);
            view.setOnClickListener(new TopicItemClickListener(this, imgs, i));
            view.setOnLongClickListener(new ReplyLongClickListener4(this, reply, parentReply, viewHolder) );
            view.setVisibility(View.VISIBLE);

        }
        rlImage.setOnClickListener(new ImageLayoutClickListener(this, reply));
        rlImage.setOnLongClickListener(new ReplyLongClickListener2(this, reply, parentReply, viewHolder));
        if (imgs.size() > 3) {
            ivMore = rlImage.findViewById(R.id.ivMore);
            ivMore.setVisibility(View.VISIBLE);
        }
        rlImage.setVisibility(View.VISIBLE);
    }


    /**
     * The view must already have layout params; setting them back requests a new layout with the
     * square size.
     */
    private void setImageSize(ImageView view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public void setHighlightText(String highlightReplyText) {
        highlightText = highlightReplyText;
    }


    /**
     * Linear scan over the current items where the last match wins if ids repeat; negative ids
     * return null without scanning.
     */
    private TopicReply findReplyById(int id) {
        TopicReply result = null;
        if (id < 0) {
            return null;
        }
        if (items != null && !items.isEmpty()) {
            for (Parcelable item : items) {
                if (item instanceof TopicReply) {
                    TopicReply target = (TopicReply) item;
                    if (target.getId() == id) {
                        result = target;
                    }
                }

            }
        }
        return result;
    }
    /**
     * Builds and shows the action popup for one reply. Each added item hides its leading divider
     * when no earlier button precedes it, so the strip never starts with a divider.
     */
    public void showToolbar(final TopicReply item, final TopicReply parentReply, BaseViewHolder viewHolder) {
        View toolbarView = inflater.inflate(R.layout.pw_toolbar_1, null);
        View viewCover = viewHolder.getView(R.id.viewCover);
        View topicLayout = viewHolder.getView(R.id.ll_sub);
        LinearLayout llItems = (LinearLayout) toolbarView.findViewById(R.id.llItems);
        final PopupWindow mPopupWindow = new PopupWindow(toolbarView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        //设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupDismissListener6(this, viewCover));

        //判断是否要显示复制按钮
        boolean showCopy = false;
        if (!StringUtils.isEmpty(item.getContent())) {
            Button btnCopy = (Button) toolbarView.findViewById(R.id.btn);
            showCopy = true;
            btnCopy.setText(R.string.topiclist_code_Copy);
            btnCopy.setOnClickListener(new CopyReplyClickListener(this, mPopupWindow, item));
        }

        boolean showEdit = false;
        boolean showDelete = false;

        // When userAuth is set, its permissions replace any replyAuth and operationAuth set
        // earlier through the setters.
        if (userAuth != null) {
            replyAuth = userAuth.getReplyAuth();
            operationAuth = userAuth.getOperationAuth();
        }

        // Ownership holds if either the uid or the puid string matches the current account, which
        // must be non-null here.
        if (StringUtils.equals("" + item.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid())
                || StringUtils.equals("" + item.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
            showDelete = true;
        } else if (replyAuth != null && replyAuth.getDelete() == 1) {
            showDelete = true;
        }

        if (StringUtils.equals("" + item.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid())
                || StringUtils.equals("" + item.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
            showEdit = true;
        } else if (replyAuth != null && replyAuth.getUpdate() == 1) {
            showEdit = true;
        }

        //是否显示编辑
        if (showEdit) {
            View view = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn = (Button) view.findViewById(R.id.btn1);
            View divider = view.findViewById(R.id.show_divler);
            if (!showCopy) {
                divider.setVisibility(View.GONE);
            }
            llItems.addView(view);
            btn.setText(R.string.topiclist_code_Edit);
            btn.setOnClickListener(new PopupReplyClickListener2(this, mPopupWindow, item, parentReply));
        }


        if (showDelete) {
            View view = inflater.inflate(R.layout.pw_toolbar_item, null);
            Button btn = (Button) view.findViewById(R.id.btn1);
            View divider = view.findViewById(R.id.show_divler);
            if (!showCopy && !showEdit) {
                divider.setVisibility(View.GONE);
            }
            llItems.addView(view);
            btn.setText(R.string.common_delete);
            btn.setOnClickListener(new ReplyMenuClickListener(this, mPopupWindow, item));
        }

        View view = inflater.inflate(R.layout.pw_toolbar_item, null);
        Button btn = (Button) view.findViewById(R.id.btn1);
        btn.setText(context.getString(R.string.topic_Report));
        View divider = view.findViewById(R.id.show_divler);
        if (!showCopy && !showEdit && !showDelete) {
            divider.setVisibility(View.GONE);
        }

        btn.setOnClickListener(new ReplyMenuClickListener2(this, mPopupWindow, item));
        // The report item is always built but is added only for replies written by someone else.
        if (!StringUtils.equals("" + item.getCreater_id(), AccountManager.getInstance().getCurrentAccount().getUid())
                && !StringUtils.equals("" + item.getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {

            llItems.addView(view);
        }

        // Measuring with UNSPECIFIED gives the popup's natural height before it is shown, and that
        // height is needed to place it.
        toolbarView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        toolbarView.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = toolbarView.getMeasuredHeight();  //获取测量后的高度

        Rect location = new Rect();
        //获取布局的位置参数
        if (topicLayout != null) {
            topicLayout.getGlobalVisibleRect(location);

            // Places the popup just above the reply layout, at least 30 dp from the top. Example:
            // layout top 100 px, popup 150 px tall, 30 dp = 90 px, so y = -50 becomes 90.
            int y = -popupHeight + location.top;
            int padding = DisplayUtils.dp2px(context, 30);
            if (y < padding) {
                y = padding;
            }
            // 设置好参数之后再show
            mPopupWindow.showAtLocation(topicLayout,
                    Gravity.TOP, 0, y);
            viewCover.setVisibility(View.VISIBLE);
            DialogManager.getInstance().addPopup(mPopupWindow);
            if (replyListener != null) {
                replyListener.onPopupShown(mPopupWindow);
            }
        }

    }

    /**
     * Confirmation dialog whose cancel listener is bound to the dialog and whose delete listener
     * is bound to the reply.
     */
    public void showDeleteDialog(final TopicReply item) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText(context.getString(R.string.note_delete_reply));
        dialog.setCancelButton(R.string.comment_cancle, new DialogDismissListener2(this, dialog));
        dialog.setOkButton(R.string.common_delete, new TopicReplyDeleteListener(this, item));
        dialog.show();
    }


    /**
     * Static bridge that passes the raw List through unchecked, so every element must be a
     * TopicImage or openImageViewer throws ClassCastException.
     */
    public static void launchImageViewer(TopicReplyAdapter2 adapter, List images, int index) {
        adapter.openImageViewer(images, index);
    }

    /**
     * Sets a new preview config with edit and showOpt set to 1 on each passed image, then opens
     * the viewer at index with those images in a new ArrayList.
     */
    private void openImageViewer(List<TopicImage> images, int index) {
        for (TopicImage image_data : images) {
            PreviewConfig config = new PreviewConfig();
            config.setEdit(1);
            config.setShowOpt(1);
            image_data.setConfig(config);
        }
        TopicImageViewerActivity.start(context, new ArrayList<Parcelable>(images), index, true);
    }
}
