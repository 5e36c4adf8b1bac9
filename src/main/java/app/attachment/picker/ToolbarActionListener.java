/*
 * Routes action panel button ids for the HTML editor, with different actions depending on whether
 * the footer panel is expanded.
 */
package app.attachment.picker;

import app.editor2.ActionPanel;

public class ToolbarActionListener implements ActionPanel.PanelActionCallback {
    public final HtmlEditorFragment host;

    public ToolbarActionListener(HtmlEditorFragment host) {
        this.host = host;
    }

    @Override
    public void onAction(int buttonId) {
        ActionPanel actionPanel = this.host.footerFragment;
        // When expanded, button 0 toggles the panel and button 2 shows the unfinished dialog with
        // true. When collapsed, button 0 ends editing and then toggles, and button 2 opens the
        // panel. Other ids, e.g. 1, do nothing.
        if (actionPanel.expanded) {
            if (buttonId == 0) {
                actionPanel.togglePanel();
            } else if (buttonId == 2) {
                this.host.showUnfinishedDialog(true);
            }
        } else if (buttonId == 0) {
            this.host.finishEditing();
            this.host.footerFragment.togglePanel();
        } else if (buttonId == 2) {
            actionPanel.openPanel();
        }
    }


}
