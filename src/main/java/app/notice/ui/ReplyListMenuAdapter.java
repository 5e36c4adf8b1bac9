/*
 * Reply list adapter for a notice, built on TopicReplyAdapter, that marks pinned replies in each
 * row and builds each reply's popup action menu. showReplyMenu fills the popup in this order: Copy
 * when the reply has content; Pin or Unpin when the notice has send sign 1 and the reply has a
 * floor; then Edit and Delete, by authorship or by the OperationAuth flags. Each button hands its
 * work to a listener object holding this adapter, the popup and the reply. Until setNotice is
 * called, notice is null and both the pin item and the early exit are skipped.
 */
package app.notice.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.dialog.DialogManager;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.group.TopicReplyHelper;
import app.group.listener2.TopicReplyAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;

import java.util.List;

/**
 * 通知回复列表，
 * 用来局部定制回复内容，或回复菜单
 */
public class ReplyListMenuAdapter extends TopicReplyAdapter {

    public interface ReplyActionListener {
        void onReplyAction(TopicReply topicReply);
    }

    public ReplyActionListener listener;
    /**
     * The notice the replies belong to; showReplyMenu reads its send sign and creator puid, and
     * checks it for null first.
     */
    public NoticeInfo notice;

    public ReplyActionListener getListener() {
        return listener;
    }

    public void setNotice(NoticeInfo notice) {
        this.notice = notice;
    }

    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    public ReplyListMenuAdapter(Context context, List<TopicReply> topicReplyList, OperationAuth opAuth) {
        super(context, topicReplyList, opAuth);
    }

    public static Context getContext(ReplyListMenuAdapter adapter) {
        return adapter.context;
    }

