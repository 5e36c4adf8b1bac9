/*
 * Click handler for a map location attachment's action that passes the view's location to its
 * listener's onLocationAction, but only when the view reports a callback.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewMapLocation;

/**
 * 地图定位：点击监听
 */
public class MapLocationActionClickListener implements View.OnClickListener {
    public final AttachmentViewMapLocation view;

    public MapLocationActionClickListener(AttachmentViewMapLocation view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!(AttachmentViewMapLocation.getCallback(view) == null)) {
            AttachmentViewMapLocation.getListener(view).onLocationAction(AttachmentViewMapLocation.getLocation(view));
        }
    }
}
