/*
 * Reacts to taps on panorama hotspots. The tapped hotspot's identifier is the area id that
 * PanoramaFragment assigned, so it is looked up among the fragment's pictures. Depending on the
 * area's action code, the listener then either opens the configured web page or switches the
 * panorama to another picture.
 */
package app.vr.panorama;

import app.common.util.StringUtils3;

import com.elnoren.mobile.vr.model.AreaData;
import com.elnoren.mobile.vr.model.Config;
import com.elnoren.mobile.vr.model.VrPicData;
import com.panoramagl.PLIView;
import com.panoramagl.PLViewListener;
import com.panoramagl.hotspots.PLIHotspot;
import com.panoramagl.ios.structs.CGPoint;
import com.panoramagl.structs.PLPosition;

public class HotspotClickListener extends PLViewListener {
    public final PanoramaFragment owner;

    public HotspotClickListener(PanoramaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDidClickHotspot(PLIView v, PLIHotspot hotspot, CGPoint screenPos, PLPosition _position) {
        // The identifier was set from AreaData.getId() when the hotspot was built, so narrowing it
        // back to int returns that same id.
        int id = (int) hotspot.getIdentifier();
        AreaData area = owner.findAreaById(id);
        if (area == null) {
            return;
        }

        if (area.getAction().equals("1")) {
            // 打开网页
            Config config = area.getConfig();
            if (config == null) {
                return;
            }
            String url = config.getUrl();
            if (!StringUtils3.isEmpty(url)) {
                PanoramaFragment.openWebPageFor(owner, url);
            }
        } else if (area.getAction().equals("2")) {
            // 显示图片
            Config config = area.getConfig();
            if (config == null) {
                return;
            }

            int picId = config.getId();
            // An unknown picture id yields null, which showPic ignores, so the view stays as it
            // is.
            VrPicData pic = owner.findPicById(picId);
            PanoramaFragment.showPicFor(owner, pic);
        }
    }
}
