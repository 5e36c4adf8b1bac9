/*
 * Operation that, when run, starts the generic container activity from the fragment's host
 * activity. It names the course list fragment as the page the container should show.
 */
package app.main.module.resource.ui;

import android.content.Intent;

import app.account.Operation;
import app.resource.folder.CourseListHostFragment;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Run once the user is logged in: opens the course list.
 */
public class MyCourseLoginCallback implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public MyCourseLoginCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The container activity builds the fragment whose class name is passed under "class".
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), ContainerFragmentActivity.class);
        // The name comes from getName at run time, so it stays correct if the course list class is
        // renamed or moved. The extra key must still match "class".
        intent.putExtra("class", CourseListHostFragment.class.getName());
        MyAndFriendsSubDataFragment.getHostActivity(fragment).startActivity(intent);
    }
}
