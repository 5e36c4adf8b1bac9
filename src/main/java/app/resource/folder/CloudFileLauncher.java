/*
 * Runs as an account operation that opens the cloud file list from the hosting fragment's
 * activity, passing -1 as its second argument.
 */
package app.resource.folder;

import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import java.util.ArrayList;

import app.account.Operation;

public class CloudFileLauncher  implements Operation{

    public final MyAndFriendsSubDataFragment fragment;

    public CloudFileLauncher(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        ArrayList<Resource> selectedList = new ArrayList<Resource>();
        CloudFileListActivity.start(fragment.getActivity(), -1);
    }


}
