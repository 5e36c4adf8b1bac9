/*
 * Operation that launches the course screen through CourseLauncher with the fragment's activity
 * and an argument of 0.
 */
package action;

import app.account.Operation;
import app.resource.ui.CourseLauncher;

public class OpenCourseAction implements Operation {

    public final PersonCenterFragment fragment;

    public OpenCourseAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        CourseLauncher.launch(fragment.getActivity(), 0);
    }
}
