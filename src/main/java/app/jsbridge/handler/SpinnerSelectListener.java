/*
 * The selection callback for the top-menu spinner dialog. It closes the dialog and records the
 * chosen child as the handler's active child. It then updates the title from the child's menu and
 * triggers the handler's named JS event with the child's option.
 */
package app.jsbridge.handler;

import app.group.ui.actions.ChooseClassDialog;

import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;

public class SpinnerSelectListener implements ChooseClassDialog.ClassSelectCallback<SpinnerMenu.SpinnerChild> {
    public final TopButtonMenuHandler owner;

    public SpinnerSelectListener(TopButtonMenuHandler topButtonMenuHandler) {
        this.owner = topButtonMenuHandler;
    }

    @Override
    public void onItemSelected(SpinnerMenu.SpinnerChild child) {
        if (TopButtonMenuHandler.getSpinnerDialog(this.owner) != null) {
            TopButtonMenuHandler.getSpinnerDialog(this.owner).dismiss();
        }
        // The dialog is closed before this null check, so a null selection still dismisses the
        // dialog but changes nothing else.
        if (child == null) {
            return;
        }
        this.owner.activeChild = child;
        TopButtonMenuHandler.applyTitle(this.owner, child.getMenu());
        this.owner.triggerJs(this.owner.name, child.getOption());
    }
}
