package app.mobile.common.util;

/**
 * The open dialogs and popups of the app (same as app.common.dialog.DialogManager, whose
 * getInstance it shares).
 */
public class DialogManager extends app.common.dialog.DialogManager {
}
