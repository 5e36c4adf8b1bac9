/*
 * Holds the views of one row of a dynamic list that shows either a group topic or a note from a
 * DynamicDataInfo. The constructor finds the views and sets fixed listeners on the panel buttons;
 * bind fills the texts and sets per-item listeners again each time the row is reused. The listener
 * classes reach the bound item, the callbacks and the activity through the static getters, so they
 * act on whatever item is bound when tapped. showDate, showTop and the flower provider are read
 * during bind, so changing them affects only the next bind.
 */
package app.group.callbacks;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.cover.base.BaseActivity2;
import app.note.DynamicDataActionListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

/**
 * 动态列表的一行（DynamicAdapter2 把它当作行的 ViewHolder）：显示一条小组话题或笔记动态，
 * 并把行内各个按钮的点击交给监听器。
 */
public class DynamicAdapter extends RecyclerView.ViewHolder {

    /**
     * Finds the flower (honour) data of a user among the loaded ones.
     */
    public interface FlowerProvider {
        UserFlower findFlowerByAccount(Account account);
    }

    /**
     * Receives the row's item actions.
     */
    public interface OnItemListener {
        void onItemAction(DynamicDataInfo info);

        void onCommentClick(DynamicDataInfo info);

        void onPraiseClick(DynamicDataInfo info);

        void onDeleteClick(DynamicDataInfo info);

        void onReportClick(DynamicDataInfo info);

        void onReportItem(DynamicDataInfo info);

        void onHideItem(DynamicDataInfo info);

        void onCollectItem(DynamicDataInfo info);

        void onLikeItem(DynamicDataInfo info);

        void onMoreItem(DynamicDataInfo info, View view);
    }

    /**
     * Receives a tap on the row's action panel.
     */
    public interface Panel {
        void onPanelClick(DynamicDataInfo info);
    }

    public Context context;
    public String currentUserId;
    /**
     * The item of the last bind; null until bind is first called, so panel taps before that see
     * null.
     */
    public DynamicDataInfo item;
    public OnItemListener listener;
    public Panel panel;
    public DynamicDataActionListener actionListener;
    public FlowerProvider flowerProvider;
    public boolean showDate = true;
    public boolean showTop = true;
    public String type;

    public TextView tvCreator;
    public TextView tvFlower;
    public TextView tvTop;
    public TextView tvDate;
    public TextView tvContent;
    public TextView tvPraise;
    public TextView tvReply;
    public TextView tvComment;
    public TextView tvShare;
    public TextView tvMore;

    public DynamicAdapter(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Read once here: it stays null when no account is logged in at construction and does not
        // follow a later login.
        if (AccountManager.getInstance().getAccount() != null) {
            currentUserId = AccountManager.getInstance().getAccount().getUid();
        }
        tvCreator = (TextView) itemView.findViewById(R.id.tv_dynamic_creator);
        tvFlower = (TextView) itemView.findViewById(R.id.tv_dynamic_flower);
        tvTop = (TextView) itemView.findViewById(R.id.tv_dynamic_top);
        tvDate = (TextView) itemView.findViewById(R.id.tv_dynamic_date);
        tvContent = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
        tvPraise = (TextView) itemView.findViewById(R.id.tv_dynamic_praise);
        tvReply = (TextView) itemView.findViewById(R.id.tv_dynamic_reply);
        tvComment = (TextView) itemView.findViewById(R.id.tv_dynamic_comment);
        tvShare = (TextView) itemView.findViewById(R.id.tv_dynamic_share);
        tvMore = (TextView) itemView.findViewById(R.id.tv_dynamic_more);
        // 操作面板上的按钮作用于当前绑定的条目
        itemView.findViewById(R.id.tv_dynamic_like).setOnClickListener(new LikeClickListener(this));
        itemView.findViewById(R.id.tv_dynamic_collect).setOnClickListener(new CollectClickListener(this));
        itemView.findViewById(R.id.tv_dynamic_reply_action).setOnClickListener(new ReplyClickListener(this));
        itemView.findViewById(R.id.tv_dynamic_report).setOnClickListener(new ReportClickListener(this));
        itemView.findViewById(R.id.tv_dynamic_hide).setOnClickListener(new HideClickListener(this));
        itemView.findViewById(R.id.tv_dynamic_panel_share).setOnClickListener(new ShareClickListener(this));
        itemView.findViewById(R.id.tv_dynamic_panel_more).setOnClickListener(new MoreClickListener(this));
        itemView.findViewById(R.id.tv_dynamic_panel).setOnClickListener(new PanelClickListener(this));
    }

