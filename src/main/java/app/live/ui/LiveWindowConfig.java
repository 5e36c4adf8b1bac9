/*
 * Mutable holder for the settings LivePopupWindow reads to build its panel: live type, panel
 * sizes, scale, an enabled flag and a window style. The fields keep Java defaults (null, 0, false)
 * until a setter assigns them.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveType;
import com.elnoren.mobile.live.WindowStyle;

public class LiveWindowConfig {

    public LiveType type;
    /**
     * The array is stored as given. The panel builders read indexes 0 and 1, so it must have at
     * least two entries.
     */
    public int[] sizes;
    public float scale;
    public boolean enabled;
    public WindowStyle style;

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public float getScale() {
        return scale;
    }

    public WindowStyle getStyle() {
        return style;
    }

    public LiveType getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setType(final LiveType type) {
        this.type = type;
    }

    public void setStyle(final WindowStyle style) {
        this.style = style;
    }

    public int[] getSizes() {
        return sizes;
    }

    public void setSizes(final int[] sizes) {
        this.sizes = sizes;
    }

    public void setScale(final float scale) {
        this.scale = scale;
    }
}
