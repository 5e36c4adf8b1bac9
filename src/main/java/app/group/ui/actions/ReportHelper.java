/*
 * Runs a single-choice report dialog and keeps its outcome in state until refresh() hands it to
 * the Callback. show() resets state to idle. A tap on a reason sets selected and confirmed, then
 * closes the dialog, and the dismiss listener turns any other close into cancelled. The caller
 * then runs refresh(), for instance from afterDismiss, which delivers exactly one callback and
 * resets state, so a second refresh() reports idle.
 */
package app.group.ui.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks for the reason of a report in a single-choice dialog and remembers the outcome: a chosen
 * reason confirms the report, closing the dialog without one cancels it. refresh() tells the
 * callback the outcome once, then goes back to idle.
 */
public class ReportHelper {

    public interface Callback {
        void onReportConfirmed();

        void onReportCancelled();

        void onReportIdle();
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONFIRMED = 1;
    public static final int STATE_CANCELLED = 2;

    private final Activity activity;
    private final String[] reasons;
    private final Callback callback;
    private int state = STATE_IDLE;
    /**
     * With -1, setSingleChoiceItems checks no row; a tap stores the row index, which stays checked
     * the next time show() runs.
     */
    private int selected = -1;

    public ReportHelper(Activity activity, String[] reasons, Callback callback) {
        this.activity = activity;
        this.reasons = reasons;
        this.callback = callback;
    }

    public String[] getReasons() {
        return reasons;
    }

    /** The index of the chosen reason, or -1. */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Shows the reasons; afterDismiss runs on the main thread once the dialog is gone.
     */
    public void show(String title, final Runnable afterDismiss) {
        state = STATE_IDLE;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(reasons, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                        // Set before dismiss, so the dismiss listener sees the confirmation and
                        // leaves it instead of turning it into cancelled.
                        state = STATE_CONFIRMED;
                        d.dismiss();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (state != STATE_CONFIRMED) {
                    state = STATE_CANCELLED;
                }
                if (afterDismiss != null) {
                    // Posting to the decor view runs afterDismiss in a later main-thread pass,
                    // after the dismiss listener has settled state.
                    activity.getWindow().getDecorView().post(afterDismiss);
                }
            }
        });
        dialog.show();
    }

    /** Reports the outcome of the last dialog to the callback, then turns idle. */
    public void refresh() {
        // State is read and reset before calling back, so a callback that calls show() or
        // refresh() again starts from idle.
        int current = state;
        state = STATE_IDLE;
        if (current == STATE_CONFIRMED) {
            callback.onReportConfirmed();
        } else if (current == STATE_CANCELLED) {
            callback.onReportCancelled();
        } else {
            callback.onReportIdle();
        }
    }
}
