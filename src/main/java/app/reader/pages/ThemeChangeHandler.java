package app.reader.pages;

import reader.ui.panel.LightPopup;
import com.elnoren.reader.pdz.PdgActivity;

/**
 * Applies a brightness level from the light popup only when it differs from the level stored in
 * the view model, then stores it there, so the same level reported again does nothing.
 */
public class ThemeChangeHandler implements LightPopup.OnLightChangeListener {

    public final PdgActivity activity;

    public ThemeChangeHandler(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLightChanged(int light) {
        if(light != PdgActivity.getViewModel(activity).getLight().getValue()) {
            PdgActivity.applyLight(activity, light);
            PdgActivity.getViewModel(activity).getLight().setValue(light);
        }
    }
}
