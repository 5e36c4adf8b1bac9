/*
 * Click handler that opens the location map activity for one map location attachment. It passes
 * the location object as the "mapLocation" extra and starts the activity from the attachment
 * view's own context.
 */
package chat.attachment.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.bean.AttMapLocation;
import com.elnoren.mobile.chat.ui.ShowLocationMapActivity;
import com.elnoren.mobile.chat.widget.ViewAttachmentMapLocation;

/**
 * 地图定位：进入点击监听器
 */
public class MapLocationClickListener implements View.OnClickListener {

    public final ViewAttachmentMapLocation locationView;
    public final AttMapLocation location;

    public MapLocationClickListener(ViewAttachmentMapLocation locationView, AttMapLocation location) {
        this.locationView = locationView;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(locationView.getContext(), ShowLocationMapActivity.class);
        it.putExtra("mapLocation", location);
        locationView.getContext().startActivity(it);
    }
}
