/*
 * Opens the content screen for a tapped channel row. The channel, its position, the current
 * catalog id and a source tag are passed as extras, and the screen is started for a result with a
 * slide-in transition.
 */
package app.contentcenter.subscribe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    public final SubscriptionCenterActivity activity;

    public ChannelItemClickListener(SubscriptionCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Positions at or beyond the channel count, such as a footer row, are ignored; with 10
        // channels, a tap at position 10 does nothing.
        if (position < SubscriptionCenterActivity.getChannels(activity).size()) {
            RssChannelInfo channelInfo = SubscriptionCenterActivity.getChannels(activity).get(position);
            Intent intent = new Intent(SubscriptionCenterActivity.getContext(activity), RssChannelContentActivity.class);
            intent.putExtra("channelInfo", channelInfo);
            intent.putExtra("from", "contentCenter");
            intent.putExtra("position", position);
            intent.putExtra("cataId", SubscriptionCenterActivity.getCurrentCatalog(activity).getCataId());
            activity.startActivityForResult(intent, 0);
            // The transition override follows startActivityForResult so that it applies to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
