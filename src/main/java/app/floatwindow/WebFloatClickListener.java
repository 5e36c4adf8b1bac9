package app.floatwindow;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.view.WebFloatWindow;

/**
 * Opens the active's web page when the web float window is tapped.
 */
public class WebFloatClickListener implements WebFloatWindow.OnClickListener {
    public final WebFloatManager owner;

    public WebFloatClickListener(WebFloatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        // openActivity runs only when the active id is neither null nor empty.
        if (StringUtils3.isNotEmpty(owner.getActiveId())) {
            owner.openActivity();
        }
    }
}
