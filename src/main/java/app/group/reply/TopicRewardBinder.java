/*
 * Item provider for the header row above a topic's replies. The page stores counts, score, order
 * and visibility flags through the setters, and convert reads them every time the row is bound, so
 * changes show on the next bind. Taps go to listener classes built with this binder, which reach
 * the page through getRewardListener.
 */
package app.group.reply;

import android.content.Context;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.bean.TopicRewardHeader;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;

/**
 * Draws the row above a topic's replies: the reply count and order, the praise count (opens who
 * praised), the reward score, and a close button; the taps go to the reward listener.
 */
public class TopicRewardBinder extends BaseItemProvider<Parcelable, BaseViewHolder> {
    public Context context;
    public ReplyData rewardListener;
    public String replyNum;
    public int topReplyNum;
    public double score;
    public int viewMode;
    public int viewAllVisibility = View.VISIBLE;
    public int praiseLayoutVisibility = View.VISIBLE;
    public int position;
    public int replyOrderType;
    public boolean praiseEnabled;
    public boolean rewardEnabled;

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_topic_reward_header;
    }

    @Override
    public void convert(BaseViewHolder holder, Parcelable item, int position) {
        // mContext comes from the base provider and is copied into the public field so code
        // holding the binder can read it.
        context = mContext;
        // The item must be a TopicRewardHeader; any other Parcelable throws ClassCastException
        // here.
        TopicBody topic = ((TopicRewardHeader) item).getTopicBody();
        TextView tvReplyCount = holder.getView(R.id.tvReplyCount);
        // A null reply count is shown as 0.
        String count = context.getString(R.string.topic_reward_reply_count, replyNum == null ? "0" : replyNum);
        String order = context.getString(replyOrderType == 0 ? R.string.topic_reward_order_asc : R.string.topic_reward_order_desc);
        // Two spaces join the parts, so the clickable span starts at count.length() + 2 and covers
        // only the order text. For example, with a count text of 10 characters the span runs from
        // 12 to the end.
        SpannableString text = new SpannableString(count + "  " + order);
        text.setSpan(new ClickableLinkSpan(this), count.length() + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReplyCount.setText(text);
        // Without LinkMovementMethod, the ClickableSpan would receive no taps.
        tvReplyCount.setMovementMethod(LinkMovementMethod.getInstance());
        // Shown only while rewardEnabled is set.
        tvReplyCount.setVisibility(rewardEnabled ? View.VISIBLE : View.GONE);

        TextView tvPraise = holder.getView(R.id.tvPraiseCount);
        tvPraise.setVisibility(praiseLayoutVisibility);
        // The praise text and its listener are set only when the header carries a topic body.
        if (topic != null) {
            tvPraise.setText(context.getString(R.string.topic_reward_praise_count, topic.getPraise_count()));
            tvPraise.setOnClickListener(new PraiseCountClickListener(this, topic));
        }
        TextView tvScore = holder.getView(R.id.tvScore);
        // String.valueOf formats the double, so a score of 5 shows as 5.0 and a score of 4.5 as
        // 4.5.
        tvScore.setText(context.getString(R.string.topic_reward_score, String.valueOf(score)));
        tvScore.setVisibility(viewAllVisibility);
        tvScore.setOnClickListener(new HostActionClickListener(this));
        // The close button is bound on every row, whatever the flags.
        holder.getView(R.id.ivClose).setOnClickListener(new HostCloseClickListener(this));
    }

    public static ReplyData getRewardListener(TopicRewardBinder binder) {
        return binder.rewardListener;
    }

    public void setRewardListener(ReplyData rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setRewardInfo(String replyNum, int topReplyNum) {
        this.replyNum = replyNum;
        this.topReplyNum = topReplyNum;
    }

    public void showScore(double score) {
        this.score = score;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setViewAllVisibility(int visibility) {
        this.viewAllVisibility = visibility;
    }

    public void setPraiseLayoutVisibility(int visibility) {
        this.praiseLayoutVisibility = visibility;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReplyOrderType(int replyOrderType) {
        this.replyOrderType = replyOrderType;
    }

    public void setPraiseEnabled(boolean praiseEnabled) {
        this.praiseEnabled = praiseEnabled;
    }

    public void setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }
}
