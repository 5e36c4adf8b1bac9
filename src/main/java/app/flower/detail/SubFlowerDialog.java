/*
 * Looks up its views from the layout once, in the constructor, so setData can be called any time
 * after construction. Each count is formatted into its own string resource, with the count as the
 * format argument.
 */
package app.flower.detail;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.SubFlowerData;

/**
 * 订阅内容花瓣数据 弹窗: the title of the subscribed content and its counts of subscriptions,
 * praises, topics and reads.
 */
public class SubFlowerDialog extends Dialog {

    public TextView titleView;
    public TextView subCountView;
    public TextView praiseCountView;
    public TextView topicCountView;
    public TextView readCountView;

    public SubFlowerDialog(Context context) {
        super(context, R.style.customer_dialog);
        setContentView(R.layout.dialog_sub_flower);
        titleView = (TextView) findViewById(R.id.tv_sub_flower_title);
        subCountView = (TextView) findViewById(R.id.tv_sub_flower_sub_count);
        praiseCountView = (TextView) findViewById(R.id.tv_sub_flower_praise_count);
        topicCountView = (TextView) findViewById(R.id.tv_sub_flower_topic_count);
        readCountView = (TextView) findViewById(R.id.tv_sub_flower_read_count);
    }

    public void setData(String title, SubFlowerData data) {
        titleView.setText(title);
        // The title is set first, so with null data the title changes while the four counts keep
        // whatever text they had.
        if (data == null) {
            return;
        }
        Context context = getContext();
        // Each resource's format must accept the type its getter returns, or getString throws at
        // runtime.
        subCountView.setText(context.getString(R.string.sub_flower_subscriptions, data.getSubCount()));
        praiseCountView.setText(context.getString(R.string.sub_flower_praises, data.getPraiseCount()));
        topicCountView.setText(context.getString(R.string.sub_flower_topics, data.getTopicCount()));
        readCountView.setText(context.getString(R.string.sub_flower_reads, data.getReadCount()));
    }
}
