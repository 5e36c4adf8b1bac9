package app.main.module.resource.ui;

import android.content.Intent;

import app.account.Operation;
import app.downloadcenter.editor.DownloadEditorFragment;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Run once the user is logged in: opens the download center with its task list.
 */
public class DownloadCenterLoginCallback implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public DownloadCenterLoginCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The container activity builds the fragment whose class name is passed under "class".
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), ContainerFragmentActivity.class);
        intent.putExtra("class", DownloadEditorFragment.class.getName());
        MyAndFriendsSubDataFragment.getHostActivity(fragment).startActivity(intent);
    }
}
