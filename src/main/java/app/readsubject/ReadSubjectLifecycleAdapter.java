/*
 * Keeps the read-subject float view in step with app visibility: it is shown when an activity
 * comes to the foreground and hidden when it goes to the background, and nothing is done while the
 * manager holds no view.
 */
package app.readsubject;

import android.app.Activity;

public class ReadSubjectLifecycleAdapter extends app.activity.ActivityLifecycleAdapter {

    private final ReadSubjectFloatManager manager;

    public ReadSubjectLifecycleAdapter(ReadSubjectFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onForeground(Activity activity) {
        if (ReadSubjectFloatManager.getFloatView(manager) != null) {
            ReadSubjectFloatManager.getFloatView(manager).show();
        }
    }

    @Override
    public void onBackground(Activity activity) {
        if (ReadSubjectFloatManager.getFloatView(manager) != null) {
            ReadSubjectFloatManager.getFloatView(manager).hide();
        }
    }
}
