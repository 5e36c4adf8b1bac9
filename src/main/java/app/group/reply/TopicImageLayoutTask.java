/*
 * Runnable that lays out a topic's cover image. With no cover URL it hides the cover and stops.
 * Otherwise it may enlarge the cover, loads the image with a default placeholder drawable, and
 * makes the cover visible.
 */
package app.group.reply;

import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ViewAttachmentTopic;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

public class TopicImageLayoutTask implements Runnable {

    public final ViewAttachmentTopic topic;

    public TopicImageLayoutTask(ViewAttachmentTopic topic) {
        this.topic = topic;
    }

    @Override
    public void run() {
        if (StringUtils3.isEmpty(ViewAttachmentTopic.getCoverUrl(topic))) {
            // GONE rather than INVISIBLE, so the empty cover takes no space in the layout.
            ViewAttachmentTopic.getCoverView(topic).setVisibility(View.GONE);

            return;
        }

        // 标题占两行时放大封面
        int lineCount = ViewAttachmentTopic.getTitleView(topic).getLineCount();
        if (lineCount == 2) {
            ViewGroup.LayoutParams p = ViewAttachmentTopic.getCoverView(topic).getLayoutParams();
            // Both sides are converted from 60 dp to pixels for the current screen density, giving
            // a square cover.
            p.width = DisplayUtils.dpToPx(topic.context, 60.0F);
            p.height = DisplayUtils.dpToPx(topic.context, 60.0F);
            ViewAttachmentTopic.getCoverView(topic).setLayoutParams(p);
        }
        ImageLoader.display(topic.context,
                ViewAttachmentTopic.getCoverUrl(topic),
                ViewAttachmentTopic.getCoverView(topic),
                R.drawable.bg_img_default_att_header);
        // Visibility is set after the image is requested, which undoes a GONE that an earlier run
        // with an empty URL may have left.
        ViewAttachmentTopic.getCoverView(topic).setVisibility(View.VISIBLE);
    }
}
