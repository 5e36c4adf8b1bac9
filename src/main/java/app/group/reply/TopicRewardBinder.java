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

import b.e.a.a.a.p;
import b.h.a.a_2;

/**
 * Draws the row above a topic's replies: the reply count and order, the praise count (opens who
 * praised), the reward score, and a close button; the taps go to the reward listener.
 */
public class TopicRewardBinder extends a_2<Parcelable, p> {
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
    public int b() {
        return 0;
    }

    @Override
    public int a() {
        return R.layout.item_topic_reward_header;
    }

    @Override
    public void a(p holder, Parcelable item, int position) {
        context = a;
        TopicBody topic = ((TopicRewardHeader) item).getTopicBody();
        TextView tvReplyCount = holder.c(R.id.tvReplyCount);
        String count = context.getString(R.string.topic_reward_reply_count, replyNum == null ? "0" : replyNum);
        String order = context.getString(replyOrderType == 0 ? R.string.topic_reward_order_asc : R.string.topic_reward_order_desc);
        SpannableString text = new SpannableString(count + "  " + order);
        text.setSpan(new ClickableLinkSpan(this), count.length() + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReplyCount.setText(text);
        tvReplyCount.setMovementMethod(LinkMovementMethod.getInstance());
        tvReplyCount.setVisibility(rewardEnabled ? View.VISIBLE : View.GONE);

        TextView tvPraise = holder.c(R.id.tvPraiseCount);
        tvPraise.setVisibility(praiseLayoutVisibility);
        if (topic != null) {
            tvPraise.setText(context.getString(R.string.topic_reward_praise_count, topic.getPraise_count()));
            tvPraise.setOnClickListener(new PraiseCountClickListener(this, topic));
        }
        TextView tvScore = holder.c(R.id.tvScore);
        tvScore.setText(context.getString(R.string.topic_reward_score, String.valueOf(score)));
        tvScore.setVisibility(viewAllVisibility);
        tvScore.setOnClickListener(new HostActionClickListener(this));
        holder.c(R.id.ivClose).setOnClickListener(new HostCloseClickListener(this));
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
