/*
 * Declares only the listener through which a two-choice panel reports yes, no, or leaving it
 * without a choice.
 */
package app.group.ui.actions;

/**
 * A panel of two choices (yes / no) that can also be left without one.
 */
public class ChoicePanel {

    /** What was chosen. */
    public interface OnChoiceListener {
        void onPositive();

        void onNegative();

        void onCancel();
    }
}
