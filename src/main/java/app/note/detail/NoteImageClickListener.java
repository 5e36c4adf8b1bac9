/*
 * Handles a click on a note image by passing the image and its index to the adapter's image
 * callback as onImageLongClick. Clicks that CommonUtils.isFastClick(500L) reports as too fast are
 * ignored. The handler runs between NBSActionInstrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.NoteImage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击笔记图片的监听器
 */
@NBSInstrumented
public class NoteImageClickListener implements View.OnClickListener {
    public NoteImageClickListener(NoteImageAdapter noteImageAdapter, NoteImage noteImage, int index) {
        this.host = noteImageAdapter;
        this.image = noteImage;
        this.index = index;
    }

    public final NoteImageAdapter host;
    public final NoteImage image;
    public final int index;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 点击过快时不做动作
        if (!CommonUtils.isFastClick(500L)) {
            // 点击回调
            if (NoteImageAdapter.getImageCallback(host) != null) {
                // The callback is read from the adapter at click time. When it is null, the click
                // does nothing.
                NoteImageAdapter.getImageCallback(host).onImageLongClick(image, index);
            }
        }
        // Runs on both paths, including ignored fast clicks, so it matches the enter call.
        NBSActionInstrumentation.onClickEventExit();
    }
}
