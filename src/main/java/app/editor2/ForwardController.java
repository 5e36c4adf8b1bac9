/*
 * Second half of ActionPanel.openPanel, run 50 ms later: it shows the first tool page, swaps the
 * icon to the close image, reveals the footer and sets panelState to 2, the same value as
 * STATE_OPEN.
 */
package app.editor2;

import android.view.View;
import com.elnoren.libhtmleditor.R;

public class ForwardController implements Runnable {
    public final ActionPanel panel;

    public ForwardController(ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ActionPanel.getToolsFragment(this.panel).setCurrentItem(0);
        ActionPanel.getOperationIcon(this.panel).setImageResource(R.drawable.note_panel_close);
        ActionPanel.getFooterPanel(this.panel).setVisibility(View.VISIBLE);
        this.panel.panelState = 2;
    }
}
