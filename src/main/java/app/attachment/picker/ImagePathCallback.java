/*
 * Turns one picked image path into a one-item ImageItem list and hands it to
 * HtmlEditorFragment.applyImageList for the host.
 */
package app.attachment.picker;

import app.common.util.StringUtils3;

import app.editor2.ActionPanel;

import com.fanzhou.common.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePathCallback implements ActionPanel.ImagePathCallbackBase {
    public final HtmlEditorFragment host;

    public ImagePathCallback(HtmlEditorFragment host) {
        this.host = host;
    }

    @Override
    public void onPathSelected(String path) {
        // A blank path stops here, and the host receives no call at all.
        if (!StringUtils3.isBlank(path)) {
            List<ImageItem> array = new ArrayList<ImageItem>();
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            array.add(item);
            // The list always holds exactly one item at this point, so applyImageList runs for
            // every non-blank path.
            if (!array.isEmpty()) {
                HtmlEditorFragment.applyImageList(this.host, array);
            }
        }
    }
}
