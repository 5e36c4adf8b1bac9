/*
 * Operation that opens ContainerFragmentActivity with the class name of UseRecordFragment in the
 * "class" extra, started from the fragment's host activity.
 */
package app.resource.folder;

import android.content.Intent;

import app.resource.ui.UseRecordFragment;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * 打开使用记录页面的操作
 */
public class StartContainerOperation implements app.account.Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public StartContainerOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void operate() {
        Intent intent = new Intent(fragment.getActivity(), ContainerFragmentActivity.class);
        // getName gives the fully qualified class name, not the simple name.
        intent.putExtra("class", UseRecordFragment.class.getName());
        MyAndFriendsSubDataFragment.getHostActivity(fragment).startActivity(intent);
    }
}
