/*
 * Shows punch dialogs through a single shared instance that getInstance returns. The holder class
 * creates that instance the first time it is accessed. showPunchSuccess and showHint each build a
 * new dialog and show it at once, without keeping a reference to it.
 */
package app.location.support;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import wifi.punch.dialog.HintDialog;
import wifi.punch.dialog.PunchSuccessDialog;

public class PunchDialogManager {

    /**
     * Because this is a HashSet, adding the same listener twice keeps only one entry.
     */
    public Set<DismissListener> listeners = new HashSet<>();

    public static PunchDialogManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private static final class SingletonHolder {

        public static final PunchDialogManager instance = new PunchDialogManager();

        public static PunchDialogManager getInstance() {
            return instance;
        }
    }

    /**
     * isCheckingIn counts as a check-in only when it equals 1, so any other value shows the other
     * state. millis goes to formatHourMinute to produce the time text.
     */
    public void showPunchSuccess(Context context, int isCheckingIn, long millis) {
        new PunchSuccessDialog.Builder(context)
                .setTimeText(WifiPunchHelper.formatHourMinute(millis))
                .setCheckIn(isCheckingIn == 1)
                .build()
                .show();
    }

    public void showHint(Context context, String hintMessage) {
        new HintDialog.Builder(context)
                .setMessage(hintMessage)
                .build()
                .show();
    }

    public PunchDialogManager() {
    }

    private void notifyDismiss() {
        for (DismissListener listener : listeners) {
            listener.onDismiss();
        }
    }

    public void addDismissListener(DismissListener listener) {
        this.listeners.add(listener);
    }

    private interface DismissListener {
        void onDismiss();
    }

    private void clearListeners() {
        this.listeners.clear();
    }
}
