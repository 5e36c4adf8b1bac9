/*
 * Launches the course-creation activity from the held list fragment each time operate() is called,
 * tagging the intent with a fixed integer under the "mode" extra.
 */
package app.group.listener;

import android.content.Intent;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;

import app.account.Operation;

public class CreateCourseOperation implements Operation {
    public final GroupListFragment2 fragment;

    public CreateCourseOperation(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(fragment.getActivity(), CreateCourseActivity.class);
        intent.putExtra("mode", 30721);
        fragment.startActivity(intent);
    }
}
