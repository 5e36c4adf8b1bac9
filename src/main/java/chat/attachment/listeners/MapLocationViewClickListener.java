/*
 * Click handler that asks the map location attachment view to show its map; the view itself
 * decides what showing involves.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.AttachmentViewMapLocation;

/**
 * 定位：点击监听
 */
public class MapLocationViewClickListener implements View.OnClickListener {
    public final AttachmentViewMapLocation view;

    public MapLocationViewClickListener(AttachmentViewMapLocation view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.showMap();
    }
}
