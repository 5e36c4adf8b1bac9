package app.common.dialog;

// SKELETON
public class ConfirmDialogBuilder {
}
