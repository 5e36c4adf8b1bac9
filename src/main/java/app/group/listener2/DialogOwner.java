package app.group.listener2;

/**
 * A page that shows a confirm dialog whose cancel button only dismisses it
 * (DismissDialogClickListener).
 */
public interface DialogOwner {
}
