/*
 * Runs deferred work that opens the course actions for the owner's activity, unless that activity
 * is already finishing when the task runs.
 */
package app.misavio.listener;

public class FinishingCheckRunnable implements Runnable {
    private final ActivityOwner owner;

    FinishingCheckRunnable(ActivityOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Checked when the task runs rather than when it is posted, since the activity may have
        // started finishing in between.
        if (owner.activity.isFinishing()) {
            return;
        }
        CourseActions.openActions(owner.activity);
    }
}