    public static TopicReplyHelper getReplyHelper(ReplyListMenuAdapter adapter) {
        return adapter.replyHelper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    public static void removeReply(ReplyListMenuAdapter adapter, TopicReply reply) {
        adapter.deleteReply(reply);
    }

    /**
     * Overrides without calling super, so this sets only the pin flag: topFlag is visible when
     * getTop() is 1 and gone for any other value.
     */
    @Override
    public void bindReplyHolder(ReplyViewHolder holder, TopicReply reply) {
        holder.topFlag.setVisibility(reply.getTop() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReplyMenu(
            final TopicReply presentReply, final TopicReply editedReply,
            View toolbar, final TextView toolbarReplyTv, final View toolbarDim
    ) {
        // The layout supplies a built-in first button, btn, which is used for Copy, and llItems,
        // to which each further item is appended.
        View contentView = inflater.inflate(R.layout.pw_toolbar_1, null);
        final LinearLayout llItems = (LinearLayout) contentView.findViewById(R.id.llItems);

        int menuCount = 0;
        // The true argument makes the popup focusable; together with the non-null background and
        // outside touch, a tap outside the popup closes it.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupDismissListener(this, toolbarDim));

        // Empty content means no Copy item: btn then keeps its layout text and gets no listener,
        // and the first added item drops its divider.
        final boolean isFirstHidden = StringUtils3.isEmpty(presentReply.getContent());
        if (!isFirstHidden) {
            menuCount++;
            final Button btn = (Button)contentView.findViewById(R.id.btn);
            btn.setText(context.getString(R.string.topiclist_code_Copy));
            // 复制
            btn.setOnClickListener(new TopicReplyCopyListener(this, window, presentReply));
        }

        if (null != notice) {
            // Pinning needs send sign 1 on the notice and a non-empty floor on the reply.
            final boolean canNoticeTop = (1 == notice.getSend_sign())
                    && !TextUtils.isEmpty(presentReply.getFloor());
            if (canNoticeTop) {
                menuCount++;
                View item = inflater.inflate(R.layout.pw_toolbar_item, null);
                llItems.addView(item);
                final Button btn = (Button) item.findViewById(R.id.btn1);
                final View divider;
                divider = item.findViewById(R.id.show_divler);
                if (isFirstHidden) {
                    divider.setVisibility(View.GONE);
                }

                // 回复置顶 / 取消置顶
                if (presentReply.getTop() == 0) {
                    btn.setText(context.getString(R.string.topic_Top));
                } else if (presentReply.getTop() == 1) {
                    btn.setText(context.getString(R.string.topic_Unpin));
                }
                // getTop() 0 labels the button Pin and 1 labels it Unpin; any other value leaves
                // the layout text. In every case the click goes to TopicReplyDeleteListener.
                btn.setOnClickListener(new TopicReplyDeleteListener(this, window, presentReply));
            }
        }

        final String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // 既不是通知创建者也不是回复者，且没有可复制的内容时，不显示菜单
        if (null != notice &&
                !TextUtils.equals("" + notice.getCreaterPuid(), puid) &&
                !TextUtils.equals("" + presentReply.getCreaterPuid(), puid) &&
                isFirstHidden) {

            // Returning here drops the popup built so far, including any pin item, and leaves
            // toolbarDim untouched.
            return;
        }

        // Delete is allowed for the reply's author, or when operationAuth is present with delete
        // 1; edit below uses the update flag in the same way.
        final boolean canPresentDelete;
        canPresentDelete = TextUtils.equals("" + presentReply.getCreaterPuid(), puid)
                || (null != operationAuth && 1 == operationAuth.getDelete());

        final boolean canPresentEdit;
        canPresentEdit = TextUtils.equals("" + presentReply.getCreaterPuid(), puid)
                || (null != operationAuth && 1 == operationAuth.getUpdate());

        // 前面没有菜单项时，隐藏分隔线
        boolean hideDivider = isFirstHidden && (menuCount == 0);

        // Example: empty content and no pin item make hideDivider true. Edit then shows no divider
        // and clears the flag, so Delete keeps its divider. If only Delete qualifies, Delete is
        // the item without a divider.
        if (canPresentEdit) {
            menuCount++;
            View item = inflater.inflate(R.layout.pw_toolbar_item, null);
            final Button btn = (Button) item.findViewById(R.id.btn1);
            final View divider = item.findViewById(R.id.show_divler);
            if (hideDivider) {
                divider.setVisibility(View.GONE);
            }
            llItems.addView(item);
            btn.setText(context.getString(R.string.topiclist_code_Edit));
            // 回复者本人或有修改权限时可以编辑
            btn.setOnClickListener(new TopicReplyActionListener(this, window, editedReply, presentReply));
            hideDivider = false;
        }

        if (canPresentDelete) {
            menuCount++;
            final View item = inflater.inflate(R.layout.pw_toolbar_item, null);
            final Button btn = (Button) item.findViewById(R.id.btn1);
            final View divider = item.findViewById(R.id.show_divler);
            if (hideDivider) {
                divider.setVisibility(View.GONE);
            }
            llItems.addView(item);
            btn.setText(context.getString(R.string.topiclist_code_Delete));
            btn.setOnClickListener(new ReplyDeleteClick(this, window, presentReply));
        }

        int width = 0;
        int height = 0;
        // The popup is not laid out yet, so it is measured with no constraints to get its natural
        // size for the offsets below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight();

        // The x offset, from the toolbar's left edge, is half the screen width left over after the
        // popup, minus 42dp. The y offset lifts the popup by the toolbar and popup heights, so its
        // bottom meets the toolbar's top. Example: screen 1080px, popup 400x300px, 42dp = 126px
        // and toolbar 150px give x 214 and y -450.
        window.showAsDropDown(toolbar,
                (DisplayUtils.getScreenWidth(context) - width) / 2 - DisplayUtils.dpToPx(context, 42.0F),
                -toolbar.getHeight() - height);
        DialogManager.getInstance().addWindow(window);
        toolbarDim.setVisibility(View.VISIBLE);
    }

}
