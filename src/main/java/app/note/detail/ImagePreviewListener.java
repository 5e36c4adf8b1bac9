/*
 * Shows a single image in the reply-me adapter's image viewer when clicked, by wrapping the stored
 * URL in a one-item TopicImage list.
 */
package app.note.detail;

import app.group.reply.ReplyMeAdapter;
import android.view.View;

import com.elnoren.mobile.group.TopicImage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口 View.OnClickListener 实现类
 * 点击时把图片地址包装成单元素列表交给 showImages。
 */
@NBSInstrumented
public class ImagePreviewListener implements View.OnClickListener {
    public final ReplyMeAdapter adapter;
    public final String imageUrl;

    public ImagePreviewListener(ReplyMeAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fresh list and TopicImage are built on every click, so each tap passes its own
        // single-element list.
        List<TopicImage> list = new ArrayList<>();
        TopicImage image = new TopicImage();
        image.setImgUrl(imageUrl);
        list.add(image);
        // Index 0 points at the only element of the list, the image built from imageUrl.
        ReplyMeAdapter.showImages(adapter, list, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
