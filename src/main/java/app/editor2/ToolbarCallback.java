/*
 * Extends the expression panel callback with a notice that a toolbar tool was chosen by index.
 */
package app.editor2;

import app.chat.group2.ExpressionPanelCallback;

public interface ToolbarCallback extends ExpressionPanelCallback {
    void onToolSelected(int index);
}
