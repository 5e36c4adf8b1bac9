/*
 * Opens the video player for a tapped channel row. The channel at that position becomes a
 * VideoSeriesInfo whose id is the channel uuid and whose title is the channel string. It is sent
 * with fixed extras to SsvideoPlayerActivity, but only when the cata adapter reports type 3; for
 * any other type the tap does nothing.
 */
package app.rss.video.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.video.document.VideoSeriesInfo;
import com.elnoren.video.player.SsvideoPlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final ContentCenterVideoActivity activity;

    public ChannelItemClickListener(ContentCenterVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Positions past the end of the channel list, such as a footer row, are ignored. The exit
        // call is repeated here so that every enter has a matching exit.
        if (position >= ContentCenterVideoActivity.getChannelList(activity).size()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        RssChannelInfo info = ContentCenterVideoActivity.getChannelList(activity).get(position);
        int resourceType = info.getResourceType();
        String channelId = info.getChannel();
        int mid = 3;
        if (ContentCenterVideoActivity.getCataAdapter(activity).getType() == 3) {
            VideoSeriesInfo si = new VideoSeriesInfo();
            si.setSerid(info.getUuid());
            si.setTitle(channelId);
            Intent intent = new Intent(activity, SsvideoPlayerActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("SeriesInfo", si);
            b.putInt("videoType", 1);
            b.putInt("resourceType", resourceType);
            // Besides the series info, the player receives videoType 1, the channel's
            // resourceType, the source "subscription" and moduleId 3.
            b.putString("from", "subscription");
            b.putInt("moduleId", mid);
            intent.putExtras(b);
            activity.startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
