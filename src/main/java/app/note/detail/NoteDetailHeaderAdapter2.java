/*
 * Shows the header row above a note's replies: the reply count, the reply order, the reward block,
 * the praise area and three buttons. Callers set its public fields through the setters first.
 * convert reads those fields each time the row is bound, so a new value shows only after the row
 * is bound again. Each bind creates new click-listener objects, and those objects are given this
 * adapter rather than the listener itself. The static getListener and getCallback give those
 * objects access to the adapter's fields.
 */
package app.note.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import app.datalist.IntentExtras;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.widget.ViewNoteBody;

/**
 * The header row above a note's replies (a numbered NoteDetailHeader): the reply count, the reply order,
 * the reward hint and the praise area, with share, action and cancel buttons forwarded to its listener.
 */
public class NoteDetailHeaderAdapter2 extends BaseItemProvider<Parcelable, BaseViewHolder> {
    /**
     * Receives the share, action and cancel taps. It is handed to nobody directly; only the
     * click-listener objects built in convert reach it, through getListener.
     */
    public HeaderListener listener;
    public ViewNoteBody.NoteBodyCallback callback;
    /**
     * Applied to btn_action through setEnabled. The default true keeps the button tappable until a
     * caller turns it off.
     */
    public boolean rewardEnabled = true;
    /**
     * Shows btn_cancel when true. The default false keeps the cancel button hidden.
     */
    public boolean canReward = false;
    /**
     * Compared only against IntentExtras.code6 in convert.
     */
    public int viewMode;
    /**
     * Takes a View visibility constant, which is applied to ll_reward unchanged. The default GONE
     * hides the reward block.
     */
    public int rewardVisibility = View.GONE;
    public int praiseVisibility = View.VISIBLE;
    /** The reply count shown in the header. */
    public int position;
    /** 0: oldest replies first, otherwise newest first. */
    public int replyOrderMode;
    public String rewardInfo;
    public int rewardCount;

    @Override
    public int layout() {
        return R.layout.item_note_detail_reply_header;
    }

    @Override
    public int viewType() {
        return NoteDetailAdapter.TYPE_HEADER_NUMBERED;
    }

    @Override
    public void convert(BaseViewHolder holder, Parcelable item, int itemPosition) {
        TextView tvReplyCount = holder.getView(R.id.tv_reply_count);
        // The count is formatted into the string resource, so a position of 12 puts 12 into the
        // header text.
        tvReplyCount.setText(mContext.getString(R.string.topic_body_reply_count, position));
        tvReplyCount.setOnClickListener(new ReplyCountClickListener(this));
        TextView tvReplyOrder = holder.getView(R.id.tv_reply_order);
        // Only 0 picks the ascending label. Any other value, such as 1 or -1, shows the descending
        // label.
        tvReplyOrder.setText(replyOrderMode == 0 ? R.string.topic_body_order_asc : R.string.topic_body_order_desc);

        holder.getView(R.id.ll_reward).setVisibility(rewardVisibility);
        TextView tvRewardInfo = holder.getView(R.id.tv_reward_info);
        // A null rewardInfo becomes empty text, so a recycled view never keeps the text from an
        // earlier bind.
        tvRewardInfo.setText(rewardInfo == null ? "" : rewardInfo);
        TextView tvRewardCount = holder.getView(R.id.tv_reward_count);
        tvRewardCount.setText(String.valueOf(rewardCount));
        // The text is always set, but it is shown only for counts above zero. A count of 0 or
        // below hides it.
        tvRewardCount.setVisibility(rewardCount > 0 ? View.VISIBLE : View.GONE);

        // In mode IntentExtras.code6 the praise area is left as it was.
        if (viewMode != IntentExtras.code6) {
            holder.getView(R.id.ll_praise).setVisibility(praiseVisibility);
        }

        holder.getView(R.id.btn_share).setOnClickListener(new HeaderShareClickListener(this));
        View btnAction = holder.getView(R.id.btn_action);
        btnAction.setEnabled(rewardEnabled);
        btnAction.setOnClickListener(new HeaderActionClickListener(this));
        View btnCancel = holder.getView(R.id.btn_cancel);
        btnCancel.setVisibility(canReward ? View.VISIBLE : View.GONE);
        btnCancel.setOnClickListener(new HeaderCancelClickListener(this));
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    public void setCallback(ViewNoteBody.NoteBodyCallback callback) {
        this.callback = callback;
    }

    public void setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setRewardVisibility(int rewardVisibility) {
        this.rewardVisibility = rewardVisibility;
    }

    public void setPraiseVisibility(int praiseVisibility) {
        this.praiseVisibility = praiseVisibility;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReplyOrderMode(int replyOrderMode) {
        this.replyOrderMode = replyOrderMode;
    }

    /**
     * The info and the count are always set together. A count can still show while the info is
     * null, because the two are bound independently.
     */
    public void setRewardInfo(String rewardInfo, int rewardCount) {
        this.rewardInfo = rewardInfo;
        this.rewardCount = rewardCount;
    }

    // ---- accessors for the pieces taken out of this class ----

    public static HeaderListener getListener(NoteDetailHeaderAdapter2 owner) {
        return owner.listener;
    }

    public static ViewNoteBody.NoteBodyCallback getCallback(NoteDetailHeaderAdapter2 owner) {
        return owner.callback;
    }

    public interface HeaderListener {
        void onShareClick();

        void onActionClick();

        void onCancelClick();
    }
}
