package app.group.ui.actions;

/**
 * The rows of a bottom action menu (TopicOrderDialog).
 */
public class ActionMenu {

    /** A row of the menu. */
    public abstract static class ConfirmDialogBase extends TopicOrderDialog.Item {
    }
}