    public static OnItemListener getListener(DynamicAdapter adapter) {
        return adapter.listener;
    }

    public static DynamicDataInfo getItem(DynamicAdapter adapter) {
        return adapter.item;
    }

    /**
     * Same as getItem: both return the currently bound item.
     */
    public static DynamicDataInfo getSelectedItem(DynamicAdapter adapter) {
        return adapter.item;
    }

    public static Panel getPanel(DynamicAdapter adapter) {
        return adapter.panel;
    }

    /**
     * Casts the context, so it throws ClassCastException when the holder was built with a context
     * that is not an Activity.
     */
    public static Activity getActivity(DynamicAdapter adapter) {
        return (Activity) adapter.context;
    }

    public static DynamicDataActionListener getActionListener(DynamicAdapter adapter) {
        return adapter.actionListener;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setActionListener(DynamicDataActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFlowerProvider(FlowerProvider flowerProvider) {
        this.flowerProvider = flowerProvider;
    }

    public void bind(DynamicDataInfo info) {
        this.item = info;
        tvDate.setVisibility(showDate ? View.VISIBLE : View.GONE);
        // The top label needs both showTop and getIsRecom() equal to 1; any other value hides it.
        tvTop.setVisibility(showTop && info.getIsRecom() == 1 ? View.VISIBLE : View.GONE);
        // Without a BaseActivity2 context the content text gets no detail listener in either
        // branch.
        BaseActivity2 starter = context instanceof BaseActivity2 ? (BaseActivity2) context : null;
        String creatorId = null;
        Topic4Newest topic = info.getTopic();
        NoteInfo note = info.getNote();
        // A topic takes precedence when both a topic and a note are set; with neither, the texts
        // and the creator and content listeners stay as they were and creatorId stays null, so no
        // flower is looked up.
        if (topic != null) {
            creatorId = topic.getCreaterId();
            tvCreator.setText(topic.getCircleName());
            tvContent.setText(topic.getCircleName());
            tvPraise.setText(String.valueOf(topic.getPraise_count()));
            tvReply.setText(String.valueOf(topic.getReply_count()));
            tvCreator.setOnClickListener(new TopicCreatorClickListener(this, topic));
            if (starter != null) {
                tvContent.setOnClickListener(new TopicDetailClickListener(this, topic, topic.getReadPersonCount(), starter));
            }
        } else if (note != null) {
            creatorId = note.getCreaterId();
            tvCreator.setText(note.getCreaterName());
            tvContent.setText(note.getCreaterName());
            tvPraise.setText(String.valueOf(note.getPraise_count()));
            // For a note the reply view shows its read count.
            tvReply.setText(String.valueOf(note.getReadCount()));
            tvCreator.setOnClickListener(new NoteCreatorClickListener(this, note));
            if (starter != null) {
                tvContent.setOnClickListener(new NoteDetailClickListener(this, note, note.getReadCount(), starter));
            }
        }
        // Hidden first so a reused row never keeps the flower count of an earlier item; it is
        // shown again only when a flower with a count is found.
        tvFlower.setVisibility(View.GONE);
        if (flowerProvider != null && creatorId != null) {
            // A new Account carrying only the creator id is the lookup key, so the provider gets
            // just the uid to match on.
            Account account = new Account();
            account.setUid(creatorId);
            UserFlower flower = flowerProvider.findFlowerByAccount(account);
            if (flower != null && flower.getCount() != null) {
                tvFlower.setText(String.valueOf(flower.getCount().getPv()));
                tvFlower.setVisibility(View.VISIBLE);
            }
        }
        // These listeners are rebuilt on every bind with the new info, so a tap acts on this item
        // and not on one bound before.
        tvPraise.setOnClickListener(new PraiseClickListener(this, info));
        tvComment.setOnClickListener(new CommentClickListener(this, info));
        tvShare.setOnClickListener(new ShareClickListener2(this, info));
        tvReply.setOnClickListener(new DynamicViewHolderClickListener(this, info));
        // Cleared when the item has no creator id, so a reused row does not keep the more listener
        // of an earlier item.
        if (info.getCreateId() != null) {
            tvMore.setOnClickListener(new MoreClickListener2(this, info));
        } else {
            tvMore.setOnClickListener(null);
        }
    }
}
