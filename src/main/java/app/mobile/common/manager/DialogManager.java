/*
 * Keeps its own lazily built instance in the public instance field, created on the first
 * getInstance call; synchronized stops concurrent first calls from building two.
 */
package app.mobile.common.manager;

/**
 * The open dialogs and popups of the app (same as app.common.dialog.DialogManager).
 */
public class DialogManager extends app.common.dialog.DialogManager {

    public static DialogManager instance;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }
}
