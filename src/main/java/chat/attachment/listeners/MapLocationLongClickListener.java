/*
 * Long-press handler for a map location attachment that reports the long press to the view's
 * listener when a callback is set.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentMapLocation;

/**
 * 地图定位：长按
 */
public class MapLocationLongClickListener implements View.OnLongClickListener {

    public final ViewAttachmentMapLocation view;

    public MapLocationLongClickListener(ViewAttachmentMapLocation view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentMapLocation.getCallback(view) != null) {
            ViewAttachmentMapLocation.getListener(view).onContentLongClick();
        }
        // Returning true consumes the long press even without a callback, so no click follows it.
        return true;
    }
}
