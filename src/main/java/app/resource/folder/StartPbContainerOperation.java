/*
 * Operation that opens ContainerFragmentActivity hosting ResourceListActivity by class name. It
 * passes a Bundle under "data" with toolBar set to 1 and mode set to MODE_COURSE_LIST.
 */
package app.resource.folder;

import android.content.Intent;
import android.os.Bundle;

import app.resource.ui.ResourceListActivity;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class StartPbContainerOperation implements app.account.Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public StartPbContainerOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void operate() {
        Intent intent = new Intent(fragment.getActivity(), ContainerFragmentActivity.class);
        intent.putExtra("class", ResourceListActivity.class.getName());
        Bundle args = new Bundle();
        args.putInt("toolBar", 1);
        args.putInt("mode", ResourceListActivity.MODE_COURSE_LIST);
        intent.putExtra("data", args);
        // Unlike StartContainerOperation, this starts the intent through the fragment itself
        // rather than through its host activity.
        fragment.startActivity(intent);
    }
}
