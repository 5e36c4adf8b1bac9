package app.floatwindow;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.view.PPTActiveFloatWindow;

/**
 * Opens the active's web page when the PPT float window is tapped.
 */
public class PptFloatClickListener implements PPTActiveFloatWindow.OnClickListener {
    public final PptFloatManager owner;

    public PptFloatClickListener(PptFloatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        // openActivity runs only when the active id is set and non-empty.
        if (StringUtils3.isNotEmpty(owner.getActiveId())) {
            owner.openActivity();
        }
    }
}
