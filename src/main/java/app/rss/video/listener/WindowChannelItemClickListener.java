/*
 * Starts SsvideoPlayerActivity for a tapped channel on a VideoPage, but only when the cata adapter
 * type is 3. The series info carries the channel uuid as its id and the channel string as its
 * title. The intent uses the page's host activity as its context but is started through the page
 * itself.
 */
package app.rss.video.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.video.document.VideoSeriesInfo;
import com.elnoren.video.player.SsvideoPlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WindowChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoPage window;

    public WindowChannelItemClickListener(VideoPage window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Taps past the end of the channel list, such as on a footer row, return early after
        // closing the instrumentation bracket.
        if (position >= VideoPage.getChannelList(window).size()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        RssChannelInfo info = VideoPage.getChannelList(window).get(position);
        int resourceType = info.getResourceType();
        String channelId = info.getChannel();
        int mid = 3;
        if (VideoPage.getCataAdapter(window).getType() == 3) {
            VideoSeriesInfo si = new VideoSeriesInfo();
            si.setSerid(info.getUuid());
            si.setTitle(channelId);
            Intent intent = new Intent(VideoPage.getHostActivity(window), SsvideoPlayerActivity.class);
            Bundle b = new Bundle();
            // Along with the series info, the player gets videoType 1, the channel's resourceType,
            // the source "subscription" and moduleId 3.
            b.putSerializable("SeriesInfo", si);
            b.putInt("videoType", 1);
            b.putInt("resourceType", resourceType);
            b.putString("from", "subscription");
            b.putInt("moduleId", mid);
            intent.putExtras(b);
            window.startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
