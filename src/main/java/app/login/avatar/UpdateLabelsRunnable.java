package app.login.avatar;

import com.elnoren.mobile.login.ui.UserRemarkActivity;

import java.util.ArrayList;

/**
 * Hands a label list to UserRemarkActivity.updateLabels for the activity held by a
 * UserRemarkLoader, unless the host activity is already finishing.
 */
public class UpdateLabelsRunnable implements Runnable {

    public final UserRemarkLoader holder;
    public final ArrayList labels;

    public UpdateLabelsRunnable(UserRemarkLoader holder, ArrayList labels) {
        this.holder = holder;
        this.labels = labels;
    }

    @Override
    public void run() {
        // Skips the update while the host activity is finishing, so no views are changed on a
        // screen that is being closed.
        if (UserRemarkActivity.getHostActivity(holder.activity).isFinishing()) {
            return;
        }
        UserRemarkActivity.updateLabels(holder.activity, labels);
    }
}
